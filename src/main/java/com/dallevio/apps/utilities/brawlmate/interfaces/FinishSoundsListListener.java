/*
 * Callback that receives a list of SoundsModel entries through its FinishGetList method.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.SoundsModel;

import java.util.List;

public interface FinishSoundsListListener {

    void FinishGetList(List<SoundsModel> sounds);
}
