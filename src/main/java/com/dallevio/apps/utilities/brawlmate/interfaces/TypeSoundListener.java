package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface TypeSoundListener {

    /**
     * Reports the chosen sound file and its playlist key; type is true to share the sound and
     * false to set it as a ringtone or notification sound.
     */
    void setSound(boolean type, String file, String key);

    void typeSound(int type);
}
