/*
 * Shows a share dialog whose button builds a plain-text ACTION_SEND intent from the share text
 * plus the package's store link. It wraps that intent in a system chooser, starts it from a
 * statically held activity for a result, and then dismisses. setActivity and setContext must both
 * be called before the button is tapped, because the click reads the two static fields directly.
 */
package com.dallevio.mainmenu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dallevio.mainmenu.R;

/**
 * Share and reward: Share sends the app's store link through a chooser whose result comes back to
 * the activity as SHARE_REQUEST_CODE.
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * MenuTest checks that the chooser is started with this request code.
     */
    public static final int SHARE_REQUEST_CODE = 4242;

    /**
     * Both fields are static, so each setter call replaces the value for every instance of the
     * dialog.
     */
    private static Activity activity;
    private static Context context;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    public void setActivity(Activity activity) {
        ShareDialogFragment.activity = activity;
    }

    public void setContext(Context context) {
        ShareDialogFragment.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.btnShare).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text)
                    + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
            activity.startActivityForResult(Intent.createChooser(share, context.getString(R.string.share)), SHARE_REQUEST_CODE);
            dismiss();
        });
        return view;
    }
}
