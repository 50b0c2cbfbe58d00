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
}
