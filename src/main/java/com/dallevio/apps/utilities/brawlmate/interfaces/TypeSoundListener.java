package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface TypeSoundListener {

    /**
     * Reports the chosen sound uri and its id; is_ok marks success.
     */
    void setSound(boolean is_ok, String uri, String sound_id);

    void typeSound(int pos);
}
