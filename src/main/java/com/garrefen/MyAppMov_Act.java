/*
 * Application subclass that stores itself in a static field when it is constructed. At startup it
 * replaces the SERIF typeface with the bundled fonts/custom.ttf through Face_Utils.
 */
package com.garrefen;

import android.app.Application;
import android.content.SharedPreferences;

import com.garrefen.utility.Face_Utils;

public class MyAppMov_Act extends Application {

    private static MyAppMov_Act instance;

    public MyAppMov_Act() {
        instance = this;
    }

    public SharedPreferences preferences;
    public String  prefName = "mvhd";

    @Override
    public void onCreate() {
        super.onCreate();
        Face_Utils.overrideFont(getApplicationContext(), "SERIF", "fonts/custom.ttf");
    }
}
