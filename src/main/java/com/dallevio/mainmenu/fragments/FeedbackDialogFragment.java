/*
 * A dialog fragment holding a feedback form. Send reads the three fields, hands them to
 * ModuleMenuUtilities.SendMailToAPi together with a coordinator set earlier through
 * setCoordinatorLayout, and closes at once.
 */
package com.dallevio.mainmenu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.R;

/**
 * Feedback form: Send passes name, e-mail and text to the API and closes.
 */
public class FeedbackDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares the last coordinator set and it survives the fragment being
     * recreated. If setCoordinatorLayout was never called, null is passed on.
     */
    private static CoordinatorLayout coordinatorLayout;

    public static FeedbackDialogFragment newInstance() {
        return new FeedbackDialogFragment();
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        // Although called on an instance, this overwrites the shared static field for all
        // instances.
        FeedbackDialogFragment.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        final EditText name = view.findViewById(R.id.etName);
        final EditText email = view.findViewById(R.id.etEmail);
        final EditText feedback = view.findViewById(R.id.etFeedback);
        view.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // The texts are read when Send is tapped. The argument order is e-mail, feedback,
            // coordinator and then name, not the order of the form.
            ModuleMenuUtilities.SendMailToAPi(requireActivity(), email.getText().toString(), feedback.getText().toString(),
                    coordinatorLayout, name.getText().toString());
            // The dialog closes right after the request is handed off, without waiting for its
            // result.
            dismiss();
        });
        return view;
    }
}
