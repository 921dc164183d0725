/*
 * Shows a player's profile for a tag and moves between a login panel and a profile panel. A tag
 * comes from the text field, from the saved tagPlayer preference via setTag(), or from
 * setTagSearch() before the view exists. goTag asks ProfileModel.getProfilePlayerFromAPI to fetch
 * it, and on success goProfileFromFirebase loads the profile for tagSearch, after which
 * setProfileView fills the header, stats and brawler list. tagSearch, isFromProfile and
 * profileModel are shared by these steps, and setFromProfile must be called before onCreateView
 * because that flag decides the ad, the tag field and the failure handling. Callbacks return early
 * once the views are unbound, and logout() clears the saved tag and returns to the login panel.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewBrawlersProfileAdapter;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishApiProfileInterface;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishProfileInterface;
import com.dallevio.apps.utilities.brawlmate.models.ProfileModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfileFragment extends Fragment {


    /**
     * Set in onAttach only when the host implements OnFragmentInteractionListener and cleared in
     * onDetach, so it is null otherwise.
     */
    private OnFragmentInteractionListener mListener;
    public ProfileFragment() {
        // Required empty public constructor
    }
    /**
     * Tag currently searched; empty means none. When it is non-empty at onCreateView a lookup
     * starts, and goProfileFromFirebase saves it under the tagPlayer preference key when
     * isFromProfile is true.
     */
    private String tagSearch="";
    /**
     * Written only through setSetTag and reset to false by logout; inside this class it is read
     * only by isSetTag.
     */
    private boolean setTag=false;
    /**
     * True when this screen runs its own tag search. When false, the profile panel shows at once,
     * the ad and refresh button are hidden, and a missing profile makes the activity go back.
     */
    private boolean isFromProfile=true;
    @BindView(R.id.brawlers)
    RadioButton brawlers;
    @BindView(R.id.radiosProfile)
    RadioGroup radiosProfile;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.rvBrawlers)
    RecyclerView rvBrawlers;
    @BindView(R.id.stats)
    RadioButton stats;
    @BindView(R.id.imgGift)
    ImageView imgGift;
    @BindView(R.id.linProfile)
    LinearLayout linProfile;
    @BindView(R.id.progressBarLevel)
    ProgressBar progressBarLevel;
    @BindView(R.id.relLevel)
    RelativeLayout relLevel;
    @BindView(R.id.txtExpLevel)
    TextView txtLevel;
    @BindView(R.id.imgProfileImg)
    ImageView imgProfileImg;
    @BindView(R.id.txtPalyerName)
    TextView txtPalyerName;
    @BindView(R.id.txtTagClan)
    TextView txtTagClan;
    @BindView(R.id.txtClanType)
    TextView txtClanType;
    @BindView(R.id.txtTrophies)
    TextView txtTrophies;
    @BindView(R.id.imgClan)
    ImageView imgClan;
    @BindView(R.id.txtLevelTop)
    TextView txtLevelTop;
    @BindView(R.id.txthTrophiesTop)
    TextView txthTrophiesTop;
    @BindView(R.id.progressBarhTrophies)
    ProgressBar progressBarhTrophies;
    @BindView(R.id.relhTrophies)
    RelativeLayout relhTrophies;
    @BindView(R.id.imgLeague)
    ImageView imgLeague;
    @BindView(R.id.txtHighestTrophies)
    TextView txtHighestTrophies;
    @BindView(R.id.txtTag)
    TextView txtTag;
    @BindView(R.id.linClan)
    LinearLayout linClan;
    @BindView(R.id.linStats)
    LinearLayout linStats;
    @BindView(R.id.txt3vs3Victories)
    TextView txt3vs3Victories;
    @BindView(R.id.txtSoloVictories)
    TextView txtSoloVictories;
    @BindView(R.id.txtDuoVictories)
    TextView txtDuoVictories;
    @BindView(R.id.txtBestRoboRumbleTime)
    TextView txtBestRoboRumbleTime;
    @BindView(R.id.txtBestTimeBoss)
    TextView txtBestTimeBoss;
    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.linLogin)
    LinearLayout linLogin;
    @BindView(R.id.etTag)
    EditText etTag;
    @BindView(R.id.btnRefresh)
    FloatingActionButton btnRefresh;
    @BindView(R.id.relContentProfile)
    RelativeLayout relContentProfile;
    /**
     * Released in onDestroyView; ButterKnife then nulls the bound view fields, which is what the
     * btnRefresh null checks in the callbacks rely on.
     */
    public Unbinder unbinder;
    private RecyclerViewBrawlersProfileAdapter rvBrawlersAdapter;
    private RecyclerView.LayoutManager layoutManagerBrawlers;
    /**
     * Replaced by each non-null model a profile load returns, and by an empty ProfileModel on
     * logout.
     */
    private ProfileModel profileModel;
    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        return new ProfileFragment();
    }

    /**
     * This method set the profile views.
     * @param showEvent
     */
    private void setProfileView(boolean showEvent){
        // Called first so the right panel is visible on both branches.
        setLinealProfiler(showEvent);
        if (showEvent){
            txtPalyerName.setText(profileModel.getName());
            txtTag.setText(profileModel.getTag());

            txtTagClan.setText(profileModel.getcTag());

            txtClanType.setText(profileModel.getcName());

            // The avatar id is formatted into a URL template kept in string resources; the clan
            // badge and league images below follow the same pattern.
            String urlImgAvatar=String.format(getResources().getString(R.string.url_player_avatar),String.valueOf(profileModel.getAvatar()));
            Picasso.get().load(urlImgAvatar).into(imgProfileImg);
            String urlImgClan=String.format(getResources().getString(R.string.url_player_clan_img),
                    String.valueOf(profileModel.getcBadge()));
            Picasso.get().load(urlImgClan).into(imgClan);
            txtLevel.setText(String.valueOf(profileModel.getExpLevel()));
            txtLevelTop.setText(profileModel.getLevel());
            // Percent of level progress from a "current/max" string, e.g. "3/10" gives 3*100/10 =
            // 30. With no "/", a max of 0 or less, or a part that is not a number, it stays 0.
            int percentProgressLevel=0;
            try {
                if (profileModel.getLevel().contains("/")) {
                    String[] separated = profileModel.getLevel().split("/");
                    if (Integer.valueOf(separated[1])>0) {
                        percentProgressLevel = (Integer.valueOf(separated[0]) * 100) / Integer.valueOf(separated[1]);
                    }
                }
            }catch (Exception e){
                // Unparsable level: progress stays at 0
            }
            progressBarLevel.setProgress(percentProgressLevel);

            txthTrophiesTop.setText(profileModel.getTrophies()+"/"+profileModel.getNextTimeline());
            // Percent toward the next trophy step, e.g. 500 trophies with nextTimeline 1000 gives
            // 50. When nextTimeline is 0 or less the raw trophy count is passed, and the bar
            // clamps it to its maximum.
            if (profileModel.getNextTimeline()>0)
                progressBarhTrophies.setProgress((profileModel.getTrophies()*100)/profileModel.getNextTimeline());
            else {
                progressBarhTrophies.setProgress(profileModel.getTrophies());
            }
            String urlLeague=String.format(getResources().getString(R.string.url_player_league),profileModel.getLeague());
            Picasso.get().load(urlLeague).into(imgLeague);
            txtHighestTrophies.setText(profileModel.gethTrophies()+"");

            ///////////STATS//////////////
            txtTrophies.setText(String.valueOf(profileModel.getTrophies()));
            txt3vs3Victories.setText(String.valueOf(profileModel.getTrioV()));
            txtSoloVictories.setText(String.valueOf(profileModel.getSoloV()));
            txtDuoVictories.setText(String.valueOf(profileModel.getDuoV()));
            txtBestRoboRumbleTime.setText(String.valueOf(profileModel.getrRumble()));
            txtBestTimeBoss.setText(profileModel.getBoss());
            ////////BRAWLERS//////////
            rvBrawlers.setLayoutManager(new LinearLayoutManager(getActivity()));
            layoutManagerBrawlers = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvBrawlers.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is built on every call from the current model's brawler list, so a
            // refresh replaces the old list.
            rvBrawlersAdapter = new RecyclerViewBrawlersProfileAdapter(profileModel.getProfileBrawleresModelList(),getActivity());
            // This last layout manager, a one-column grid, is the one the list uses; the
            // LinearLayoutManager set above is replaced here.
            rvBrawlers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            rvBrawlers.setAdapter(rvBrawlersAdapter);
            rvBrawlers.setNestedScrollingEnabled(false);
        }else {
            // With false the model is emptied and the saved tag is removed, so a later setTag()
            // call will not reload this player.
            profileModel=new ProfileModel();//Things Empty
            ((MainActivity)getActivity()).getEd().remove(getActivity().getResources().getString(R.string.tagPlayer));
            ((MainActivity)getActivity()).getEd().commit();
        }

    }




    public RelativeLayout getAdView() {
        return adView;
    }

    public String getTagSearch() {
        return tagSearch;
    }

    /**
     * An empty tag does nothing. Otherwise loading is shown and the API is asked for the player. A
     * success continues into goProfileFromFirebase; a failure hides loading and shows the
     * not-found snackbar.
     */
    public void goTag(String tag){
        if (!tag.isEmpty()) {
            if (((MainActivity)getActivity()).getDialogsHelper()!=null){
                ((MainActivity)getActivity()).getDialogsHelper().showLoading(false);
            }
            ProfileModel.getProfilePlayerFromAPI(getActivity(), tag, ((MainActivity) getActivity()).getCoordinator(), new FinishApiProfileInterface() {
                @Override
                public void finishProfileModel(boolean response, String tag) {
                    // As below, an answer that arrives after the screen was left is dropped.
                    if (btnRefresh == null) {
                        return;
                    }
                    if (response){
                        // tagSearch takes the tag the callback reports, not the argument passed to
                        // goTag.
                        tagSearch = tag;//Set tagSearch to get from Firebase
                        goProfileFromFirebase();
                    }else {
                        if (getActivity()!=null && ((MainActivity)getActivity()).getDialogsHelper()!=null) {
                            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            ((MainActivity) getActivity()).getDialogsHelper().showSnackBar(SingletonInAppBilling.getInstance().getCoordinatorLayout(),
                                    getActivity().getResources().getString(R.string.no_player_found),getActivity().getResources().getColor(R.color.alert_snackbar));
                        }

                    }

                }
            });
        }
    }

    /**
     * This method do the request to get the firebase profile and adapt the perfil fragment.
     */
    private void goProfileFromFirebase(){
        if (getActivity()!=null && ((MainActivity)getActivity()).getDialogsHelper()!=null) {
            ((MainActivity) getActivity()).getDialogsHelper().showLoading(true);
        }
        ProfileModel.getProfile(getActivity(), ((MainActivity) getActivity()).getCoordinator(), new FinishProfileInterface() {
            @Override
            public void finishProfileModel(boolean response, ProfileModel profileModel) {
                // The views are unbound once the screen is left, and then the answer is dropped.
                if (btnRefresh == null) {
                    return;
                }
                // The tag is saved and the refresh button shown before the result is checked, so
                // this also happens when no profile comes back.
                if (isFromProfile) {
                    /////In case we search the profile in this screen
                    ((MainActivity)getActivity()).getEd().putString(getActivity().getResources().getString(R.string.tagPlayer), getTagSearch());
                    ((MainActivity)getActivity()).getEd().commit();
                    Utilities.AddInterstitialWithCount(getActivity());
                    btnRefresh.setVisibility(View.VISIBLE);
                }else {//Hide the refresh button
                    btnRefresh.setVisibility(View.GONE);
                }
                if (profileModel!=null) {

                    ProfileFragment.this.profileModel = profileModel;
                    // A model with nextTimeline 0 and empty level and clan name counts as empty.
                    // goTag then fetches the player from the API again and, on success, comes back
                    // here. getLevel and getcName must not be null here, or compareTo throws.
                    if (ProfileFragment.this.profileModel.getNextTimeline() == 0 && ProfileFragment.this.profileModel.getLevel().compareTo("")==0 && ProfileFragment.this.profileModel.getcName().compareTo("")==0) {
                        //the returned model is empty
                        goTag(getTagSearch());//Refresh profiler
                    }else {//the model is full
                        setLinealProfiler(true);
                        setProfileView(true);
                        if (getActivity()!=null) {
                            // The logout text is shown only when the user looked up their own
                            // profile on this screen.
                            if (isFromProfile) {
                                ((MainActivity) getActivity()).getTxtLogout().setVisibility(View.VISIBLE);
                            }
                            if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }
                        }
                    }
                }else {//There not was a profiler in firebase
                    // Every step in this branch, including going back when isFromProfile is false,
                    // runs only if the activity has a dialogs helper.
                    if (((MainActivity)getActivity()).getDialogsHelper()!=null) {
                        ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                        if (!isFromProfile) {
                            ((MainActivity) getActivity()).onBackPressed();
                        }
                        ((MainActivity) getActivity()).getDialogsHelper().showSnackBar(((MainActivity) getActivity()).getCoordinator(),
                                getActivity().getResources().getString(R.string.no_player_found),getContext().getResources().getColor(R.color.alert_snackbar));
                    }
                }

            }
        }, getTagSearch());
    }

    public boolean isFromProfile() {
        return isFromProfile;
    }

    public void setFromProfile(boolean fromProfile) {
        isFromProfile = fromProfile;
    }


    public boolean isSetTag() {
        return setTag;
    }

    public void setSetTag(boolean setTag) {
        this.setTag = setTag;
    }

    public void setTagSearch(String tagSearch) {
        this.tagSearch = tagSearch;
    }
    /**
     * Hides the logout text, then setProfileView(false) shows the login panel and removes the
     * saved tag. Checking the stats tab fires the radio listener if the tab changes. tagSearch
     * keeps its value.
     */
    public void logout(){

        ((MainActivity)getActivity()).getTxtLogout().setVisibility(View.GONE);
        setProfileView(false);
        profileModel = new ProfileModel();
        ((MainActivity)getActivity()).getEd().remove(getActivity().getResources().getString(R.string.tagPlayer));
        ((MainActivity)getActivity()).getEd().commit();
        // If brawlers was selected, this switches the panels back through the radio listener,
        // which also calls Utilities.AddInterstitialWithCount.
        stats.setChecked(true);
        setTag=false;
        btnRefresh.setVisibility(View.GONE);
    }

    /**
     * Forwards the given uri to the attached listener, if any.
     * @param uri
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is attached without a listener, and
        // onButtonPressed then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before any bound view field is touched; every field annotated with BindView is
        // null until this call.
        unbinder = ButterKnife.bind(this,view);
        ModuleMenuUtilities.ChangeLanguage(getActivity());
        // Only the self-search screen loads the banner and the animated image and listens for the
        // tag field's keyboard action.
        if (isFromProfile) {
            Utilities.checkForBigBanner(getActivity(), adView);
            Glide.with(getActivity()).load(R.raw.tag_anim).into(imgGift);
            /////Eti tag
            etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Send, Done and Go from the keyboard all start the search; other actions fall
                    // through with nothing done.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                        Utilities.closeKeyboard(getActivity());
                        // Clearing focusable drops the focus, and setFocusableInTouchMode(true)
                        // makes the field focusable again so a tap can reopen it.
                        etTag.setFocusable(false);
                        etTag.setFocusableInTouchMode(true);
                        if (!etTag.getText().toString().isEmpty()) {
                            setTagSearch(etTag.getText().toString());
                            goTag(getTagSearch());
                        }
                        // Returning false lets the system still run its default handling for the
                        // action.
                        handled = false;
                    }
                    return handled;
                }
            });
        }else {
            // Viewing another player: the profile panel shows at once and the ad area is hidden.
            setLinealProfiler(true);
            adView.setVisibility(View.GONE);
        }
        // Each tab change shows only one of the stats panel and the brawler list and calls
        // Utilities.AddInterstitialWithCount.
        radiosProfile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Utilities.AddInterstitialWithCount(getActivity());
                switch (checkedId){
                    case R.id.brawlers:
                        linStats.setVisibility(View.GONE);
                        rvBrawlers.setVisibility(View.VISIBLE);
                        break;
                    case R.id.stats:
                        rvBrawlers.setVisibility(View.GONE);
                        linStats.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // A tag set before the view existed is looked up here, after binding, so the callbacks
        // find views to fill.
        if (getTagSearch().compareTo("")!=0){
            goTag(getTagSearch());
        }
        return view;
    }

    /**
     * This method switches between the login view and the profile view.
     * If true, linLogin is GONE and linProfile VISIBLE; otherwise linLogin is VISIBLE and linProfile GONE.
     * @param isFirebaseResponse true to show the profile.
     */
    public void setLinealProfiler(boolean isFirebaseResponse){
        if (isFirebaseResponse){
            linLogin.setVisibility(View.GONE);
            linProfile.setVisibility(View.VISIBLE);
        }else {
            linLogin.setVisibility(View.VISIBLE);
            linProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, answers still pending see btnRefresh as null and are dropped.
        unbinder.unbind();
    }

    /**
     * This method checks if there is a saved player tag and, if so, gets the profile from Firebase.
     */
    public void setTag(){
        // Needs an attached MainActivity with shared preferences; otherwise nothing happens. A
        // saved tag goes straight to goProfileFromFirebase, skipping the API fetch that goTag
        // does, and without one the refresh button and logout text are hidden.
        if (getActivity()!=null && ((MainActivity)getActivity()).getSharedPrefs()!=null) {
            if (((MainActivity) getActivity()).getSharedPrefs().contains(getActivity().getString(R.string.tagPlayer))) {
                 setTagSearch(((MainActivity) getActivity()).getSharedPrefs().getString(getActivity().getString(R.string.tagPlayer), ""));
                 goProfileFromFirebase();
                 ((MainActivity)getActivity()).getTxtLogout().setVisibility(View.VISIBLE);
            }else {
                // btnRefresh must already be bound here, so this method is only safe to call while
                // the view exists.
                btnRefresh.setVisibility(View.GONE);
                ((MainActivity)getActivity()).getTxtLogout().setVisibility(View.GONE);
            }
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @OnClick(R.id.btnRefresh)
    public void onViewClicked() {
        // Reloads the profile for the current tagSearch through goProfileFromFirebase, without the
        // API fetch that goTag does.
        goProfileFromFirebase();
    }
}
