/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the members
 * the app calls.
 */
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        // The view's tag names the ad component it shows.
        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }
}
