/*
 * Callback that ClubsModel.getClubs calls with one page of clubs.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.ClubsModel;

import java.util.List;

public interface FinishClubs {

    void GetTopsCLubs(List<ClubsModel> clubs) ;
}
