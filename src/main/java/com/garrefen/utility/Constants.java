package com.garrefen.utility;

/**
 * Addresses of the catalogue server. All of them are built from SERVER_URL, which is read once
 * from the system property "catalogue.server" and defaults to the app's own server.
 */
public class Constants {

    public static final String SERVER_URL = System.getProperty("catalogue.server", "http://203.0.113.10/mov1/");

    public static final String IMAGE_URL = SERVER_URL + "images/";
    public static final String DASHURL = SERVER_URL + "api.php?home";
    public static final String LATURL = SERVER_URL + "api.php?latest";
    public static final String RECOMURL = SERVER_URL + "api.php?popular";
    public static final String CAT_URL = SERVER_URL + "api.php?cat_list";
    public static final String ABOUT_URL = SERVER_URL + "api.php?app_details";
    // The movie's id is appended.
    public static final String MOVIE_URL = SERVER_URL + "api.php?movie_id=";
}
