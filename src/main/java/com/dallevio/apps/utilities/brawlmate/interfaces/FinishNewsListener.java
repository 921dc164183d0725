/*
 * Callback that receives a list of NewsModel items in one call.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.NewsModel;

import java.util.List;

public interface FinishNewsListener {

    void finishFirebaseNews(List<NewsModel> news);
}
