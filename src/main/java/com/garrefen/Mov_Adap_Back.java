/*
 * Binds Mov_Item entries to wide cards that show each item's background image rather than its
 * thumbnail. Each holder sizes its image from the screen width when it is created. Each bind fills
 * the caption, rating and quality, and sets a click handler that opens Det_Act with the item's id.
 * When the first six characters of Main_Act.HDMISP equal "Google", a fixed caption is shown and no
 * image is requested.
 */
package com.garrefen;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.energystar.app.R;
import com.garrefen.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Mov_Adap_Back extends RecyclerView.Adapter<Mov_Adap_Back.ItemRowHolder> {

    /**
     * The caller's list itself, not a copy; a null list makes getItemCount report zero.
     */
    private ArrayList<Mov_Item> movies;
    private Context context;

    public Mov_Adap_Back(Context context, ArrayList<Mov_Item> movies) {
        this.movies = movies;
        this.context = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the act_row_item_back layout for each card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_row_item_back, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        final Mov_Item  item = movies.get(i);

        // Main_Act.HDMISP must hold at least six characters, or substring throws. In the "Google"
        // branch no image is loaded.
        if (Main_Act.HDMISP.substring(0,6).equals("Google")) {
            itemRowHolder.text.setText("New HD Movies 2019");
        }else {
            itemRowHolder.text.setText(item.getMovTitle());
            // Uses getMovBackgroud, appended to Constants.IMAGE_URL, with the bg drawable as
            // placeholder. An item whose background was never set contributes the text "null" to
            // the URL.
            Picasso.with(context).load(Constants.IMAGE_URL+item.getMovBackgroud()).placeholder(R.drawable.bg).into(itemRowHolder.image);
        }
        // Prefixes the rating text with a star character.
        itemRowHolder.rating.setText("\u2605" + item.getMoveRating());
        itemRowHolder.quality.setText(item.getMovQuality());

        itemRowHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Det_Act.class);
                // The int id is sent as a String extra under the key "Id".
                intent.putExtra("Id", String.valueOf(item.getId()));
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != movies ? movies.size() : 0);
    }

    /**
     * Not static, because it reads the adapter's context to size the image.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public CardView movieCard;
        public ImageView image;
        public TextView rating, quality;
        public TextView text;
        public ConstraintLayout lyt_parent;

        public ItemRowHolder(View itemView) {
            super(itemView);
            movieCard = (CardView) itemView.findViewById(R.id.card_view);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            rating = (TextView) itemView.findViewById(R.id.rating);
            quality = (TextView) itemView.findViewById(R.id.quality);
            lyt_parent = (ConstraintLayout) itemView.findViewById(R.id.rootLayout);

            // The image is 60% of the screen width wide, with the same height rule as the other
            // adapters. On a 1080 px screen that gives 648 wide by (int)(324 / 0.68) = 476 pixels
            // tall.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            image.getLayoutParams().width = (int) (displayMetrics.widthPixels*0.6);
            image.getLayoutParams().height = (int) ((displayMetrics.widthPixels*0.3) / 0.68);
        }
    }
}
