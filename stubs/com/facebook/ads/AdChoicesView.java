/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a plain label
 * where the AdChoices mark would show.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
