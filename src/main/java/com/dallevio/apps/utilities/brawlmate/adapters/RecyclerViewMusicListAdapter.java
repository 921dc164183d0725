/*
 * Binds each MusicListModel to a row with the brawler image, the uppercased name and a sound count
 * formatted through a string resource. The name is the value substituted into the image URL
 * template. Lowercased, it is also the value reported through ChangeBrawlerListener when a row is
 * tapped, together with the row position stored in the holder.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.brawlmate.models.MusicListModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewMusicListAdapter extends RecyclerView.Adapter<RecyclerViewMusicListAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Entries indexed by adapter position; each supplies a name and a sound count.
     */
    private List<MusicListModel> listBrawlersModel;
    private Context context;
    private ChangeBrawlerListener changeBrawlerListener;

    private void refreshColorsBG(){

    }

    public RecyclerViewMusicListAdapter(List<MusicListModel> listBrawlersModel, Context context, ChangeBrawlerListener changeBrawlerListener) {
        this.listBrawlersModel = listBrawlersModel;
        this.context = context;
        this.changeBrawlerListener=changeBrawlerListener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_brawlers_music_list, null);
        RecyclerViewMusicListAdapter.ViewHolder viewHolder = new RecyclerViewMusicListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Stored so that the click handler reports the holder's current position.
        viewHolder.position=i;

        Picasso.get()
                .load(String.format(context.getResources().getString(R.string.url_brawlers_image), String.valueOf(listBrawlersModel.get(i).getName())))
                .into(viewHolder.image);


        viewHolder.name.setText(listBrawlersModel.get(i).getName().toUpperCase());
        // getSound() is turned into text and placed into the sounds format string.
        viewHolder.sounds.setText(String.format(context.getResources().getString(R.string.sounds),String.valueOf(listBrawlersModel.get(i).getSound())));



        View.OnClickListener openPlaylist = new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The item is read through i, the position captured when this listener was
                // created, while the reported position comes from the holder. Both agree because
                // every bind replaces the listener.
                changeBrawlerListener.ChangeBrawker(listBrawlersModel.get(i).getName().toLowerCase(),viewHolder.position);

            }
        };


        // Installing a fresh listener on each bind keeps i and viewHolder.position in step for
        // recycled holders.
        viewHolder.content.setOnClickListener(openPlaylist);
    }

    @Override
    public int getItemCount() {
        return listBrawlersModel != null ? listBrawlersModel.size() : 0;
    }


    //ItemHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Position of the last bind; 0 until the first bind.
         */
        public int position=0;
        public final ImageView image;
        public final LinearLayout content;
        public final TextView name;
        public final TextView sounds;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgBrawl);

            content = itemView.findViewById(R.id.linContent);
            name = itemView.findViewById(R.id.txtName);
            sounds = itemView.findViewById(R.id.txtSounds);

        }
    }
}
