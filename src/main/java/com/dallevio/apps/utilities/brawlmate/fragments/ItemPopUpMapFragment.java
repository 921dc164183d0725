/*
 * Dialog that shows one map image, loaded by Picasso from a URL built from a map id. newInstance
 * stores the id in the arguments, and onCreate reads it back. onCreateView inflates the popup,
 * makes the window background transparent, binds the image view and starts the load. If the load
 * fails, the dialog dismisses itself and shows a snackbar on the hosting MainActivity.
 * onDestroyView cancels any pending load before unbinding the image view.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ItemPopUpMapFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    public Unbinder unbinder;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mapId;

    @BindView(R.id.imgItem)
    ImageView imgItem;

    private OnFragmentInteractionListener mListener;

    public ItemPopUpMapFragment() {
        // Required empty public constructor
    }

    public static ItemPopUpMapFragment newInstance(int mapId) {
        ItemPopUpMapFragment fragment = new ItemPopUpMapFragment();
        Bundle args = new Bundle();
        // The int is boxed to an Integer, which is Serializable; onCreate casts it back and
        // unboxes it.
        args.putSerializable(ARG_PARAM1, mapId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        if (getArguments() != null) {
            mapId = (int) getArguments().getSerializable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.popup_item, container, false);
        // The transparent window background leaves only the popup_item layout itself visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);
        // The map id is formatted as text into the url_map_events string resource; for example,
        // mapId 42 puts "42" into its placeholder.
        Picasso.get().load(String.format(getActivity().getResources().getString(R.string.url_map_events), String.valueOf(mapId))).into(imgItem, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // dismissAllowingStateLoss still closes the dialog if the activity state has
                // already been saved.
                ItemPopUpMapFragment.this.dismissAllowingStateLoss();
                // The snackbar is shown only while the fragment is still attached and the host's
                // coordinator exists; the cast assumes the host is MainActivity.
                if (getActivity() != null && ((MainActivity) getActivity()).getCoordinator() != null) {
                    DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinator(), getActivity().getResources().getString(R.string.map_no_found), getResources().getColor(R.color.alert_snackbar));
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first keeps a late Picasso result from targeting the image view after it is
        // unbound.
        Picasso.get().cancelRequest(imgItem);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by a hosting activity that wants to receive interaction
     * events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
