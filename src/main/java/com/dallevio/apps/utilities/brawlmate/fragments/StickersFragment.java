/*
 * Shows a screen with a sticker-pack button and an ad banner area. onCreateView inflates the
 * layout and binds adView and relBtnStickers. It then applies the app language, initialises the
 * mobile ads SDK and lets the banner helper fill adView; onDestroyView releases those bindings.
 * Once a stickers preference key exists, a tap on the button adds the stickers straight away.
 * Otherwise the tap first opens the stickers popup and adds the stickers only if that popup
 * reports success.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishVideo;
import com.dallevio.apps.utilities.brawlmate.utilities.Popup;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.ModuleMenuUtilities;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link StickersFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StickersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StickersFragment extends Fragment {

    public StickersFragment() {
        // Required empty public constructor
    }

    private OnFragmentInteractionListener mListener;
    private RewardedAd rewardedVideoAd;


    /**
     * Both arguments are ignored, so the result is the same as calling the constructor.
     */
    public static StickersFragment newInstance(String param1, String param2) {
        StickersFragment fragment = new StickersFragment();
        return fragment;
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the view bindings.
     */
    public Unbinder unbinder;

    @BindView(R.id.adView)
    RelativeLayout adView;

    @BindView(R.id.relBtnStickers)
    RelativeLayout relBtnStickers;

    public RelativeLayout getAdView() {
        return adView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is still accepted. In that case mListener
        // stays null and onButtonPressed does nothing.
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_stickers, container, false);
        // Binding must happen before checkForBigBanner below, which receives adView and would
        // otherwise get null.
        unbinder = ButterKnife.bind(this, rootView);
        ModuleMenuUtilities.ChangeLanguage(getActivity());
        MobileAds.initialize(getActivity());
        Utilities.checkForBigBanner(getActivity(), adView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.relBtnStickers)
    public void onViewClicked() {
        // The host activity must be a MainActivity, or this cast throws. The popup is skipped
        // whenever the preference key is present, whatever its stored value.
        if (!((MainActivity) getActivity()).getSharedPrefs().contains(getActivity().getString(R.string.preferences_stickers))) {
            Popup.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                @Override
                public void finish(boolean result) {
                    // A false result leaves the stickers unpacked.
                    if (result)
                        Utilities.PackStickers(getActivity());
                }
            });
        } else {
            Utilities.PackStickers(getActivity());

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so the fragment stops referring to the activity it was attached to.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
