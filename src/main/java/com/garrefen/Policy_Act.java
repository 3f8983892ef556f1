/*
 * Downloads a JSON document from Constants.ABOUT_URL and shows its app_privacy_policy text in a
 * WebView styled with the app's bundled font. PolicyFetchTask shows the progress bar while it
 * fetches off the main thread. parsePolicy then stores the text in privacyText and calls
 * loadPrivacyHtml, which wraps it in an HTML page. An empty response or a JSON error ends with a
 * nodata toast instead of a page load.
 */
package com.garrefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.energystar.app.R;
import com.garrefen.utility.Constants;
import com.garrefen.utility.Json_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Policy_Act extends AppCompatActivity {

    ProgressBar progressBar;
    WebView webView;
    /**
     * Set by parsePolicy and read by loadPrivacyHtml; it stays null until a parse assigns it.
     */
    String privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_privacy));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Without a network no task starts, so the progress bar and the WebView keep the
        // visibility the layout gives them.
        if (Json_Utils.isNetworkAvailable(this)) {

            PolicyFetchTask policyFetchTask = new PolicyFetchTask();
            policyFetchTask.execute(Constants.ABOUT_URL);
        }
    }

    private void loadPrivacyHtml() {
        String szHtmlString = "<html><head>" +
                "<style type=\"text/css\">@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/custom.ttf\")" +
                "}body{" +
                "font-family: MyFont;color: #525252;" +
                "text-align:justify}</style>" +
                "</head><body>"+
                privacyText + "</body></html>";

        // Passes null for both the base URL and the history URL, and declares the page as UTF-8
        // HTML.
        webView.loadDataWithBaseURL(null, szHtmlString,"text/html;charset=UTF-8", "utf-8",null);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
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
     * Inner class, so its main-thread callbacks can reach the activity's views and privacyText.
     */
    class PolicyFetchTask extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        protected String doInBackground(String... strings) {
            return fetchJson(strings);
        }

        protected String fetchJson(String... strings) {
            return Json_Utils.getJSONString(strings[0]);
        }

        protected void onPostExecute(String json) {
            parsePolicy(json);
        }

        protected void parsePolicy(String json) {
            super.onPostExecute(json);

            // The WebView is shown before the checks, so after a failure it stays visible with no
            // page loaded.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (json == null || json.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }

            try {
                JSONObject data = new JSONObject(json);

                JSONArray array = data.getJSONArray("MOV");

                // Each entry overwrites privacyText, so with two entries the second one's text is
                // shown. An empty array leaves it null, and string concatenation puts the word
                // "null" in the page.
                for ( int i = 0; i < array.length(); i++) {
                    JSONObject mov = array.getJSONObject(i);

                    privacyText = mov.getString("app_privacy_policy");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error also returns before loadPrivacyHtml, after showing the nodata
                // toast.
                showToast(getString(R.string.nodata));
                return;
            }

            loadPrivacyHtml();
        }
    }
}
