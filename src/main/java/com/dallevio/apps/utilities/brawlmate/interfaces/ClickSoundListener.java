package com.dallevio.apps.utilities.brawlmate.interfaces;

/**
 * Receives the uri, name and id of the clicked sound.
 */
public interface ClickSoundListener {

    void onClickSound(String uri, String name, String id);
}
