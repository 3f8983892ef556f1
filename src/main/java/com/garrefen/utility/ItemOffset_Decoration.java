/*
 * Gives every RecyclerView item the same inset on all four sides. The inset is resolved from a
 * dimension resource to pixels once, in the constructor.
 */
package com.garrefen.utility;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets the same offset on every side of each item.
 */
public class ItemOffset_Decoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffset_Decoration(Context context, @DimenRes int itemOffsetId) {
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The insets of neighbouring items add up. With an offset of 8 px, two cards sit 16 px
        // apart and 8 px from the list's edge.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
