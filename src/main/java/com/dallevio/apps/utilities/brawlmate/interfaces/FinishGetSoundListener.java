package com.dallevio.apps.utilities.brawlmate.interfaces;

/**
 * Receives the saved sound path plus a flag telling whether it was saved.
 */
public interface FinishGetSoundListener {

    void getSound(boolean saved, String path);
}
