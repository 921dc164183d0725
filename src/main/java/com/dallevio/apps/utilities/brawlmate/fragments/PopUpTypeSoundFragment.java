/*
 * Shows a dialog that asks whether a sound should be used as a ringtone or as a notification, and
 * reports the choice through a TypeSoundListener set by the caller. onCreateView inflates and
 * binds the layout, and the generated binding sends clicks on the three clickable views to
 * onViewClicked. onDestroyView releases that binding. An optional OnFragmentInteractionListener is
 * taken from the host context on attach and dropped on detach.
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

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.helpers.SoundsHelper;
import com.dallevio.apps.utilities.brawlmate.interfaces.TypeSoundListener;

public class PopUpTypeSoundFragment extends DialogFragment {
    public Unbinder unbinder;
    /**
     * Set this with setTypeSoundListener before a click, or the choice is not delivered; while it
     * is null, clicks only close the dialog.
     */
    public TypeSoundListener typeSoundListener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final String ARG_PARAM1 = "param1";

    private OnFragmentInteractionListener mListener;

    public PopUpTypeSoundFragment() {
        // Required empty public constructor
    }

    public static PopUpTypeSoundFragment newInstance() {
        return new PopUpTypeSoundFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and onButtonPressed
        // then has nothing to notify.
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
        View view = inflater.inflate(R.layout.pop_up_type_sound, container, false);
        // Clearing the window background means only the inflated layout draws, instead of the
        // default dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The returned Unbinder is kept so onDestroyView can detach the click listeners from the
        // views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @OnClick({R.id.linNotification, R.id.linRingstone, R.id.popUpNoThanks})
    public void onViewClicked(View view) {
        // The null check covers only the switch. dismiss below runs for every bound view, so
        // popUpNoThanks only closes the dialog, and a missing listener still lets the ringtone and
        // notification views close it.
        if(typeSoundListener!=null)
            switch (view.getId()) {
                case R.id.linRingstone:
                    typeSoundListener.typeSound(SoundsHelper.TYPE_RINGTONE);
                    break;
                case R.id.linNotification:
                    typeSoundListener.typeSound(SoundsHelper.TYPE_NOTIFICATION);
                    break;
                case R.id.popUpNoThanks:

                    break;
            }
        dismiss();
    }

    public void setTypeSoundListener(TypeSoundListener typeSoundListener) {
        this.typeSoundListener = typeSoundListener;
    }
}
