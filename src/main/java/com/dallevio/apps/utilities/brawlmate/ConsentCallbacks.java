/*
 * Relays two consent callbacks from the Google User Messaging Platform to static methods on
 * MainActivity. When consent info finishes updating, MainActivity is told. When a consent form has
 * loaded, MainActivity is asked to show it, with the stored activity passed along.
 */
package com.dallevio.apps.utilities.brawlmate;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/** Forwards consent info and form loading callbacks to {@link MainActivity}. */
public final class ConsentCallbacks
    implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

  /**
   * Passed as the first argument to each MainActivity call below, so both callbacks act on this
   * one activity.
   */
  public final MainActivity activity;

  public ConsentCallbacks(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConsentFormLoadSuccess(final ConsentForm consentForm) {
    MainActivity.showConsentForm(activity, consentForm);
  }

  @Override
  public final void onConsentInfoUpdateSuccess() {
    MainActivity.onConsentInfoUpdated(activity);
  }
}
