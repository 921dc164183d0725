/*
 * Callback that BrawlersModel.getAllBrawlers calls with parsed brawlers, or an empty list.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.BrawlersModel;

import java.util.List;

public interface FinishBrawlers {

    void GetBrawlers(List<BrawlersModel> brawlers);
}
