/*
 * Shows one movie fetched by its id and lets the user mark or unmark it as a favourite. onCreate
 * wires the views and, when a network is up, starts MovieLoadTask on MOVIE_URL plus the id. The
 * task's onPostExecute parses the first entry of the reply's MOV array into movie and calls
 * showMovie, which fills the views and reveals content. The favourite button reads and writes
 * Help_Database, and its label is recomputed from the database each time rather than tracked in a
 * field.
 */
package com.garrefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.energystar.app.R;
import com.garrefen.utility.Constants;
import com.garrefen.utility.Json_Utils;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One movie, loaded by the "Id" extra: its title, poster, rating and quality, and a button that
 * adds it to the favourites or removes it from them.
 */
public class Det_Act extends AppCompatActivity {

    String movieId;
    /**
     * Set only when a reply parses. The favourite button and showFavouriteState read it, and
     * content stays hidden until then.
     */
    Mov_Item movie;
    Help_Database database;
    private AVLoadingIndicatorView loadingView;
    private View content;
    private TextView title, rating, quality;
    private ImageView poster;
    private Button favouriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        movieId = getIntent().getStringExtra("Id");
        database = new Help_Database(this);

        loadingView = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        content = findViewById(R.id.content);
        title = (TextView) findViewById(R.id.text);
        poster = (ImageView) findViewById(R.id.image);
        rating = (TextView) findViewById(R.id.rating);
        quality = (TextView) findViewById(R.id.quality);
        favouriteButton = (Button) findViewById(R.id.btn_favourite);
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database decides the current state, so the toggle stays correct even if this
                // movie's favourite status was changed elsewhere. The label is then refreshed from
                // the same store.
                if (database.isFavourite(movie.getId())) {
                    database.removeFavourite(movie.getId());
                } else {
                    database.addFavourite(movie);
                }
                showFavouriteState();
            }
        });

        // Without a network no request is made. The toast is all the user gets, and content keeps
        // the visibility the layout gives it.
        if (Json_Utils.isNetworkAvailable(this)) {
            new MovieLoadTask().execute(Constants.MOVIE_URL + movieId);
        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    private void showMovie() {
        title.setText(movie.getMovTitle());
        // Puts a fixed symbol before the server's rating text, so a rating of 7.6 shows as that
        // symbol followed by 7.6.
        rating.setText("\u2605" + movie.getMoveRating());
        quality.setText(movie.getMovQuality());
        Picasso.with(this).load(Constants.IMAGE_URL + movie.getMovImage()).placeholder(R.drawable.bg).into(poster);
        content.setVisibility(View.VISIBLE);
        showFavouriteState();
    }

    private void showFavouriteState() {
        favouriteButton.setText(database.isFavourite(movie.getId()) ? R.string.fav_remove : R.string.fav_add);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here. It goes back like the back key, which
        // finishes this activity.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    class MovieLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the request. It shows the spinner and hides content so
         * that unfilled views are not seen.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

        protected String doInBackground(String... strings) {
            return Json_Utils.getJSONString(strings[0]);
        }

        protected void onPostExecute(String json) {
            loadingView.setVisibility(View.GONE);
            try {
                // A null body (a failed request or a non-200 reply) becomes an empty array and so
                // leads to the no-data toast. A body without a MOV array throws and ends in the
                // catch, which shows the same toast. Only the first element is used.
                JSONArray array = json == null ? new JSONArray() : new JSONObject(json).getJSONArray("MOV");
                if (array.length() == 0) {
                    showToast(getString(R.string.nodata));
                    return;
                }
                JSONObject mov = array.getJSONObject(0);
                movie = new Mov_Item();
                movie.setId(mov.getInt("id"));
                movie.setMovTitle(mov.getString("channel_title"));
                movie.setMoveRating(mov.getString("channel_rating"));
                movie.setMovTrailer(mov.getString("channel_trailer"));
                movie.setMovQuality(mov.getString("quality"));
                movie.setMovImage(mov.getString("channel_thumbnail"));
                movie.setMovBackgroud(mov.getString("background"));
                showMovie();
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
        }
    }
}
