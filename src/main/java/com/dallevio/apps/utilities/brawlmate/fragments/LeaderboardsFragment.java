/*
 * Shows three paged leaderboards in their own RecyclerViews: top players, top clubs, and top
 * players for one chosen brawler. A radio group switches between them. Radio changes and refresh
 * gestures route to getTopPlayers, processClubs or processBrawlers, whose asynchronous callbacks
 * build the tab's adapter on a first response and append to it on later ones. An empty backing
 * list, or the firstClubsLoad flag for clubs, marks the next response as a first load. A refresh
 * from the top empties that state and resets the matching last-id value in SingletonInAppBilling,
 * while a refresh from the bottom only fetches more. Tapping a player swaps a ProfileFragment into
 * an overlay frame until processBack restores the lists.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewCarouselAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewTopClubsAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewTopPlayersBrawlersAdapter;
import com.dallevio.apps.utilities.brawlmate.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishBrawlers;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishClubs;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishPlayers;
import com.dallevio.apps.utilities.brawlmate.models.BrawlersModel;
import com.dallevio.apps.utilities.brawlmate.models.ClubsModel;
import com.dallevio.apps.utilities.brawlmate.models.LeaderboardsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own SwipyRefreshLayout listener in onCreateView, so both refresh directions
 * arrive in onRefresh.
 */
public class LeaderboardsFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Kept so onDestroyView can unbind; after that the bound view fields are null, which is why
     * the async callbacks and getTopPlayers check them.
     */
    public Unbinder unbinder;
    @BindView(R.id.swipyrefreshlayoutPlayers)
    SwipyRefreshLayout swipyrefreshlayout;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.radiosProfile)
    RadioGroup radiosProfile;
    @BindView(R.id.brawlers)
    RadioButton radioBrawlers;
    @BindView(R.id.clubs)
    RadioButton radioClubs;
    @BindView(R.id.players)
    RadioButton radioPlayers;
    @BindView(R.id.rvPlayers)
    RecyclerView rvPlayers;
    @BindView(R.id.rvClubs)
    RecyclerView rvClubs;
    @BindView(R.id.rvBrawlers)
    RecyclerView rvBrawlers;
    @BindView(R.id.linBrawlers)
    LinearLayout linBrawlers;
    @BindView(R.id.rvBrawlersCarousel)
    RecyclerView rvBrawlersCarousel;
    @BindView(R.id.fragment_top_items)
    FrameLayout fragmentTopItems;
    @BindView(R.id.relContentProfile)
    RelativeLayout relContentProfile;
    public final boolean playersEnabled = true;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The direction is matched by its enum name. BOTTOM only shows the loading dialog and
        // leaves the lists alone, so the fetch below appends the next page to the current adapter.
        if (direction.toString().compareTo("BOTTOM") == 0) {
            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null) {
                ((MainActivity) getActivity()).getDialogsHelper().showLoading(false);
            }
        } else {
            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null) {
                ((MainActivity) getActivity()).getDialogsHelper().showLoading(false);
            }
            // A top refresh clears only the checked tab. Replacing its list with an empty one
            // sends the next response down the first-load branch, which builds a new adapter
            // around the fresh data.
            if (radioPlayers.isChecked()) {
                SingletonInAppBilling.Instance().setLAST_TOP_PLAYERS_ID_FIREBASE("-1");
                leaderboardsModelList = new ArrayList<>();
                adapterPlayers.notifyDataSetChanged();
            } else {
                if (radioClubs.isChecked()) {
                    SingletonInAppBilling.Instance().setLAST_TOP_CLUBS_ID_FIREBASE("-1");
                    clubsModelList = new ArrayList<>();
                    // Clubs need the flag rather than a size check, because processClubs
                    // overwrites clubsModelList with every response, so the field is never empty
                    // after a load.
                    firstClubsLoad = true;
                    adapterClubs.notifyDataSetChanged();
                } else {
                    if (radioBrawlers.isChecked()) {
                        SingletonInAppBilling.Instance().setLAST_TOP_BRAWLERS_ID_FIREBASE("-1");
                        playersByBrawler = new ArrayList<>();
                        adapterPlayersByBrawlers.notifyDataSetChanged();
                    }

                }
            }

        }

        // Runs for both directions and dispatches on the checked tab, so the reset above must
        // happen before it.
        getTopPlayers();
        // The spinner is stopped after a fixed 3000 ms whether or not the load has finished. The
        // null checks cover an activity that is gone or a view that was unbound in the meantime.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (swipyrefreshlayout != null)
                                swipyrefreshlayout.setRefreshing(false);
                        }
                    });
            }
        }, 3000);
    }


    private RecyclerViewTopPlayersBrawlersAdapter adapterPlayers;
    private RecyclerViewCarouselAdapter adapter;
    private RecyclerView.LayoutManager layoutManagerBrawlers;
    private RecyclerViewTopPlayersBrawlersAdapter adapterPlayersByBrawlers;
    /**
     * Both flags live on the fragment instance, not the view, so they stay false across view
     * re-creation until a refresh sets firstClubsLoad again.
     */
    public boolean firstBrawlersLoad = true;
    public boolean firstClubsLoad = true;
    /**
     * Lower-cased brawler id substituted into the top-brawlers path by processBrawlers; set by
     * processBrawlersCarousel before the first fetch.
     */
    public String selectedBrawlerId = "";
    /**
     * Central loader that picks the fetch for whichever radio button is checked; with none checked
     * it does nothing.
     */
    private void getTopPlayers() {
        // The radios are null once the view has been unbound, so a late refresh or processPlayers
        // call is ignored then.
        if (radioBrawlers != null && radioClubs != null && radioPlayers != null) {
            if (radioPlayers.isChecked()) {
                LeaderboardsModel.getPlayers(getActivity(), new FinishPlayers() {
                    @Override
                    public void GetTops(List<LeaderboardsModel> leaderboardsModels) {
                        if (rvPlayers != null) {
                            // First-load-or-append: an empty list means the response becomes the
                            // adapter's backing list; otherwise it is added to the list the
                            // adapter already holds.
                            if (leaderboardsModelList.size() < 1) {
                                leaderboardsModelList = leaderboardsModels;
                                rvPlayers.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvPlayers.setItemAnimator(new DefaultItemAnimator());
                                adapterPlayers = new RecyclerViewTopPlayersBrawlersAdapter(leaderboardsModelList, getActivity(), new ChangeBrawlerListener() {
                                    @Override
                                    public void ChangeBrawker(String id, int pos) {
                                        // Tapping a row opens that player's profile in the overlay
                                        // frame.
                                        processProfileFromTop(id);
                                    }
                                });
                                // The single-span grid replaces the linear manager set above and
                                // is the one the list actually uses, giving one column.
                                rvPlayers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                rvPlayers.setAdapter(adapterPlayers);
                                rvPlayers.setNestedScrollingEnabled(true);
                                if (SingletonInAppBilling.Instance().getDialogsHelper() != null)
                                    SingletonInAppBilling.Instance().getDialogsHelper().hideLoading();

                            } else {
                                adapterPlayers.getLeaderboardsModelList().addAll(leaderboardsModels);
                                adapterPlayers.notifyDataSetChanged();

                            }
                            if (SingletonInAppBilling.Instance() != null && SingletonInAppBilling.Instance().getDialogsHelper() != null)
                                SingletonInAppBilling.Instance().getDialogsHelper().hideLoading();
                        }
                    }
                }, FirebaseHelper.getPlayersPath());
            } else {
                if (radioClubs.isChecked()) {
                    // Clubs and brawlers follow the same first-load-or-append pattern in their own
                    // methods.
                    processClubs();
                } else {
                    if (radioBrawlers.isChecked()) {
                        processBrawlers();
                    }
                }
            }
        }
    }

    private List<ClubsModel> clubsModelList;
    private RecyclerViewTopClubsAdapter adapterClubs;

    public LeaderboardsFragment() {
        // Required empty public constructor
    }

    public static LeaderboardsFragment newInstance(String param1, String param2) {
        LeaderboardsFragment fragment = new LeaderboardsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so loaded data outlives view re-creation. They start
        // empty so the first responses take the build branch.
        clubsModelList = new ArrayList<>();
        leaderboardsModelList = new ArrayList<>();
        playersByBrawler = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboards, container, false);
        unbinder = ButterKnife.bind(this, view);
        Utilities.checkForBigBanner(getActivity(), adView);
        ModuleMenuUtilities.ChangeLanguage(getActivity());
        swipyrefreshlayout.setDistanceToTriggerSync(50);
        swipyrefreshlayout.setOnRefreshListener(this);
        // Each tab change toggles which container is visible. Clubs and brawlers also start a
        // fetch, so reselecting either tab loads and appends another page.
        radiosProfile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.brawlers:
                        rvPlayers.setVisibility(View.GONE);
                        rvClubs.setVisibility(View.GONE);
                        linBrawlers.setVisibility(View.VISIBLE);
                        // The brawler list is cached on MainActivity and fetched only while that
                        // cache is empty. The carousel needs at least one entry before it is
                        // built.
                        if (((MainActivity) getActivity()).getBrawlersModelList().size() < 1) {
                            BrawlersModel.getAllBrawlers(getActivity(), new FinishBrawlers() {
                                @Override
                                public void GetBrawlers(List<BrawlersModel> brawlersModels) {
                                    ((MainActivity) getActivity()).setBrawlersModelList(brawlersModels);
                                    SingletonInAppBilling.Instance().getDialogsHelper().hideLoading();
                                    processBrawlersCarousel();
                                }
                            });
                        } else {
                            processBrawlersCarousel();
                        }
                        break;
                    case R.id.clubs:
                        rvPlayers.setVisibility(View.GONE);
                        rvClubs.setVisibility(View.VISIBLE);
                        linBrawlers.setVisibility(View.GONE);
                        processClubs();

                        break;
                    // Selecting players only changes visibility; the player data is fetched
                    // through processPlayers or a refresh.
                    case R.id.players:
                        rvPlayers.setVisibility(View.VISIBLE);
                        rvClubs.setVisibility(View.GONE);
                        linBrawlers.setVisibility(View.GONE);
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Hides the refresh layout and shows the overlay frame, then replaces the frame's content with
     * a ProfileFragment set to search the tapped id.
     */
    private void processProfileFromTop(String id) {
        fragmentTopItems.setVisibility(View.VISIBLE);
        swipyrefreshlayout.setVisibility(View.GONE);
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setTagSearch(id);
        profileFragment.setFromProfile(false);
        profileFragment.setSetTag(true);
        // The transaction is stored in a field so processBack can reach it later. It goes on the
        // back stack under "profileFromTop".
        transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack("profileFromTop");
        transaction.replace(R.id.fragment_top_items, profileFragment);
        transaction.commit();

    }

    private FragmentTransaction transaction;

    private List<LeaderboardsModel> leaderboardsModelList;

    /**
     * Fetches one page of top players for selectedBrawlerId. The id fills the format specifier of
     * the top-brawlers path template.
     */
    private void processBrawlers() {
        LeaderboardsModel.getPlayers(getActivity(), new FinishPlayers() {
            @Override
            public void GetTops(List<LeaderboardsModel> leaderboardsModels) {
                // Same first-load-or-append rule as the players tab: an empty list means the
                // adapter is rebuilt. Once onDestroyView has unbound rvBrawlers, only the loading
                // dialog is hidden.
                if (rvBrawlers != null && playersByBrawler.size() < 1) {
                    playersByBrawler = leaderboardsModels;
                    rvBrawlers.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvBrawlers.setItemAnimator(new DefaultItemAnimator());
                    adapterPlayersByBrawlers = new RecyclerViewTopPlayersBrawlersAdapter(playersByBrawler, getActivity(), new ChangeBrawlerListener() {
                        @Override
                        public void ChangeBrawker(String id, int pos) {
                            processProfileFromTop(id);
                        }
                    });
                    rvBrawlers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    rvBrawlers.setAdapter(adapterPlayersByBrawlers);
                    rvBrawlers.setNestedScrollingEnabled(true);

                } else if (rvBrawlers != null) {
                    adapterPlayersByBrawlers.getLeaderboardsModelList().addAll(leaderboardsModels);
                    adapterPlayersByBrawlers.notifyDataSetChanged();
                }
                if (SingletonInAppBilling.Instance() != null && SingletonInAppBilling.Instance().getDialogsHelper() != null)
                    SingletonInAppBilling.Instance().getDialogsHelper().hideLoading();
            }
        }, String.format(FirebaseHelper.getTopBrawlersPath(), selectedBrawlerId));
    }

    private List<LeaderboardsModel> playersByBrawler;

    /**
     * Builds the horizontal brawler carousel only on the first call, then always fetches players
     * for the selected brawler.
     */
    private void processBrawlersCarousel() {
        if (firstBrawlersLoad == true) {
            // Defaults the selection to the first cached brawler. get(0) throws on an empty list,
            // which is why the brawlers tab only calls this after the cache is filled.
            selectedBrawlerId = ((MainActivity) getActivity()).getBrawlersModelList().get(0).getId().toLowerCase();
            firstBrawlersLoad = false;
            rvBrawlersCarousel.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The horizontal manager replaces the vertical one just set and is the one attached
            // below.
            layoutManagerBrawlers = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvBrawlersCarousel.setItemAnimator(new DefaultItemAnimator());
            adapter = new RecyclerViewCarouselAdapter(((MainActivity) getActivity()).getBrawlersModelList(), getActivity(), new ChangeBrawlerListener() {
                @Override
                public void ChangeBrawker(String id, int pos) {
                    // A carousel tap shows the loading dialog, switches the selected brawler and
                    // resets its last-id value. It then empties playersByBrawler so
                    // processBrawlers rebuilds the adapter instead of appending the new brawler's
                    // players to the old ones.
                    SingletonInAppBilling.Instance().getDialogsHelper().showLoading(true);
                    selectedBrawlerId = id;
                    SingletonInAppBilling.Instance().setLAST_TOP_BRAWLERS_ID_FIREBASE("-1");
                    playersByBrawler = new ArrayList<>();
                    processBrawlers();
                }
            });
            rvBrawlersCarousel.setLayoutManager(layoutManagerBrawlers);
            rvBrawlersCarousel.setAdapter(adapter);
            rvBrawlersCarousel.setNestedScrollingEnabled(false);
        }

        // Runs on every call, so each selection of the brawlers tab fetches another page for the
        // current brawler.
        processBrawlers();

    }

    /**
     * Fetches a page of top clubs. firstClubsLoad, rather than the list size, decides between
     * building the adapter and appending.
     */
    private void processClubs() {
        ClubsModel.getClubs(getActivity(), new FinishClubs() {
            @Override
            public void GetTopsCLubs(List<ClubsModel> clubsModel) {
                // The field is replaced on every response. The first response, and the first after
                // a pull-down refresh, becomes the adapter's backing list; later ones are copied
                // into it.
                clubsModelList = clubsModel;
                if (firstClubsLoad == true) {
                    firstClubsLoad = false;
                    rvClubs.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // Stored in layoutManagerBrawlers, the same field the carousel uses; the clubs
                    // list reads it straight back on the next lines.
                    layoutManagerBrawlers = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rvClubs.setItemAnimator(new DefaultItemAnimator());
                    adapterClubs = new RecyclerViewTopClubsAdapter(clubsModelList, getActivity());
                    rvClubs.setLayoutManager(layoutManagerBrawlers);
                    rvClubs.setAdapter(adapterClubs);
                    rvClubs.setNestedScrollingEnabled(false);
                } else {
                    // Each later call appends the page after the stored clubs cursor.
                    adapterClubs.getclubsModelList().addAll(clubsModelList);
                }
                // Runs after both branches, so first loads and appended pages both redraw.
                adapterClubs.notifyDataSetChanged();
                if (SingletonInAppBilling.Instance().getDialogsHelper() != null)
                    SingletonInAppBilling.Instance().getDialogsHelper().hideLoading();
            }
        });
    }


    /**
     * Forwards to the host listener only if onAttach found one; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; callbacks that arrive later rely on the null checks above.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed after detach does nothing.
        mListener = null;
    }

    /**
     * Called from outside to leave the profile overlay. It hides the frame and shows the refresh
     * layout again, reversing processProfileFromTop's visibility changes.
     */
    public void processBack() {
        if (transaction != null) {
            transaction.addToBackStack("profileFromTop");
        }
        fragmentTopItems.setVisibility(View.GONE);
        swipyrefreshlayout.setVisibility(View.VISIBLE);
    }

    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Public entry for loading players. It shows the loading dialog, and getTopPlayers only
     * fetches players if that tab is checked.
     */
    public void processPlayers() {
        if (this.playersEnabled) {
            SingletonInAppBilling.Instance().getDialogsHelper().showLoading(true);
            getTopPlayers();
        }
    }


}
