/*
 * Shows a grid of brawler categories, loads the sounds of a chosen category into a second list,
 * and streams the chosen sound through one MediaPlayer with a small player bar for play/pause,
 * previous, next and progress. getMusicList fetches the categories once, and a category click
 * fetches its sounds and swaps the grid for the playlist panel. A sound click runs stopAll and
 * then goMediaPlayer, which prepares a new player on a background thread and starts it once
 * prepared. The mediaPlayer and observer fields hold the shared playback state, and stopAll and
 * onDestroyView release the player, stop the observer and null both. The adapter's setSound
 * callback leads to checkSound, which checks permissions and reward-ad rules before handing the
 * file to SoundsHelper, either to share it or to open the sound-type dialog.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewMusicListAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewSoundAdapter;
import com.dallevio.apps.utilities.brawlmate.helpers.MediaObserver;
import com.dallevio.apps.utilities.brawlmate.helpers.RoundRectCornerImageView;
import com.dallevio.apps.utilities.brawlmate.helpers.SoundsHelper;
import com.dallevio.apps.utilities.brawlmate.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.ClickSoundListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishMusicListInterface;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishSoundsListListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishVideo;
import com.dallevio.apps.utilities.brawlmate.interfaces.TypeSoundListener;
import com.dallevio.apps.utilities.brawlmate.models.MusicListModel;
import com.dallevio.apps.utilities.brawlmate.models.SoundsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Popup;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class SFXLibraryFragment extends Fragment {
    /**
     * True while the sound panel (linPlaylist) is showing. Only showPlayList sets it, and
     * processBack reads it to decide whether back closes the panel or finishes the activity.
     */
    private boolean isShowingPlayList = false;
    /**
     * Progress updater that runs on its own thread against the current player, or null when none
     * is running. Every site that drops it calls stop() first, and each start site creates a new
     * thread.
     */
    private MediaObserver observer = null;
    public Unbinder unbinder;
    /**
     * The single player for the current sound, or null when nothing is loaded. goMediaPlayer
     * assigns a new one before preparing it, so stopAll always reaches the newest player.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Background job built by goMediaPlayer that sets the data source and prepares the player.
     * Each call replaces it.
     */
    public Runnable playerRunnable;
    /**
     * Categories returned by GetMusicList. The same list is handed to mAdapter.
     */
    private List<MusicListModel> musicListModelList;
    private RecyclerViewMusicListAdapter mAdapter;
    private RecyclerViewSoundAdapter recyclerViewSoundAdapter;
    private RewardedAd rewardedVideoAd;
    /**
     * Set true on the first getMusicList call and never reset, so the category list loads only
     * once per fragment instance and later calls do nothing.
     */
    private boolean isProcessList = false;

    @BindView(R.id.rvListMusic)
    RecyclerView rvListMusic;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.rvPlayList)
    RecyclerView rvPlayList;
    @BindView(R.id.scrollListSound)
    NestedScrollView scrollListSound;
    @BindView(R.id.nestedEventsMainList)
    NestedScrollView nestedEventsMainList;
    @BindView(R.id.linPlaylist)
    LinearLayout linPlaylist;
    @BindView(R.id.relPlayer)
    RelativeLayout relPlayer;
    @BindView(R.id.linMainList)
    LinearLayout linMainList;
    @BindView(R.id.fragment_paylist)
    FrameLayout fragmentPaylist;
    @BindView(R.id.imgTypeMusic)
    RoundRectCornerImageView imgTypeMusic;
    @BindView(R.id.txtTitleSong)
    TextView txtTitleSong;
    @BindView(R.id.progressBarPlayer)
    ProgressBar progressBarPlayer;
    @BindView(R.id.txtProgressTime)
    TextView txtProgressTime;
    @BindView(R.id.txtDurationTime)
    TextView txtDurationTime;
    @BindView(R.id.imgPrev)
    ImageView imgPrev;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.linReproducer)
    LinearLayout linReproducer;
    /**
     * Stays true until the play button is pressed once after the playlist opens, and processBack
     * sets it back to true.
     */
    private boolean isFirstTime = true;
    private AdRequest adRequest;


    /**
     * Set in onAttach only when the host implements the listener, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public SFXLibraryFragment() {
        // Required empty public constructor
    }


    public static SFXLibraryFragment newInstance(String param1, String param2) {
        SFXLibraryFragment fragment = new SFXLibraryFragment();
        Bundle args = new Bundle();


        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it, so the container only supplies layout
        // params.
        View view = inflater.inflate(R.layout.fragment_sfxlibrary, container, false);
        // Binding must happen before any @BindView field is used. The Unbinder is kept so that
        // onDestroyView can undo the binding.
        unbinder = ButterKnife.bind(this, view);
        ModuleMenuUtilities.ChangeLanguage(getActivity());
        Utilities.checkForBigBanner(getActivity(), adView);
        adRequest = new AdRequest.Builder().build();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null. The async list callbacks test
        // rvListMusic and rvPlayList for null to detect this.
        unbinder.unbind();
        // Releasing the player frees its native resources. Nulling it makes later stopAll or
        // showPlayList calls skip it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        // Stopping the observer keeps its thread from updating the views that were just unbound.
        if (observer != null) {
            observer.stop();
            observer = null;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Forwards the uri to the host when the host implements OnFragmentInteractionListener, and
     * otherwise does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Optional callback a host activity can implement to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returns the bound banner container, which is null after onDestroyView.
     */
    public RelativeLayout getAdView() {
        return adView;
    }

    /**
     * Loads the categories asynchronously, fills rvListMusic as a three-column grid and wires each
     * item to load its sounds. The loading dialog is hidden at the end whether or not any
     * categories came back.
     */
    public void getMusicList() {
        if (!isProcessList) {
            isProcessList = true;
            MusicListModel.GetMusicList(getActivity(), new FinishMusicListInterface() {
                @Override
                public void FinishMusicList(List<MusicListModel> musicListModel) {
                    // The list is stored even when the views are already unbound or the list is
                    // empty.
                    musicListModelList = musicListModel;

                    // A null rvListMusic means the view was destroyed before the callback arrived.
                    // An empty list leaves the grid unfilled.
                    if (rvListMusic != null && musicListModelList.size() > 0) {
                        // The linear manager set here is replaced by the three-column grid further
                        // down, and the grid is the manager that stays.
                        rvListMusic.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvListMusic.setItemAnimator(new DefaultItemAnimator());
                        // ChangeBrawker receives the item's key and position. pos indexes the
                        // callback's musicListModel list, which supplies the header image and the
                        // control flag.
                        mAdapter = new RecyclerViewMusicListAdapter(musicListModelList, getActivity(), new ChangeBrawlerListener() {
                            @Override
                            public void ChangeBrawker(String key, final int pos) {


                                // Fetches the sounds for this key. The results arrive in
                                // FinishGetList.
                                SoundsModel.GetSounds(getActivity(), new FinishSoundsListListener() {
                                    @Override
                                    public void FinishGetList(List<SoundsModel> soundsModels) {
                                        // Once the screen is left its views are unbound, and the
                                        // list is dropped.
                                        if (rvPlayList == null) {
                                            return;
                                        }
                                        // When sounds come back, the panel opens. An empty result
                                        // calls showPlayList(false), which also stops any sound
                                        // that is playing.
                                        int sizeItems = soundsModels.size();
                                        if (sizeItems > 0) {
                                            showPlayList(true);
                                            // The header image URL is built by putting the
                                            // category's key into the url_brawlers_image format
                                            // string.
                                            Picasso.get().load(String.format(getActivity().getResources().getString(R.string.url_brawlers_image), String.valueOf(musicListModel.get(pos).getKeyFirebase()))).into(imgTypeMusic);
                                            FragmentActivity activity = getActivity();
                                            recyclerViewSoundAdapter = new RecyclerViewSoundAdapter(soundsModels, activity, key, new ClickSoundListener() {
                                                @Override
                                                public void onClickSound(String file, String key, String name) {
                                                    // stopAll runs here, and goMediaPlayer runs it
                                                    // again. The title and the stop icon are set at
                                                    // once, before the stream has finished loading.
                                                    stopAll();
                                                    goMediaPlayer(file, key);
                                                    txtTitleSong.setText(name);
                                                    rvPlayList.setNestedScrollingEnabled(false);
                                                    imgPlay.setImageResource(R.drawable.stop);
                                                }
                                            }, rvPlayList, new TypeSoundListener() {
                                                @Override
                                                public void setSound(boolean type, String file, String key) {
                                                    checkSound(type, file, key);
                                                }

                                                @Override
                                                public void typeSound(int type) {


                                                }
                                            });
                                            // The linear manager is replaced straight away by a
                                            // one-column grid, and the grid is the manager that
                                            // stays.
                                            rvPlayList.setLayoutManager(new LinearLayoutManager(activity));
                                            rvPlayList.setItemAnimator(new DefaultItemAnimator());

                                            rvPlayList.setLayoutManager(new GridLayoutManager(activity, 1));
                                            rvPlayList.setAdapter(recyclerViewSoundAdapter);
                                            rvPlayList.setNestedScrollingEnabled(false);
                                            // Scrolling back to the top makes a newly opened
                                            // category start at its first sound.
                                            scrollListSound.scrollTo(0, 0);
                                            // A control value above zero shows the player bar.
                                            // Otherwise the bar is hidden and the sounds are still
                                            // listed.
                                            if (musicListModel.get(pos).getControl() > 0) {
                                                relPlayer.setVisibility(View.VISIBLE);
                                            } else
                                                relPlayer.setVisibility(View.GONE);
                                        } else
                                            showPlayList(false);

                                        // The loading dialog is hidden whether or not sounds were
                                        // found. The null check covers a fragment that was
                                        // detached before the callback.
                                        if (getActivity() != null) {
                                            if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                                            }
                                        }

                                    }
                                }, key);

                            }
                        });
                        rvListMusic.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        rvListMusic.setAdapter(mAdapter);
                        rvListMusic.setNestedScrollingEnabled(false);

                    }
                    if (getActivity() != null) {
                        if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                        }
                    }
                }
            });
        }
    }

    /**
     * Clicks on relPlayer are bound here but match no case, so they do nothing.
     */
    @OnClick({R.id.imgNext, R.id.imgPrev, R.id.relPlayer, R.id.imgPlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgNext:
                stopAll();
                // stopAll first releases the current stream and its observer before the adapter
                // moves its selection.
                recyclerViewSoundAdapter.nextSound();
                break;
            case R.id.imgPrev:
                stopAll();
                recyclerViewSoundAdapter.backSound();
                break;
            case R.id.imgPlay:
                // With no player, meaning nothing was loaded yet or stopAll ran, the play button
                // does nothing.
                if (mediaPlayer != null) {

                    // Pausing keeps the player rather than releasing it, so the next press resumes
                    // from the same position. The observer is stopped and nulled, and resuming
                    // starts a new one.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        if (observer != null)
                            observer.stop();
                        observer = null;
                        imgPlay.setImageResource(R.drawable.play);
                        recyclerViewSoundAdapter.isPLAYING = false;
                    } else {
                        if (isFirstTime) {
                            // The first press on a stopped player moves on to the next sound
                            isFirstTime = false;
                            recyclerViewSoundAdapter.nextSound();
                        } else {
                            // A new observer thread starts only when none is running, so repeated
                            // presses never run two updaters at once.
                            mediaPlayer.start();
                            if (observer == null) {
                                observer = new MediaObserver(getActivity(), mediaPlayer, txtDurationTime, txtProgressTime, progressBarPlayer);
                                new Thread(observer).start();
                            }
                            imgPlay.setImageResource(R.drawable.stop);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Inside the playlist, resets the player UI and isFirstTime and returns to the category grid.
     * From the grid, it finishes the host activity.
     */
    public void processBack() {
        if (isShowingPlayList) {
            imgPlay.setImageResource(R.drawable.play);
            isFirstTime = true;
            progressBarPlayer.setProgress(0);
            // showPlayList(false) stops and releases any player. The observer, which that method
            // leaves running, is stopped just after.
            showPlayList(false);
            if (observer != null) {
                observer.stop();
                observer = null;
            }
        } else
            getActivity().finish();
    }

    /**
     * Stops, releases and nulls the player. The observer is stopped only when a player existed, so
     * an observer with no player is left as it is.
     */
    public void stopAll() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (observer != null) {
                observer.stop();
                observer = null;
            }
        }
    }

    /**
     * Streams one sound from a URL built from key and file. The controls are made unclickable
     * until onPrepared turns them back on, so next, previous and play cannot act on a player that
     * is still preparing.
     */
    private void goMediaPlayer(final String file, final String key) {
        stopAll();
        blockControlls(false);
        if (((MainActivity) getActivity()).getDialogsHelper() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).getDialogsHelper().showLoading(false);
                }
            }).start();

        }
        // The player is made here, so that stopAll always releases the newest one, and prepared
        // on a background thread because prepare() blocks until the stream is ready.
        final MediaPlayer player = mediaPlayer = new MediaPlayer();
        // The format string takes the key first and the file second.
        final String url = String.format(getActivity().getResources().getString(R.string.url_sound), key, file);
        playerRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // The data source and stream type must be set before prepare() is called.
                    player.setDataSource(url);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // prepare() blocks until the stream from the URL is ready to play
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                MainActivity mainActivity = (MainActivity) getActivity();
                                if (mainActivity != null) {
                                    if (mainActivity.getDialogsHelper() != null) {
                                        mainActivity.getDialogsHelper().hideLoading();
                                    }

                                }

                                // Turns the controls back on before playback begins, and this
                                // undoes blockControlls(false) from the start of goMediaPlayer.
                                blockControlls(true);
                                mp.start();
                            }
                        });


                        player.prepare();

                        // The observer starts only when the playlist panel is visible, so no
                        // progress thread runs while the grid is shown.
                        if (linPlaylist.getVisibility() == View.VISIBLE) {
                            observer = new MediaObserver(getActivity(), player, txtDurationTime, txtProgressTime, progressBarPlayer);
                            new Thread(observer).start();
                        }


                        // At the end of a sound, this clears the adapter's playing flag, stops the
                        // observer, resets the row colors and returns the progress, time label and
                        // play icon to their start state. The view null checks cover views that
                        // were already unbound.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                recyclerViewSoundAdapter.isPLAYING = false;
                                if (observer != null)
                                    observer.stop();
                                observer = null;
                                if (recyclerViewSoundAdapter != null) {
                                    recyclerViewSoundAdapter.changeColors(recyclerViewSoundAdapter.getViewHolderTemp(), false);

                                }
                                // Stop and reset run only when the player still reports that it is
                                // playing.
                                if (mp.isPlaying()) {
                                    mp.stop();
                                    mp.reset();
                                }
                                if (progressBarPlayer != null && txtProgressTime != null && imgPlay != null) {
                                    progressBarPlayer.setProgress(0);
                                    txtProgressTime.setText("00:00");
                                    imgPlay.setImageResource(R.drawable.play);
                                }

                            }
                        });
                    } catch (Exception e) {
                        // Any failure while preparing clears the playing flag, hides the loading
                        // dialog and calls noInternet on the host.
                        recyclerViewSoundAdapter.isPLAYING = false;
                        if (getActivity() != null) {
                            if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }

                            ((MainActivity) getActivity()).noInternet();
                        }
                    }

                } catch (IOException e) {
                    // An IOException from setDataSource clears the playing flag, calls noInternet
                    // and logs the message.
                    recyclerViewSoundAdapter.isPLAYING = false;
                    ((MainActivity) getActivity()).noInternet();
                    Log.d("Error: ", "is: " + e.getMessage());

                }
            }
        };
        new Thread(playerRunnable).start();


    }

    /**
     * Sets the clickability of next, play and previous together. goMediaPlayer passes false while
     * loading, and onPrepared passes true once the player is ready.
     */
    private void blockControlls(boolean value) {
        imgNext.setClickable(value);
        imgPlay.setClickable(value);
        imgPrev.setClickable(value);
    }

    /**
     * Switches between the sound panel and the category grid and records the choice in
     * isShowingPlayList. Closing the panel stops and releases the player and clears the title and
     * time labels, but it leaves the observer for the caller to stop.
     */
    private void showPlayList(boolean value) {
        isShowingPlayList = value;
        if (value) {
            linPlaylist.setVisibility(View.VISIBLE);
            nestedEventsMainList.setVisibility(View.GONE);

        } else {
            // The progress bar and labels are reset only when a player existed.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                stopPlaying();
                progressBarPlayer.setProgress(0);
                txtTitleSong.setText("");
                txtDurationTime.setText("00:00");
                txtProgressTime.setText("00:00");
            }
            linPlaylist.setVisibility(View.GONE);
            nestedEventsMainList.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Releases the player without stopping it first. showPlayList calls stop() before calling
     * this.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = null;

    }

    /**
     * Opens PopUpTypeSoundFragment, and the type the user picks goes to SoundsHelper.getSound with
     * the path key + "/". The context must be a FragmentActivity because of the cast below.
     */
    private void selectSound(final String file, final String key, final Context context, final boolean isVideo) {
        PopUpTypeSoundFragment dialog = PopUpTypeSoundFragment.newInstance();
        dialog.setTypeSoundListener(new TypeSoundListener() {
            @Override
            public void setSound(boolean type, String file, String key) {

            }

            @Override
            public void typeSound(int type) {
                String path = key + "/";
                SoundsHelper.getSound(path, file, context, isVideo, type);

            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "type sound dialog");

    }

    /**
     * Does nothing when the activity or the billing singleton is null. Once inside, the loading
     * dialog is hidden at the end in every branch.
     */
    private void checkSound(boolean type, final String file, final String key) {
        final FragmentActivity activity = getActivity();

        if (activity != null && SingletonInAppBilling.Instance() != null) {
            // When storage access is not granted, this requests WRITE_EXTERNAL_STORAGE with
            // request code 112 and goes no further.
            boolean isEnabled = Utilities.isExplicitPermissionRequired(activity, 0);
            if (!isEnabled) {
                SingletonInAppBilling.getInstance().getDialogsHelper().hideLoading();

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        112);
            } else {
                if (type) {
                    // When a rewarded video is required, the file is shared only if the video
                    // succeeds, and the counter is incremented with true. Otherwise the counter is
                    // incremented with false and the file is shared straight away.
                    if (Utilities.checkVideoRingstone(getActivity())) {
                        Popup.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                            @Override
                            public void finish(boolean isSuccess) {
                                if (isSuccess) {
                                    Utilities.incrementRewardedCont(activity, true);
                                    SoundsHelper.getSound(key + "/", file, activity, false, SoundsHelper.TYPE_SHARE);
                                }
                            }
                        });
                    } else {
                        Utilities.incrementRewardedCont(activity, false);
                        SoundsHelper.getSound(key + "/", file, activity, false, SoundsHelper.TYPE_SHARE);
                    }
                } else {
                    try {
                        // The ringtone path needs permission to write system settings. Without it,
                        // the permission popup is shown instead, and any exception from this block
                        // is logged.
                        if (!Settings.System.canWrite(activity)) {
                            SingletonInAppBilling.getInstance().getDialogsHelper().hideLoading();
                            Popup.ShowPermitionPopup(activity);
                        } else {
                            // This path passes isVideo as true, while the share path passes false
                            // to SoundsHelper.
                            setSoundRingstone(file, key, activity, true);
                        }

                    } catch (Exception e) {
                        Log.d("Error", e.getMessage());

                    }
                }

            }
            SingletonInAppBilling.getInstance().getDialogsHelper().hideLoading();
        }
    }

    /**
     * When a rewarded video is required, it is shown first and the type dialog opens afterwards
     * whether or not the video succeeded. Only the counter depends on success, unlike the share
     * path, where a failed video stops the share.
     */
    private void setSoundRingstone(final String file, final String key, final Context context, final boolean isVideo) {
        if (Utilities.checkVideoRingstone(getActivity())) {
            Popup.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                @Override
                public void finish(boolean isSuccess) {
                    if (isSuccess) {
                        Utilities.incrementRewardedCont(context, true);
                    }
                    selectSound(file, key, context, isVideo);

                }
            });
        } else {
            selectSound(file, key, context, isVideo);
        }

    }
}
