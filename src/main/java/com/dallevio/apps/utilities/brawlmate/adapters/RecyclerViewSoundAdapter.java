/*
 * Shows a list of sounds as numbered rows and keeps track of one selected position and a play
 * flag. Tapping a row switches isPLAYING on or off. When it switches on, the row is highlighted,
 * its holder and position are saved, and clickSoundListener gets the file, brawl and name.
 * nextSound and backSound move the selection from outside and repaint the rows on screen through
 * AllControllsItems. Each row's share and ringtone icons pass the file name plus ".ogg" to
 * typeSoundListener. changeColors is the one place that switches a row between its highlighted and
 * normal look.
 */
package com.dallevio.apps.utilities.brawlmate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.ClickSoundListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.TypeSoundListener;
import com.dallevio.apps.utilities.brawlmate.models.SoundsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;

import java.util.List;

public class RecyclerViewSoundAdapter extends RecyclerView.Adapter<RecyclerViewSoundAdapter.ViewHolder> implements View.OnClickListener {

    private List<SoundsModel> soundsModelList;
    private Context context;
    private String brawl;
    private ClickSoundListener clickSoundListener;
    /**
     * Holder that was highlighted last, kept so the next tap can reset its colours. It stays null
     * until a row is highlighted.
     */
    private ViewHolder viewHolderTemp;
    private RecyclerView recyclerView;
    /**
     * Index into soundsModelList of the current sound, or -1 when nothing has been chosen yet.
     */
    private int SoundSelected = -1;
    /**
     * Switched on and off only by row taps. nextSound and backSound leave it unchanged.
     */
    public Boolean isPLAYING = false;
    private int REQUEST_PERMISSION_PHONE_STATE = 14123;
    private TypeSoundListener typeSoundListener;

    public RecyclerViewSoundAdapter(List<SoundsModel> soundsModelList, Context context, String brawl, ClickSoundListener clickSoundListener, RecyclerView recyclerView, TypeSoundListener typeSoundListener) {
        this.soundsModelList = soundsModelList;
        this.context = context;
        this.brawl = brawl;
        this.clickSoundListener = clickSoundListener;
        this.recyclerView = recyclerView;
        this.typeSoundListener = typeSoundListener;
    }

    /**
     * Repaints only rows that are laid out now: findViewHolderForAdapterPosition returns null for
     * rows off screen, so they are skipped and get their colours in onBindViewHolder. It also
     * points viewHolderTemp at the selected holder so a later tap clears the right row.
     */
    public void AllControllsItems() {
        ViewHolder viewHolder;
        for (int i = 0; i < soundsModelList.size(); i++) {

            viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);

            if (viewHolder != null) {

                if (i == SoundSelected) {
                    viewHolderTemp = viewHolder;
                    changeColors(viewHolder, true);
                } else {
                    changeColors(viewHolder, false);
                }
            }
        }
    }

    /**
     * Moves the selection forward but stops at the last index. With 5 sounds and SoundSelected at
     * 4, it stays 4 and the same sound is sent again. From -1 it moves to 0.
     */
    public void nextSound() {

        if (SoundSelected < soundsModelList.size() - 1) {
            SoundSelected++;
        }


        AllControllsItems();
        clickSoundListener.onClickSound(soundsModelList.get(SoundSelected).getFile(), brawl, soundsModelList.get(SoundSelected).getName());
    }

    /**
     * From -1 it goes straight to 0 so the get calls below get a valid index. At 0 it stays 0 and
     * the first sound is sent again.
     */
    public void backSound() {
        if (SoundSelected > 0) {
            SoundSelected--;
        } else if (SoundSelected == -1) {
            SoundSelected = 0;
        }
        AllControllsItems();
        clickSoundListener.onClickSound(soundsModelList.get(SoundSelected).getFile(), brawl, soundsModelList.get(SoundSelected).getName());
    }

    @Override
    public RecyclerViewSoundAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sound, null);
        return new RecyclerViewSoundAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewSoundAdapter.ViewHolder holder, final int position) {

        // Row numbers start at 1: position 0 shows "1.".
        String txtNumber = String.valueOf(position + 1) + ".";

        holder.numberText.setText(txtNumber);

        String txtName = soundsModelList.get(position).getName();

        holder.nameText.setText(txtName);

        String txtDuration = soundsModelList.get(position).getDuration();

        holder.durationText.setText(txtDuration);

        // Holders are recycled, so the playing colours follow the selected position, not the holder.
        boolean playing = isPLAYING && position == SoundSelected;
        changeColors(holder, playing);
        if (playing) {
            viewHolderTemp = holder;
        }

        // Taps take turns. When nothing is playing, a tap highlights this row, notifies the
        // listener and records the position. When something is playing, any tap only clears the
        // flag and the highlight and does not call the listener, so choosing another sound takes
        // two taps.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.AddInterstitialWithCount(context);

                if (!isPLAYING) {
                    isPLAYING = true;
                    // Clears the row highlighted before, if there is one, so only one row shows as
                    // playing.
                    if (viewHolderTemp != null) {
                        changeColors(viewHolderTemp, false);
                    }
                    viewHolderTemp = holder;
                    changeColors(holder, true);

                    // Uses the position this holder had when it was bound. SoundSelected is set
                    // after the listener call, so the listener does not see the new index here.
                    clickSoundListener.onClickSound(soundsModelList.get(position).getFile(), brawl, soundsModelList.get(position).getName());
                    SoundSelected = position;

                } else {
                    isPLAYING = false;
                    if (viewHolderTemp != null) {
                        changeColors(viewHolderTemp, false);
                    }

                }

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes true for share and false for ringtone (the button below). Both add ".ogg"
                // to the model's file name.
                typeSoundListener.setSound(true, soundsModelList.get(position).getFile() + ".ogg", brawl);


            }
        });
        holder.ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSoundListener.setSound(false, soundsModelList.get(position).getFile() + ".ogg", brawl);
            }
        });


    }

    /**
     * When isAnimated is true, the text and icons turn the accent colour and the play animation
     * replaces the row number. When false, the text and icons go white and the number comes back.
     */
    public void changeColors(ViewHolder viewHolder, boolean isAnimated) {


        if (isAnimated) {
            viewHolder.durationText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.playAnimation.setVisibility(View.VISIBLE);
        } else {

            viewHolder.durationText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.playAnimation.setVisibility(View.GONE);
        }
        viewHolder.shareButton.setColorFilter(context.getResources().getColor(isAnimated ? R.color.colorAccent : R.color.white));
        viewHolder.ringtoneButton.setColorFilter(context.getResources().getColor(isAnimated ? R.color.colorAccent : R.color.white));

    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return soundsModelList != null ? soundsModelList.size() : 0;
    }

    /**
     * Returns -1 until a row is tapped or nextSound or backSound runs.
     */
    public int getSoundSelected() {
        return SoundSelected;
    }

    public ViewHolder getViewHolderTemp() {
        return viewHolderTemp;
    }

    public List<SoundsModel> getSoundsModelList() {
        return soundsModelList;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Finds the row_sound views once per holder, so binding a recycled row does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView nameText;
        public final TextView durationText;
        public final LinearLayout contentLayout;
        public final LottieAnimationView playAnimation;
        public final ImageView shareButton;
        public final ImageView ringtoneButton;

        public ViewHolder(View view) {
            super(view);

            numberText = view.findViewById(R.id.txtNumber);
            nameText = view.findViewById(R.id.txtName);
            durationText = view.findViewById(R.id.txtDuration);
            playAnimation = view.findViewById(R.id.animPlay);
            contentLayout = view.findViewById(R.id.linContentSound);
            shareButton = view.findViewById(R.id.imgShare);
            ringtoneButton = view.findViewById(R.id.imgRingstone);


        }


    }
}
