/*
 * Binds each ItemEventModel to an event card: mode title, header color, map name, a number, two
 * remote images loaded by Picasso, a local drawable chosen by name, and a countdown text. The
 * holder stores its bound position, and the click handler created on each bind uses it to look up
 * the current item and open a popup for its map through Popup.ShowMapItem. Image loading sits in a
 * try block, so a failure there is logged and the rest of the row still binds.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.models.ItemEventModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Popup;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewEventsAdapter extends RecyclerView.Adapter<RecyclerViewEventsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Events, one per card; read by position during binding and again when a card is clicked.
     */
    private List<ItemEventModel> listEventsModel;
    private Context context;

    public RecyclerViewEventsAdapter(List<ItemEventModel> listEventsModel, Context context) {
        this.listEventsModel = listEventsModel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_events, null);
        RecyclerViewEventsAdapter.ViewHolder viewHolder = new RecyclerViewEventsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Saved so the click listener reads the item this holder shows now, not one it showed
        // before recycling.
        viewHolder.position=i;

        viewHolder.title.setText(listEventsModel.get(i).getMode());
        // getColor() is expected without "#", for example "ffaa00" becomes "#ffaa00"; a value that
        // already starts with "#" makes Color.parseColor throw IllegalArgumentException.
        viewHolder.topContent.setBackgroundColor(Color.parseColor("#"+listEventsModel.get(i).getColor()));
        viewHolder.description.setText(listEventsModel.get(i).getMapN());
        viewHolder.number.setText(String.valueOf(listEventsModel.get(i).getR()));

        // Any exception from the checks or loads below, such as a null getEventI(), is caught and
        // logged, and the remaining loads in the block are skipped.
        try {
            // An empty name skips the load, and the view keeps whatever image it already had.
            if(!listEventsModel.get(i).getEventI().isEmpty()) {
                Picasso.get()
                        .load(String.format(context.getResources().getString(R.string.url_top_icon), listEventsModel.get(i).getEventI()))
                        .into(viewHolder.topImage);
            }
            // Checked on its own, so the background still loads when only the top icon name is
            // empty.
            if(!listEventsModel.get(i).getEventBG().isEmpty()) {
                Picasso.get()
                        .load(String.format(context.getResources().getString(R.string.url_bg_event), listEventsModel.get(i).getEventBG()))
                        .into(viewHolder.mainImage);
            }
        }catch(Exception e){
            Log.d("error", e.getMessage());
        }


        // Resolves a drawable whose resource name equals the lowercased getRt() value.
        // getIdentifier returns 0 when no such drawable exists, and the image is then cleared.
        String name = listEventsModel.get(i).getRt().toLowerCase();
        int resID = context.getResources().getIdentifier(name , "drawable", context.getPackageName());
        if(resID != 0) {
            viewHolder.topSecondaryImage.setImageResource(resID);
        } else {
            viewHolder.topSecondaryImage.setImageDrawable(null);
        }

        // A nonzero start shows the "starts in" text. Otherwise a nonzero end shows "ends in". If
        // both are zero, the text is emptied.
        if(listEventsModel.get(i).getStart()!=0){
            // Both branches pass the chosen time through Utilities.getTimeStart and insert the
            // result into a string resource template.
            viewHolder.startsText.setText(String.format(context.getResources().getString(R.string.start_in), Utilities.getTimeStart(context,listEventsModel.get(i).getStart())));
        }else if(listEventsModel.get(i).getEnd()!=0){
            viewHolder.startsText.setText(String.format(context.getResources().getString(R.string.ends_in), Utilities.getTimeStart(context,listEventsModel.get(i).getEnd())));
        }else {
            viewHolder.startsText.setText("");
        }



        View.OnClickListener oclBtnOpenPopup = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utilities.AddInterstitialWithCount(context);
                // Indexes by viewHolder.position at click time, so a holder rebound to another row
                // opens that row's map.
                Popup.ShowMapItem(context,listEventsModel.get(viewHolder.position).getMap());

            }
        };


        // Every bind replaces the previous listener on the container.
        viewHolder.container.setOnClickListener(oclBtnOpenPopup);

    }

    @Override
    public int getItemCount() {
        return listEventsModel != null ? listEventsModel.size() : 0;
    }


    //ItemHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public final LinearLayout container;
        public final LinearLayout topContent;
        public final ImageView topImage;
        public final ImageView topSecondaryImage;
        public final TextView title;
        public final TextView description;
        public final TextView number;
        public final ImageView mainImage;
        public final TextView startsText;
        /**
         * Row index of the last bind; 0 until the first bind.
         */
        public int position;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.linContent);
            topContent=itemView.findViewById(R.id.linTopContent);
            topImage=itemView.findViewById(R.id.imgTop);
            title=itemView.findViewById(R.id.txtTitle);
            description=itemView.findViewById(R.id.txtDesc);
            number=itemView.findViewById(R.id.txtNum);
            topSecondaryImage=itemView.findViewById(R.id.imgTopSecondary);
            startsText=itemView.findViewById(R.id.txtStarts);
            mainImage=itemView.findViewById(R.id.imgMain);

            position=0;


        }
    }
}
