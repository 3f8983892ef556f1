/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a plain banner of
 * the given height that shows where the ad stands. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = (int) (adSize.heightDp * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
    }

    public void loadAd() {
        setText("Banner ad");
    }

    /** The stand-in holds nothing that needs releasing. */
    public void destroy() {
    }
}
