/*
 * Stand-in for the AVLoadingIndicatorView library, which is not served: a plain indeterminate
 * spinner that shows the screen is loading. Only what the layouts and code use.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
