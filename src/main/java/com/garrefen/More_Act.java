/*
 * Shows a grid of movie cards fetched from one of two JSON endpoints, chosen by the "which" intent
 * extra. onCreate sets up the toolbar, the grid and a banner ad, and starts MovieListTask only
 * when a network is available. The task toggles the spinner through setLoading and downloads the
 * JSON off the main thread. It then fills the shared movies list and hands it to Mov_Adap through
 * updateAdapter. The not-found panel appears when the download comes back empty or when no items
 * were parsed.
 */
package com.garrefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.energystar.app.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.garrefen.utility.Constants;
import com.garrefen.utility.ItemOffset_Decoration;
import com.garrefen.utility.Json_Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class More_Act extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Filled by MovieListTask.parseMovies and handed by reference to each adapter that
     * updateAdapter creates.
     */
    ArrayList<Mov_Item> movies;
    Mov_Adap adapter;
    String which;
    private AVLoadingIndicatorView loadingView;
    private AdView adView;
    private LinearLayout lyt_notFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The caller must supply this extra, since it is dereferenced below. The value "0" selects
        // Constants.LATURL and any other value selects Constants.RECOMURL.
        which = getIntent().getStringExtra("which");

        movies = new ArrayList<>();

        lyt_notFound = (LinearLayout) findViewById(R.id.lyt_not_found);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.vertical_courses_list);
        // The column count comes from resources, so it can differ between device configurations.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        ItemOffset_Decoration itemDecoration = new ItemOffset_Decoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Without a network no task starts, so the grid, the spinner and the not-found panel keep
        // whatever visibility the layout gives them.
        if (Json_Utils.isNetworkAvailable(this)) {
            MovieListTask  loadTask = new MovieListTask();
            loadTask.execute(which.equals("0") ? Constants.LATURL : Constants.RECOMURL);
        }

        // >> Facebook adview
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // << Facebook adview
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view created in onCreate before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Builds a fresh adapter over the current movies list and sets the not-found panel from its
     * count. For example, a parse that fails on its first entry leaves zero items, and the panel
     * is shown.
     */
    private void updateAdapter() {
        adapter = new Mov_Adap(this, this.movies);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            lyt_notFound.setVisibility(View.VISIBLE);
        } else {
            lyt_notFound.setVisibility(View.GONE);
        }
    }

    /**
     * Loading hides both the grid and the not-found panel. Finishing restores only the grid and
     * leaves the panel for parseMovies or updateAdapter to decide.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_notFound.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Inner class, so its main-thread callbacks can reach the activity's views and list. Its
     * single URL argument is read as strings[0].
     */
    class MovieListTask extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        protected String doInBackground(String... strings) {
            return fetchJson(strings);
        }

        protected String fetchJson(String... strings) {
            return Json_Utils.getJSONString(strings[0]);
        }

        protected void onPostExecute(String json) {
            parseMovies(json);
        }


        protected void parseMovies(String json) {

            // Calls the base onPostExecute from here, because onPostExecute delegates all of its
            // work to this method.
            super.onPostExecute(json);

            setLoading(false);
            // A null or empty download shows the not-found panel and skips parsing and
            // updateAdapter.
            if (json == null || json.length() == 0) {
                lyt_notFound.setVisibility(View.VISIBLE);
                return;
            }

            // Expects an object whose "MOV" array holds entries with id, channel_title,
            // channel_rating, channel_trailer, quality and channel_thumbnail. A missing key throws
            // and stops the loop, but entries already added stay. For example, if the third entry
            // lacks "quality", the grid shows the first two.
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("MOV");
                for ( int i = 0; i < array.length(); i++) {

                    JSONObject mov = array.getJSONObject(i);
                    Mov_Item movie = new Mov_Item();
                    movie.setId(mov.getInt("id"));
                    movie.setMovTitle(mov.getString("channel_title"));
                    movie.setMoveRating(mov.getString("channel_rating"));
                    movie.setMovTrailer(mov.getString("channel_trailer"));
                    movie.setMovQuality(mov.getString("quality"));
                    movie.setMovImage(mov.getString("channel_thumbnail"));
                    movies.add(movie);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after both a full parse and a caught JSONException, so partial results are
            // still displayed.
            updateAdapter();
        }
    }
}
