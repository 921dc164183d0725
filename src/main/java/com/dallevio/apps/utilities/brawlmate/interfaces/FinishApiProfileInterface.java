/*
 * Callback that reports a boolean isOk flag together with a profile tag string.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface FinishApiProfileInterface {
    void finishProfileModel(boolean isOk, String profileTag);
}
