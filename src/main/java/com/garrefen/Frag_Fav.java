/*
 * Shows the favourites stored in the local database in a grid, with a not-found layout when there
 * are none. onCreateView only sets up the views and the database helper. Each onResume reads the
 * favourites again and refreshList binds a new adapter, so changes made on other screens show up
 * on return.
 */
package com.garrefen;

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
import com.garrefen.utility.ItemOffset_Decoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class Frag_Fav extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<Mov_Item> favourites;
    private LinearLayout emptyLayout;
    private AVLoadingIndicatorView loadingIndicator;
    Mov_Adap_Fav adapter;
    Help_Database database;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_row_recyclerview, container, false);

        favourites = new ArrayList<>();

        database = new Help_Database(getActivity());
        emptyLayout = (LinearLayout) view.findViewById(R.id.lyt_not_found);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_courses_list);
        // Uses the number_of_column integer resource, not the one the category grid uses.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));

        ItemOffset_Decoration itemDecoration = new ItemOffset_Decoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        return view;
    }

    private void refreshList() {
        adapter = new Mov_Adap_Fav(getActivity(), favourites);
        recyclerView.setAdapter(adapter);

        // Zero favourites shows the not-found layout; any other count hides it.
        if(adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reference is replaced rather than added to, so repeated resumes never duplicate
        // entries; onResume runs after onCreateView, so the grid already exists.
        favourites = database.getFavourite();
        refreshList();
    }
}
