/*
 * Runnable that writes one image record, built from an id and an update time, through the store's
 * RNImageDao with createOrUpdate. The values are captured at construction, so the task can be
 * queued and run later. A write error is caught and dropped without logging.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.dalveren.app.database.orm.bean.DBRNImage;

import java.util.Objects;

public final class SaveRnImageTask implements Runnable {
    public final RnImageStore store;
    public final String imageId;
    public final long updateTime;

    public SaveRnImageTask(RnImageStore store, String imageId, long updateTime) {
        this.store = store;
        this.imageId = imageId;
        this.updateTime = updateTime;
    }

    @Override
    public final void run() {
        RnImageStore rnImageStore = this.store;
        String imageId = this.imageId;
        long updateTime = this.updateTime;
        ChatDaoHolder rnImageDao = rnImageStore.rnImageDao;
        // A null DAO throws here, outside the try, so this is the only failure that reaches
        // whoever runs the task.
        Objects.requireNonNull(rnImageDao);
        try {
            rnImageDao.getDao().createOrUpdate(new DBRNImage(imageId, updateTime));
        } catch (Exception unused) {
        }
    }
}
