package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;

import java.util.List;

/**
 * Loads music categories, then paged music lists per category and type, each delivered through a
 * LoadCallback.
 */
public interface MusicLoader {
    void loadCategories(LoadCallback<List<SSZMediaMusicCategory>> callback);

    void loadMusicList(String categoryId, int type, int page, LoadCallback<SSZMediaMusicListResponseModel> callback);

    /** A page (from 1) of the music under the keyword (the chooser's tab), at most pageSize tracks. */
    void getMusicList(String kw, int page, int pageSize, LoadCallback<SSZMediaMusicListResponseModel> callback);
}
