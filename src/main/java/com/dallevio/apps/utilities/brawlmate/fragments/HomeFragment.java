/*
 * Shows a home screen with two tabs picked by a radio group: current and upcoming events, and a
 * news list, each inside its own pull-to-refresh layout. onCreateView starts the event fetch,
 * binds the views, gives both refresh layouts the same listener and swaps the visible panel when
 * the checked button changes. News loads lazily through GetNews, which fetches only when the
 * shared last-news id in SingletonInAppBilling is "0" or the getNews flag is already set. A top
 * pull resets that id to rebuild the list, and a bottom pull appends to the existing adapter.
 * Fetch callbacks null-check bound views because they may run after onDestroyView has cleared
 * them.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewEventsAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewNewsAdapter;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishEventsListener;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishNewsListener;
import com.dallevio.apps.utilities.brawlmate.models.ItemEventModel;
import com.dallevio.apps.utilities.brawlmate.models.NewsModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.events)
    RadioButton events;
    @BindView(R.id.news)
    RadioButton news;
    @BindView(R.id.rvCurrentEvents)
    RecyclerView rvCurrentEvents;
    @BindView(R.id.nestedEventsItems)
    NestedScrollView nestedEventsItems;
    @BindView(R.id.rvUpcoming)
    RecyclerView rvUpcoming;

    private RecyclerViewEventsAdapter adapter;
    private RecyclerView.LayoutManager layoutManagerEvents;
    @BindView(R.id.radiosType)
    RadioGroup radiosType;
    private RecyclerViewEventsAdapter adapterUpcoming;
    @BindView(R.id.swipyrefreshlayout)
    SwipyRefreshLayout swipyrefreshlayout;
    @BindView(R.id.recyclerviewNews)
    RecyclerView recyclerviewNews;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.linYoutubeNews)
    LinearLayout linYoutubeNews;

    public Unbinder unbinder;
    private RecyclerViewNewsAdapter newsAdapter;
    public List newsItems;
    private SharedPreferences sharedPrefs;

    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.swipyEventsRefresh)
    SwipyRefreshLayout swipyEventsRefresh;
    @BindView(R.id.linEvents)
    LinearLayout linEvents;
    /**
     * Gates GetNews. It is set when the last-news id is "0" or a news refresh starts, and cleared
     * only after a non-empty result is shown, so an empty result leaves it true and the next call
     * fetches again.
     */
    private boolean getNews = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and an empty argument bundle is attached.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id check comes first, so a reset id of "0" forces a fetch even after getNews was
     * cleared. The fetch is skipped when the fragment is detached or the Firebase helper is null,
     * and then no loading dialog is hidden here.
     */
    public void GetNews() {
        if (SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") == 0)
            getNews = true;

        if (getActivity() != null && SingletonInAppBilling.getFirebaseHelper() != null && getNews) {

            NewsModel.getNews(getActivity(), sharedPrefs, new FinishNewsListener() {
                @Override
                public void finishFirebaseNews(List<NewsModel> listNews) {
                    // The list from the callback replaces newsItems, which onRefresh later appends
                    // to on a bottom pull.
                    newsItems = listNews;


                    if (scroll != null)
                        scroll.setVisibility(View.VISIBLE);
                    if (recyclerviewNews != null) {
                        // An adapter is built only for a non-empty list; with an empty one the
                        // recycler keeps its previous adapter and getNews stays true.
                        if (newsItems.size() > 0) {
                            // This LinearLayoutManager is replaced a few lines below by a
                            // one-column GridLayoutManager, which is the one in effect.
                            recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerviewNews.setItemAnimator(new DefaultItemAnimator());
                            newsAdapter = new RecyclerViewNewsAdapter(newsItems, getActivity(), recyclerviewNews);
                            recyclerviewNews.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                            recyclerviewNews.setAdapter(newsAdapter);
                            // With nested scrolling off, the recycler scrolls as part of the outer
                            // NestedScrollView rather than on its own.
                            recyclerviewNews.setNestedScrollingEnabled(false);
                            // Returns the freshly filled list to its top.
                            scroll.setScrollY(0);
                            getNews = false;
                        }
                    }
                    // The loading dialog is hidden whatever the list size, which ends the spinner
                    // shown by a top-pull refresh.
                    if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                        ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                }
            });
        }
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host implements the interface; otherwise onButtonPressed
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // setEvents runs before the views are bound, and its callbacks fill the lists only if the
        // recyclers are bound by the time they run.
        setEvents();

        // sharedPrefs must be set here, because GetNews and onRefresh pass it to
        // NewsModel.getNews.
        sharedPrefs = getActivity().getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        ModuleMenuUtilities.ChangeLanguage(getActivity());
        // Both layouts use the same pull distance and this same listener, and onRefresh tells them
        // apart by which radio button is checked.
        swipyrefreshlayout.setDistanceToTriggerSync(50);
        swipyrefreshlayout.setOnRefreshListener(this);

        swipyEventsRefresh.setDistanceToTriggerSync(50);
        swipyEventsRefresh.setOnRefreshListener(this);


        // Every tab change calls AddInterstitialWithCount before the panels are switched.
        radiosType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Utilities.AddInterstitialWithCount(getActivity());

                if (events.isChecked()) {
                    linYoutubeNews.setVisibility(View.GONE);
                    linEvents.setVisibility(View.VISIBLE);
                } else {

                    linEvents.setVisibility(View.GONE);
                    linYoutubeNews.setVisibility(View.VISIBLE);
                    // News is fetched on switching to the tab only while the id is still "0";
                    // later switches show the list already loaded.
                    if (SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") == 0) {
                        GetNews();
                    }
                }
            }
        });
        Utilities.checkForBigBanner(getActivity(), adView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, so callbacks arriving afterwards find null views. A
        // second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Example: a top pull on the news tab shows the loading dialog, resets the id to "0" and
     * empties both lists, then GetNews builds a new adapter. A bottom pull instead appends the
     * fetched items to the current adapter. On the events tab, only a top pull reloads.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        if (news.isChecked()) {
            getNews = true;
            // The direction is compared by its string name, so any direction other than "TOP",
            // which means a bottom pull, takes the append branch.
            if (direction.toString().compareTo("TOP") == 0) {
                if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                    ((MainActivity) getActivity()).getDialogsHelper().showLoading(true);
                // Resetting the id to "0" makes the check inside GetNews set getNews and fetch
                // from the start.
                SingletonInAppBilling.Instance().setLAST_NEWS_ID_FIREBASE("0");
                newsItems = new ArrayList();
                // Emptying the adapter's shown list clears the old items before GetNews builds the
                // new adapter.
                if (newsAdapter != null)
                    newsAdapter.setShowNewsList(new ArrayList());
                GetNews();
            } else {
                // Appending needs an adapter from an earlier successful GetNews; without one a
                // bottom pull fetches nothing and only the indicator timer runs.
                if (newsAdapter != null) {
                    NewsModel.getNews(getActivity(), sharedPrefs, new FinishNewsListener() {
                        @Override
                        public void finishFirebaseNews(List<NewsModel> listNews) {
                            if (listNews.size() > 0) {
                                // Both newsItems and the adapter's shown list are extended before
                                // notifyDataSetChanged; an empty result changes nothing.
                                newsItems.addAll(listNews);
                                newsAdapter.getShowNewsList().addAll(listNews);
                                Log.d("noticias totals", newsAdapter.getShowNewsList().size() + "");
                                newsAdapter.notifyDataSetChanged();
                                if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                                    ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }
                        }
                    });
                }
            }
        } else {
            // A bottom pull on the events tab reloads nothing and only ends with the indicator
            // being stopped.
            if (direction.toString().compareTo("TOP") == 0)
                setEvents();
        }

        // Stop the refresh indicator of the refreshing tab after a short delay
        final boolean newsRefreshing = news.isChecked();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The indicator stops after 3000 ms whether or not the fetch has finished. The tab
                // is the one read when the refresh started. The activity may be gone by then.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (newsRefreshing) {
                                if (swipyrefreshlayout != null)
                                    swipyrefreshlayout.setRefreshing(false);
                            } else {
                                if (swipyEventsRefresh != null)
                                    swipyEventsRefresh.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Calls ItemEventModel.getCurrentEvents twice, once with FirebaseHelper's current-events
     * source and once with its upcoming source. Each callback builds a new adapter for its own
     * recycler, so a refresh replaces the lists instead of appending to them.
     */
    public void setEvents() {
        ItemEventModel.getCurrentEvents(getActivity(), FirebaseHelper.getCURRENT_EVENTS(), new FinishEventsListener() {

            @Override
            public void FinishEvents(List<ItemEventModel> listCurrent) {

                if (rvCurrentEvents != null) {
                    rvCurrentEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvCurrentEvents.setItemAnimator(new DefaultItemAnimator());
                    adapter = new RecyclerViewEventsAdapter(listCurrent, getActivity());
                    // The one-column GridLayoutManager replaces the LinearLayoutManager set just
                    // above.
                    rvCurrentEvents.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    rvCurrentEvents.setAdapter(adapter);
                    rvCurrentEvents.setNestedScrollingEnabled(false);
                }
            }
        });

        ItemEventModel.getCurrentEvents(getActivity(), FirebaseHelper.getUPCOMING_EVENTS(), new FinishEventsListener() {
            @Override
            public void FinishEvents(List<ItemEventModel> listCurrent) {

                if (rvUpcoming != null) {
                    rvUpcoming.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvUpcoming.setItemAnimator(new DefaultItemAnimator());
                    adapterUpcoming = new RecyclerViewEventsAdapter(listCurrent, getActivity());
                    // The upcoming list uses the same one-column grid as the current list.
                    rvUpcoming.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    rvUpcoming.setAdapter(adapterUpcoming);
                    rvUpcoming.setNestedScrollingEnabled(false);
                }
            }
        });


    }


    /**
     * Implemented by a hosting activity that wants to receive interaction
     * events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
