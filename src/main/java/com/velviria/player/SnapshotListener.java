package com.velviria.player;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
