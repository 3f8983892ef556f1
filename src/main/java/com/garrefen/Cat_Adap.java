/*
 * Binds a list of Cat_Item to cards inflated from one layout id: onCreateViewHolder inflates a
 * card, ItemRowHolder looks up its image and text views once, and onBindViewHolder fills them for
 * each position. The image comes through Picasso from IMAGE_URL plus the item's image name, with
 * bg shown as a placeholder. The layout id is the only thing a subclass changes, as Cat_Adap_Front
 * does.
 */
package com.garrefen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.energystar.app.R;
import com.garrefen.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category cards for Frag_Cat's grid: each shows the category's name and image. There is no
 * screen for one category, so a card opens nothing.
 */
public class Cat_Adap extends RecyclerView.Adapter<Cat_Adap.ItemRowHolder> {

    private ArrayList<Cat_Item> categories;
    private Context context;
    private int layoutId;

    public Cat_Adap(Context context, ArrayList<Cat_Item> categories) {
        this(context, categories, R.layout.act_row_cat);
    }

    /**
     * Package-private so that subclasses in this package can pick the card layout, which must
     * contain R.id.image and R.id.text for ItemRowHolder to find.
     */
    Cat_Adap(Context context, ArrayList<Cat_Item> categories, int layoutId) {
        this.categories = categories;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        Cat_Item item = categories.get(i);
        itemRowHolder.text.setText(item.getCategoryName());
        Picasso.with(context).load(Constants.IMAGE_URL + item.getCategoryImage()).placeholder(R.drawable.bg).into(itemRowHolder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return (null != categories ? categories.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public ItemRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
