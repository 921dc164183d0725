package com.dallevio.apps.utilities.brawlmate.interfaces;

/**
 * Interface to get the info of the change of brawler
 */
public interface ChangeBrawlerListener {

    /**
     * @param brawlerId
     * @param position
     */
    void ChangeBrawker(String brawlerId, int position);
}
