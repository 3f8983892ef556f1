/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the banner
 * size the app uses.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
