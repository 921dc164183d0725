/*
 * Binds each BrawlersModel to an image loaded by Picasso and tracks one selected item. Binding
 * paints every image with unselectedColor, then gives the accent color to the holder at
 * selectedPosition and remembers it in selectedHolder. A tap clears the previously selected holder
 * and reports the brawler's id and position through ChangeBrawlerListener. It then moves the
 * accent and both selection fields to the tapped holder. selectedHolder and selectedPosition are
 * therefore state shared between binding and click handling.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.brawlmate.models.BrawlersModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Row of brawler images where the selected one has an accent background and every other one has
 * unselectedColor.
 */
public class RecyclerViewCarouselAdapter extends RecyclerView.Adapter<RecyclerViewCarouselAdapter.ViewHolder> implements View.OnClickListener {

        private Context context;
        private List<BrawlersModel> listBrawlersModel;
        /**
         * Holder that currently shows the accent. It is null until a holder is bound at
         * selectedPosition, and the click handler reads it to clear the old highlight.
         */
        public ViewHolder selectedHolder;
        /**
         * The position drawn with the accent color, 0 until an image is tapped.
         */
        private int selectedPosition = 0;
        /**
         * Black background for every image that is not selected.
         */
        public final String unselectedColor="#000000";
        private ChangeBrawlerListener changeBrawlerListener;


    @Override
        public void onClick(View view) {

        }

        @Override
        public RecyclerViewCarouselAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_brawleres_carousel, null);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

    @Override
    public void onBindViewHolder(RecyclerViewCarouselAdapter.ViewHolder holder, final int position) {
        Picasso.get()
                .load(String.format(context.getResources().getString(R.string.url_brawlers_image), String.valueOf(listBrawlersModel.get(position).getId())))
                .into(holder.image);

        // Resetting first matters because holders are recycled: a holder that once showed the
        // accent would keep it after being rebound to another position.
        holder.image.setBackgroundColor(Color.parseColor(unselectedColor));
        // The selected position gets the accent again whenever a holder is bound to it.
        if(position==selectedPosition){
            selectedHolder=holder;
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

        View.OnClickListener selectBrawler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Utilities.AddInterstitialWithCount(context);
                if(selectedHolder!=null){
                selectedHolder.image.setBackgroundColor(Color.parseColor(unselectedColor));}

                // The listener receives the id lowercased with spaces removed, for example "Big
                // Top" becomes "bigtop", plus the position captured when this listener was
                // created.
                changeBrawlerListener.ChangeBrawker(listBrawlersModel.get(position).getId().toLowerCase().replace(" ", ""),position);

                holder.image.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                // Stores the tapped holder and position so that the next tap or rebind knows which
                // item carries the accent.
                selectedHolder=holder;
                selectedPosition=position;

            }
        };


        // Each bind installs a new listener, so the captured holder and position always belong to
        // the latest bind.
        holder.content.setOnClickListener(selectBrawler);
    }



    @Override
        public int getItemCount() {
            return listBrawlersModel != null ? listBrawlersModel.size() : 0;
        }


        //ItemHolder
        public static class ViewHolder extends RecyclerView.ViewHolder {

            public final ImageView image;
            public final RelativeLayout content;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.imgBrawl);
                content = itemView.findViewById(R.id.relContent);
            }

        }

        /**
         * Keeps references to the list, context and listener. The listener must be non-null before
         * any item is tapped, because the click handler calls it directly.
         */
        public RecyclerViewCarouselAdapter(List<BrawlersModel> listBrawlersModel, Context context, ChangeBrawlerListener changeBrawlerListener) {
            this.listBrawlersModel = listBrawlersModel;
            this.context = context;
            this.changeBrawlerListener=changeBrawlerListener;
        }


    }
