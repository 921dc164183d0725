/*
 * Dialog fragment that binds its buttons with ButterKnife when its view is created and unbinds
 * them when the view is destroyed. Both buttons go to one click handler, and only Yes opens the
 * system screen before the dialog closes.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.brawlmate.R;

/**
 * Asks for the permission to change system settings: Yes opens the system screen for this app, No
 * closes.
 */
public class PermitionPopUpFragment extends DialogFragment {
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_up_permition, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView, so the bound references are released once the
        // view is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.popUpYes, R.id.popUpNo})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.popUpYes) {
            // The "package:" URI plus this app's package name opens the system write-settings page
            // for this app. dismiss follows for both buttons.
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + requireActivity().getPackageName())));
        }
        dismiss();
    }
}
