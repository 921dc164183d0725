/*
 * Callback that ItemEventModel.getCurrentEvents calls with parsed events, or an empty list.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.ItemEventModel;

import java.util.List;

public interface FinishEventsListener {

    void FinishEvents(List<ItemEventModel> events);
}
