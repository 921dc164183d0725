/*
 * Reports a consent form dismissal to MainActivity by passing on the FormError it receives. Unlike
 * ConsentCallbacks, it holds no activity reference.
 */
package com.dallevio.apps.utilities.brawlmate;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Forwards the consent form dismissal to {@link MainActivity}. */
public final class ConsentDismissListener
    implements ConsentForm.OnConsentFormDismissedListener {

  @Override
  public final void onConsentFormDismissed(final FormError formError) {
    MainActivity.handleConsentFormError(formError);
  }
}
