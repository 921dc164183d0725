/*
 * Callback that receives a list of LeaderboardsModel entries through its GetTops method.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.LeaderboardsModel;

import java.util.List;

public interface FinishPlayers {

    void GetTops(List<LeaderboardsModel> players);
}
