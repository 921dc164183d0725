/*
 * Shows a ranked list of players in row_leaderboards rows. Each row shows an avatar loaded with
 * Picasso from a URL template, the player name, the club, the value from getTh, and a rank worked
 * out from the adapter position. Tapping a row passes the player's tag in lower case to
 * changeBrawlerListener. The list itself is kept as the caller supplied it and can be read back
 * through getLeaderboardsModelList.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.brawlmate.models.LeaderboardsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewTopPlayersBrawlersAdapter extends RecyclerView.Adapter<RecyclerViewTopPlayersBrawlersAdapter.ViewHolder> implements View.OnClickListener {

    private List<LeaderboardsModel> leaderboardsModelList;
    private Context context;
    private ChangeBrawlerListener changeBrawlerListener;


    public RecyclerViewTopPlayersBrawlersAdapter(List<LeaderboardsModel> leaderboardsModelList, Context context, ChangeBrawlerListener changeBrawlerListener) {
        this.leaderboardsModelList = leaderboardsModelList;
        this.context = context;
        this.changeBrawlerListener = changeBrawlerListener;
    }

    @Override
    public RecyclerViewTopPlayersBrawlersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaderboards, null);
        return new RecyclerViewTopPlayersBrawlersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewTopPlayersBrawlersAdapter.ViewHolder holder, final int position) {

        // The avatar value is turned into a string and put into the url_player_avatar format
        // string. Picasso loads the image in the background, and the white background stays behind
        // it while loading and under any transparent areas.
        Picasso.get().load(String.format(context.getResources().getString(R.string.url_player_avatar), String.valueOf(leaderboardsModelList.get(position).getAvatar())))
                .into(holder.profileImage);
        holder.profileImage.setBackgroundColor(Color.parseColor("#ffffff"));

        String txtName = leaderboardsModelList.get(position).getName();

        holder.nameText.setText(txtName);

        String txtClan = leaderboardsModelList.get(position).getClub();

        holder.clanText.setText(txtClan);

        String txtTrophies = String.valueOf(leaderboardsModelList.get(position).getTh());

        holder.trophiesText.setText(txtTrophies);

        // Rank is position + 1, so rows are numbered in list order. The list must already be
        // sorted by rank.
        String txtPosition = String.valueOf(position + 1);

        holder.positionText.setText(txtPosition);

        // Handles taps on the whole row (relContent), not on the avatar or text views alone.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilities.AddInterstitialWithCount(context);

                // The tag is lower-cased before it is handed on, and the position comes from when
                // this holder was bound. The second argument is always 0 here.
                changeBrawlerListener.ChangeBrawker(leaderboardsModelList.get(position).getTag().toLowerCase(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return leaderboardsModelList != null ? leaderboardsModelList.size() : 0;
    }

    public List<LeaderboardsModel> getLeaderboardsModelList() {
        return leaderboardsModelList;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Finds the row views once per holder. contentLayout is the row container that gets the tap
     * listener in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView profileImage;
        public final TextView positionText;
        public final TextView nameText;
        public final TextView trophiesText;
        public final RelativeLayout contentLayout;
        public final TextView clanText;

        public ViewHolder(View view) {
            super(view);

            profileImage = view.findViewById(R.id.imgProfileImg);
            positionText = view.findViewById(R.id.txtPosition);
            nameText = view.findViewById(R.id.txtName);
            clanText = view.findViewById(R.id.txtClan);
            trophiesText = view.findViewById(R.id.txtTrophies);
            contentLayout = view.findViewById(R.id.relContent);


        }


    }
}
