/*
 * Wires the two buttons of the inflated rate layout. Rate stores its flag, opens the store listing
 * built from the running package name through ModuleMenuUtilities.goToLinks, then dismisses. Later
 * only dismisses.
 */
package com.dallevio.mainmenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.R;

/**
 * Rate prompt: Rate opens the app's store page and remembers it, so the prompt stops; Later closes.
 */
public class RateusDialogFragment extends DialogFragment {

    public static RateusDialogFragment newInstance() {
        return new RateusDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rateus, container, false);
        view.findViewById(R.id.btnRate).setOnClickListener(v -> {
            Context context = requireActivity();
            // commit() writes synchronously, so the flag is on disk before the store page opens;
            // MenuTest reads it right after the click.
            context.getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
                    .putBoolean(getString(R.string.preferences_rate), true).commit();
            ModuleMenuUtilities.goToLinks(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            dismiss();
        });
        view.findViewById(R.id.btnLater).setOnClickListener(v -> dismiss());
        return view;
    }
}
