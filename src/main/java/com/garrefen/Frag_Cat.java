/*
 * Loads a list of categories from a remote JSON address on a background task and shows it in a
 * grid, with a spinner while loading and a not-found layout when nothing comes back. onCreateView
 * sets up the grid and starts CategoryLoadTask only when the network is available. The task shows
 * the spinner, then fetches the text off the main thread. Back on the main thread it parses the
 * text into the shared categories list and calls showCategories, which binds a new adapter and
 * picks the empty or list state.
 */
package com.garrefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.energystar.app.R;
import com.garrefen.utility.Constants;
import com.garrefen.utility.ItemOffset_Decoration;
import com.garrefen.utility.Json_Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_Cat extends Fragment {

    public RecyclerView recyclerView;

    private LinearLayout emptyLayout;
    /**
     * Created empty in each onCreateView and filled only by the task, then handed to the adapter.
     */
    ArrayList<Cat_Item> categories;
    private AVLoadingIndicatorView loadingIndicator;
    Cat_Adap adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_row_recyclerview, container, false);

        categories = new ArrayList<>();

        emptyLayout = (LinearLayout) view.findViewById(R.id.lyt_not_found);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        int mNoOfColumns = getResources().getInteger(R.integer.col_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));

        ItemOffset_Decoration itemDecoration = new ItemOffset_Decoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Without a network no task starts, so neither the spinner nor the not-found layout is
        // changed here.
        if (Json_Utils.isNetworkAvailable(getActivity())) {
            new CategoryLoadTask().execute(Constants.CAT_URL);
        }

        return view;
    }

    private void showCategories() {
        adapter = new Cat_Adap(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        // Zero items shows the not-found layout, for example when parsing fails on the first
        // element.
        if(adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean loading) {
        if(loading) {
            loadingIndicator.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // Leaving the loading state shows the list but leaves the not-found layout hidden, so
            // the caller decides whether to show it.
            loadingIndicator.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    class CategoryLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetchInBackground(strings);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            parseResponse(jsonString);
        }

        protected String fetchInBackground(String... strings) {
            // Only the first argument is used, so execute must be given at least one address.
            return Json_Utils.getJSONString(strings[0]);
        }

        protected void parseResponse(String jsonString) {
            super.onPostExecute(jsonString);

            setLoading(false);

            // A null or empty reply shows the not-found layout without ever setting an adapter.
            if (jsonString != null && jsonString.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(jsonString);

                    // The reply must be an object whose "MOV" key holds an array of category
                    // objects; without that key nothing is added and the empty state follows.
                    JSONArray jsonArray = mainJson.getJSONArray("MOV");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);

                        Cat_Item objItem = new Cat_Item();

                        objItem.setCategoryId(objJson.getInt("cid"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryImage(objJson.getString("category_image"));

                        categories.add(objItem);
                    }
                } catch (JSONException e) {
                    // A bad entry ends the loop, but entries read before it stay in the list: with
                    // "cid" missing in the third object, the first two are still shown.
                    e.printStackTrace();
                }

                showCategories();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
