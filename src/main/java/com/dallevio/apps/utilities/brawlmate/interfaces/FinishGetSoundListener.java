package com.dallevio.apps.utilities.brawlmate.interfaces;

/**
 * Receives the sound path plus a flag telling whether it is new.
 */
public interface FinishGetSoundListener {

    void getSound(boolean isNew, String path);
}
