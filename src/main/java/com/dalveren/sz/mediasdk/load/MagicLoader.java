package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.util.ArrayList;

/**
 * Loads magic tables by type and page and single magic models by request id, and downloads magic
 * packages by id and version.
 */
public interface MagicLoader {
    void downloadMagic(String magicId, int version, int downloadUrlType, SSZMediaLoadListener listener);

    void loadMagic(String requestId, LoadCallback<SSZMediaMagicModel> callback);

    void loadMagicTables(int type, int page, LoadCallback<ArrayList<SSZMediaMagicTable>> callback);

    void cancelDownloads();

    /** Loads the magic effects of tab tabId for the media and magic type. */
    void loadMagicList(String tabId, int mediaType, int magicType, SSZMediaLoadListener listener);

    /** Requests the magic recommendation config. */
    void requestConfig();
}
