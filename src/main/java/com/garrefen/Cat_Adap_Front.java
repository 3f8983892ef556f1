package com.garrefen;

import android.content.Context;

import com.energystar.app.R;

import java.util.ArrayList;

/**
 * The home screen's horizontal category row: Cat_Adap's cards at a fixed width.
 */
public class Cat_Adap_Front extends Cat_Adap {

    public Cat_Adap_Front(Context context, ArrayList<Cat_Item> categories) {
        super(context, categories, R.layout.act_row_cat_front);
    }
}
