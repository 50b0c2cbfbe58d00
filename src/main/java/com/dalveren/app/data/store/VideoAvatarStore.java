/*
 * Holds the VideoAvatarDao, fetched by its key from the DatabaseManager DAO map when the store is
 * constructed.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.VideoAvatarDao;

public class VideoAvatarStore {

    public VideoAvatarDao videoAvatarDao;

    public VideoAvatarStore() {
        videoAvatarDao = (VideoAvatarDao) DatabaseManager.getInstance().getDaoMap().get("SHOPEE_VIDEO_AVATAR");
    }

}
