/*
 * Shows video news items, each with a title, description, channel name and image, thumbnail and
 * publish date. The constructor copies the first NewsModel.getITEMS_NEWS() entries of the full
 * list into showNewsList, and binding and the item count read only showNewsList. Tapping a
 * thumbnail calls Utilities.AddInterstitialWithCount and shows the holder's player view. It then
 * starts the YouTube standalone player for that item's video id, using the key from MainActivity.
 * getShowNewsList and setShowNewsList let callers read or swap the displayed list.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.models.NewsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecyclerViewNewsAdapter extends RecyclerView.Adapter<RecyclerViewNewsAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Full list as given; the constructor copies from it, and nothing here reads it again.
     */
    private List<NewsModel> completeNewsList;
    /**
     * Items actually displayed; getItemCount and onBindViewHolder use only this list.
     */
    private List<NewsModel> showNewsList;
    private Context context;


    private int TOP_ITEMS = 0;
    /**
     * One Calendar shared by every bind; it is reset from each item's timestamp before formatting.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);

    private RecyclerView recyclerView;
    private RecyclerViewNewsAdapter mAdapter;
    private int position;


    public RecyclerViewNewsAdapter(List<NewsModel> newsList, Context context, RecyclerView recyclerView) {
        this.completeNewsList = newsList;
        this.context = context;
        this.recyclerView = recyclerView;

        showNewsList = new ArrayList<>();

        position = 0;

        int iteminitial = 0;
        // If the full list is shorter than getITEMS_NEWS(), get throws at the first missing index
        // and the empty catch ends the loop. For example, a limit of 10 with 4 items copies 4. A
        // null list likewise leaves showNewsList empty.
        try {
            for (int i = iteminitial; i < NewsModel.getITEMS_NEWS(); i++) {
                showNewsList.add(this.completeNewsList.get(i));

            }
        } catch (Exception e) {

        }
    }





    @Override
    public void onClick(View v) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.news_item, null);
        RecyclerViewNewsAdapter.ViewHolder viewHolder = new RecyclerViewNewsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewNewsAdapter.ViewHolder holder, int position) {
        holder.title.setText(showNewsList.get(position).getTitle());
        holder.description.setText(showNewsList.get(position).getDescription());
        holder.channelTitle.setText(showNewsList.get(position).getChannelTitle());


        // The profile drawable shows while the channel image loads and also when loading fails.
        Picasso.get().load(showNewsList.get(position).getChannelThumbnail())
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(holder.channelImage);

        Picasso.get().load(showNewsList.get(position).getThumbnail()).into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.AddInterstitialWithCount(context);
                // The player view becomes visible before the intent is built, even when starting
                // the player then fails.
                holder.playerView.setVisibility(View.VISIBLE);

                if (showNewsList.size() > 0) {


                    try {
                        // The context must be an Activity, and below a MainActivity; otherwise the
                        // cast throws and the catch ends the tap without opening the player.
                        Activity activity = (Activity) context;

                        // Arguments after the video id are a start time of 100 ms, autoplay on and
                        // lightbox mode on.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, ((MainActivity) context).getKeyYoutube(), showNewsList.get(position).getVideoId(), 100, true, true);
                        context.startActivity(intent);
                    } catch (Exception ex) {

                    }
                }
            }
        });



        // getPublishedAt() is in seconds and is scaled to milliseconds, for example 2.5 becomes
        // 2500; the long cast truncates any fraction.
        cal.setTimeInMillis((long) (showNewsList.get(position).getPublishedAt() * 1000.0));
        // Formatted as yyyy-MM-dd, then passed to Utilities.getFormatedDate to produce the
        // displayed text.
        String date = DateFormat.format("yyyy-MM-dd", cal).toString();
        holder.publishedDate.setText(Utilities.getFormatedDate(date));

    }



    @Override
    public int getItemCount() {
        return showNewsList != null ? showNewsList.size() : 0;
    }


    //ItemHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout linLayout;
        public final TextView title;
        public final TextView publishedDate;
        public final TextView channelTitle;
        public final TextView description;
        public final CircleImageView channelImage;
        public final YouTubeThumbnailView playerView;
        public final ImageView thumbnail;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtName);
            publishedDate=itemView.findViewById(R.id.txtPublishe);
            channelTitle=itemView.findViewById(R.id.txtTitleChannel);
            description=itemView.findViewById(R.id.txtDescription);
            channelImage=itemView.findViewById(R.id.imgChannel);
            playerView=itemView.findViewById(R.id.player_view);
            thumbnail=itemView.findViewById(R.id.YouTubeThumbnailView);
            linLayout=itemView.findViewById(R.id.linContainer);

        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }



    /**
     * Returns the list object itself, so changes the caller makes show up on the next bind.
     */
    public List<NewsModel> getShowNewsList() {
        return showNewsList;
    }

    /**
     * Replaces the displayed list without notifying the adapter; callers must call a notify method
     * for the RecyclerView to redraw.
     */
    public void setShowNewsList(List<NewsModel> showNewsList) {
        this.showNewsList = showNewsList;
    }
}
