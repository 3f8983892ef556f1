/*
 * Stand-in for the app's catalogue server, which can't be had here: a small HTTP server on a
 * loopback port that reads a catalogue file (movies, categories, slides, the privacy text) and an
 * images folder, and computes from them every reply the app asks for, in the JSON the app's
 * parsers read:
 *   api.php?home          the dashboard: slides, newest movies, best rated movies, categories,
 *                         each at most HOME_LIMIT long
 *   api.php?latest        every movie, newest first
 *   api.php?popular       every movie, best rated first
 *   api.php?cat_list      the categories
 *   api.php?movie_id=N    movie N as a list of one, or an empty list
 *   api.php?app_details   the privacy policy
 *   images/NAME           an image file, 404 when missing
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CatalogueServer {

    public static final int HOME_LIMIT = 4;

    // Each catalogue key, then the key the app reads.
    private static final String[] MOVIE_KEYS = {"id", "id", "title", "channel_title", "rating", "channel_rating",
            "trailer", "channel_trailer", "quality", "quality", "thumbnail", "channel_thumbnail", "background", "background"};
    private static final String[] CATEGORY_KEYS = {"cid", "cid", "name", "category_name", "image", "category_image"};
    private static final String[] SLIDE_KEYS = {"title", "home_title", "banner", "home_banner", "url", "home_url"};

    private final JSONObject catalogue;
    private final File images;
    private HttpServer server;

    public CatalogueServer(File catalogueFile, File images) throws IOException, JSONException {
        this.catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
        this.images = images;
    }

    /** Listens on 127.0.0.1 at port (0: any free one) and answers until stop(). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/mov1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.endsWith("/api.php") && query != null) {
                send(exchange, 200, "application/json", api(query).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            int at = path.indexOf("/images/");
            File image = at < 0 ? null : new File(images, new File(path.substring(at + 8)).getName());
            if (image != null && image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String query) throws JSONException {
        JSONObject reply = new JSONObject();
        if (query.equals("home")) {
            JSONObject home = new JSONObject();
            home.put("slidelist", renamed(list("slides"), HOME_LIMIT, SLIDE_KEYS));
            home.put("movieupdate", renamed(sorted(byNewest()), HOME_LIMIT, MOVIE_KEYS));
            home.put("recommovie", renamed(sorted(byRating()), HOME_LIMIT, MOVIE_KEYS));
            home.put("listkate", renamed(list("categories"), HOME_LIMIT, CATEGORY_KEYS));
            reply.put("MOV", home);
        } else if (query.equals("latest")) {
            reply.put("MOV", renamed(sorted(byNewest()), Integer.MAX_VALUE, MOVIE_KEYS));
        } else if (query.equals("popular")) {
            reply.put("MOV", renamed(sorted(byRating()), Integer.MAX_VALUE, MOVIE_KEYS));
        } else if (query.equals("cat_list")) {
            reply.put("MOV", renamed(list("categories"), Integer.MAX_VALUE, CATEGORY_KEYS));
        } else if (query.startsWith("movie_id=")) {
            String id = query.substring("movie_id=".length());
            List<JSONObject> movie = new ArrayList<>();
            for (JSONObject m : list("movies")) {
                if (String.valueOf(m.getInt("id")).equals(id)) {
                    movie.add(m);
                }
            }
            reply.put("MOV", renamed(movie, 1, MOVIE_KEYS));
        } else if (query.equals("app_details")) {
            reply.put("MOV", new JSONArray().put(new JSONObject().put("app_privacy_policy", catalogue.getString("privacy"))));
        } else {
            throw new JSONException("unknown request " + query);
        }
        return reply;
    }

    private List<JSONObject> list(String section) throws JSONException {
        JSONArray items = catalogue.getJSONArray(section);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getJSONObject(i));
        }
        return list;
    }

    private List<JSONObject> sorted(Comparator<JSONObject> order) throws JSONException {
        List<JSONObject> movies = list("movies");
        movies.sort(order);
        return movies;
    }

    private static Comparator<JSONObject> byNewest() {
        return Comparator.comparing((JSONObject m) -> m.optString("added")).reversed();
    }

    private static Comparator<JSONObject> byRating() {
        return Comparator.comparingDouble((JSONObject m) -> m.optDouble("rating")).reversed();
    }

    /** At most limit items, each with the catalogue's keys renamed to the app's (keys: pairs). */
    private static JSONArray renamed(List<JSONObject> items, int limit, String[] keys) throws JSONException {
        JSONArray reply = new JSONArray();
        for (JSONObject item : items.subList(0, Math.min(limit, items.size()))) {
            JSONObject renamed = new JSONObject();
            for (int k = 0; k < keys.length; k += 2) {
                renamed.put(keys[k + 1], item.get(keys[k]));
            }
            reply.put(renamed);
        }
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
