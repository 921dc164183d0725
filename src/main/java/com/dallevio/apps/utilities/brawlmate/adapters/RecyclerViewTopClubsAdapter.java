/*
 * Shows a ranked list of clubs in row_leaderboards rows. Each row shows the club badge loaded with
 * Picasso, the name, the member count, the value from getTh and a rank taken from the adapter
 * position. Rows have no click handling.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.models.ClubsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewTopClubsAdapter extends RecyclerView.Adapter<RecyclerViewTopClubsAdapter.ViewHolder> implements View.OnClickListener {

    private List<ClubsModel> clubsModelList;
    private Context context;


    public RecyclerViewTopClubsAdapter(List<ClubsModel> clubsModelList, Context context) {
        this.clubsModelList = clubsModelList;
        this.context = context;

    }

    @Override
    public RecyclerViewTopClubsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaderboards, null);
        return new RecyclerViewTopClubsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewTopClubsAdapter.ViewHolder holder, final int position) {
        // url_player_clan_img is a format string. The badge value is turned into a string and put
        // into it with String.format, and Picasso then loads the image into profileImage in the
        // background.
        Picasso.get().load(String.format(context.getResources().getString(R.string.url_player_clan_img), String.valueOf(clubsModelList.get(position).getBadge())))
                .into(holder.profileImage);
        String txtName = clubsModelList.get(position).getName();

        holder.nameText.setText(txtName);

        // The member label comes from a string resource and is joined to the count with a space. A
        // count of 30 shows as the label, a space, then 30.
        String txtClan = context.getResources().getString(R.string.membersRow) + " " + clubsModelList.get(position).getMembers();

        holder.clanText.setText(txtClan);

        String txtTrophies = String.valueOf(clubsModelList.get(position).getTh());

        holder.trophiesText.setText(txtTrophies);

        // Rank is position + 1, so the list must already be sorted by rank. The first item shows
        // 1.
        String txtPosition = String.valueOf(position + 1);

        holder.positionText.setText(txtPosition);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return clubsModelList != null ? clubsModelList.size() : 0;
    }

    public List<ClubsModel> getclubsModelList() {
        return clubsModelList;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Finds the row views once per holder so that binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView profileImage;
        public final TextView positionText;
        public final TextView nameText;
        public final TextView trophiesText;
        public final TextView clanText;

        public ViewHolder(View view) {
            super(view);

            profileImage = view.findViewById(R.id.imgProfileImg);
            positionText = view.findViewById(R.id.txtPosition);
            nameText = view.findViewById(R.id.txtName);
            clanText = view.findViewById(R.id.txtClan);
            trophiesText = view.findViewById(R.id.txtTrophies);
            RelativeLayout contentTrophies = view.findViewById(R.id.relContentTrophies);

        }


    }
}
