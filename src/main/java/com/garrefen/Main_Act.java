/*
 * Hosts the app's three tabs in one container. Each tab tap builds a fresh fragment and replaces
 * whatever is shown, so a tab keeps no state between visits. Frag_Home is added only on first
 * creation, and the options menu opens Policy_Act.
 */
package com.garrefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.energystar.app.R;

/**
 * Launcher screen: a toolbar, the fragment container and three tab buttons for Frag_Home,
 * Frag_Cat and Frag_Fav. The toolbar menu opens Policy_Act.
 */
public class Main_Act extends AppCompatActivity {

    // Read by the movie adapters; a value beginning with "Google" hides titles and posters.
    public static String HDMISP = "Catalogue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new Frag_Home());
            }
        });
        findViewById(R.id.tab_cat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new Frag_Cat());
            }
        });
        findViewById(R.id.tab_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new Frag_Fav());
            }
        });

        // On re-creation the fragment manager restores the fragment that was showing, and adding
        // Frag_Home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new Frag_Home());
        }
    }

    private void showFragment(Fragment fragment) {
        // The commit is asynchronous: the new fragment appears once the main looper runs.
        // Committing after the state has been saved would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than menu_privacy go to the default handling.
        if (item.getItemId() != R.id.menu_privacy) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, Policy_Act.class));
        return true;
    }
}
