package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.ProfileModel;

/**
 * Interface to respond when the profile request is done
 */
public interface FinishProfileInterface {
    /**
     * isOk reports whether the request succeeded; profileModel carries the result.
     */
    void finishProfileModel(boolean isOk,ProfileModel profileModel);
}
