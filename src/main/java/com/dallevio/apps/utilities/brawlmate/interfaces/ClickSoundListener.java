package com.dallevio.apps.utilities.brawlmate.interfaces;

/**
 * Receives the file, playlist key and name of the clicked sound.
 */
public interface ClickSoundListener {

    void onClickSound(String file, String key, String name);
}
