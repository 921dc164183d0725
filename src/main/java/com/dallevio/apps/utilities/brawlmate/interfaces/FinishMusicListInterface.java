package com.dallevio.apps.utilities.brawlmate.interfaces;

import com.dallevio.apps.utilities.brawlmate.models.MusicListModel;

import java.util.List;

/**
 * Callback for the music list;
 * the model is different from SoundsModel
 */
public interface FinishMusicListInterface {

    /**
     * Receives the loaded music entries as MusicListModel items.
     */
    void FinishMusicList(List<MusicListModel> sounds);
}
