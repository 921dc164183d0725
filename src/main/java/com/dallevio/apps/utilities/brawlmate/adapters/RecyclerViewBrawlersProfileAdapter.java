/*
 * Fills each row of a player-profile brawler list from a ProfileBrawleresModel: the brawler image,
 * the uppercased id, the rank, highest and current trophies, power, and a rank badge image. Image
 * URLs come from string resource templates with the id or rank substituted, and Picasso loads them
 * into the views. The row background color is looked up in a second list of BrawlersModel obtained
 * from MainActivity. Ids are matched case-insensitively after dots are removed from the profile
 * id. The adapter only reads both lists and never changes them.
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

import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.models.BrawlersModel;
import com.dallevio.apps.utilities.brawlmate.models.ProfileBrawleresModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBrawlersProfileAdapter extends RecyclerView.Adapter<RecyclerViewBrawlersProfileAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Profile entries, one per row; the position RecyclerView passes to onBindViewHolder indexes
     * this list directly.
     */
    private List<ProfileBrawleresModel> listBrawlersModel = new ArrayList<>();
    /**
     * Reference to the activity's brawler list, read only to find each row's background color.
     */
    private List<BrawlersModel> brawlersModelList = new ArrayList<>();
    private Context context;

    public RecyclerViewBrawlersProfileAdapter(List<ProfileBrawleresModel> listBrawlersModel, Context context) {
        this.listBrawlersModel = listBrawlersModel;
        this.context = context;
        // The context must be a MainActivity; any other Context makes this cast throw
        // ClassCastException as soon as the adapter is built.
        brawlersModelList=((MainActivity)context).getBrawlersModelList();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.brawlers_item_profile, null);
        RecyclerViewBrawlersProfileAdapter.ViewHolder viewHolder = new RecyclerViewBrawlersProfileAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Picasso.get()
                .load(String.format(context.getResources().getString(R.string.url_brawlers_image), String.valueOf(listBrawlersModel.get(i).getId())))
                .into(viewHolder.image);


        viewHolder.name.setText(String.valueOf(listBrawlersModel.get(i).getId()).toUpperCase());
        // A rank of zero or below shows "-" instead of a number.
        viewHolder.rank.setText(listBrawlersModel.get(i).getRankn() > 0 ? String.valueOf(listBrawlersModel.get(i).getRankn()) : "-");
        viewHolder.highest.setText(String.valueOf(listBrawlersModel.get(i).gethTrophies()));
        viewHolder.current.setText(String.valueOf(listBrawlersModel.get(i).getTrophies()));
        viewHolder.power.setText(String.valueOf(listBrawlersModel.get(i).getPower()));

        Picasso.get()
                .load(String.format(context.getResources().getString(R.string.url_rank_brawlers), String.valueOf(listBrawlersModel.get(i).getRank())))
                .into(viewHolder.rankImage);


        // White stays as the background when no BrawlersModel id matches.
        String color="#ffffff";
        // Every entry is checked without stopping at a match, so when several ids match, the color
        // of the last one wins.
        for(BrawlersModel singleBrawler:brawlersModelList){
            Log.d("Coolors",singleBrawler.getId().toLowerCase()+" -- "+ listBrawlersModel.get(i).getId().toLowerCase().replace(".", ""));
            // Example: a profile id "A.B" becomes "ab" and matches a brawler whose id lowercases
            // to "ab".
            if(singleBrawler.getId().toLowerCase().compareTo(listBrawlersModel.get(i).getId().toLowerCase().replace(".", ""))==0){
                color=singleBrawler.getColor();
                Log.d("Coolors","---->"+singleBrawler.getId().toLowerCase()+" -- "+ listBrawlersModel.get(i).getId().toLowerCase().replace(".", ""));
                // Adds the leading "#" that Color.parseColor needs, so "ff8800" becomes "#ff8800"
                // while "#ff8800" is left as it is.
                if(!color.contains("#"))
                    color="#"+color;
                Log.d("Coolors",color+"---->"+singleBrawler.getId().toLowerCase()+" -- "+ listBrawlersModel.get(i).getId().toLowerCase().replace(".", ""));
            }
        }

        viewHolder.content.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return listBrawlersModel != null ? listBrawlersModel.size() : 0;
    }


    //ItemHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView name;
        public final TextView power;
        public final TextView current;
        public final TextView highest;
        public final TextView rank;
        public final LinearLayout content;
        public final ImageView rankImage;



        /**
         * Looks up each child view once per holder so that every later bind can reuse the
         * references.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgBrawl);

            name = itemView.findViewById(R.id.txtBrawlName);
            power = itemView.findViewById(R.id.txtPower);
            current = itemView.findViewById(R.id.txtCurrent);
            highest = itemView.findViewById(R.id.txtHighest);
            rank = itemView.findViewById(R.id.txtRank);
            content = itemView.findViewById(R.id.linContent);
            rankImage = itemView.findViewById(R.id.imgRank);

        }
    }
}
