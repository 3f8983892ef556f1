/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a plain view where
 * the ad's media would play. It only keeps its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    private MediaViewListener listener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
