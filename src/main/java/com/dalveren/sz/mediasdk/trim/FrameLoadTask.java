package com.dalveren.sz.mediasdk.trim;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import java.util.List;

/**
 * Applies a loaded thumbnail bitmap at a given position and triggers UI updates.
 */
public class FrameLoadTask implements Runnable {
    
    /**
     * frameView serves the plain update. The repeat branch re-reads the view through viewRef and
     * stops if the view is gone or no longer repeating.
     */
    public final MediaTrimFrameView.FrameExtractCallback viewRef;
    public final MediaTrimFrameView frameView;
    public final Integer position;
    public final Bitmap bitmap;
    
    public FrameLoadTask(MediaTrimFrameView.FrameExtractCallback viewRef, 
                         MediaTrimFrameView frameView,
                         Integer position, 
                         Bitmap bitmap) {
        this.viewRef = viewRef;
        this.frameView = frameView;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // update thumb frame bitmap
        frameView.thumbAdapter.updateFrameBitmap(position, bitmap);

        // if start last update frame, should update the whole frames' thumb preview after the extra last frame
        if (frameView.repeatMode && position == MediaTrimFrameView.getRealFrameCount(frameView) - 1) {
            // Reached when the last real frame arrives. Each slot from the real frame count up to
            // frameCount is then filled from a real frame, posted 100 ms apart with the first at
            // 100 ms.
            MediaTrimFrameView frameViewRef = viewRef.frameViewRef.get();
            if (frameViewRef == null || !frameViewRef.repeatMode) {
                return;
            }

            // last update frame index
            int lastUpdateFrameIndex = MediaTrimFrameView.getRealFrameCount(frameViewRef);

            // Iterate through all remaining frames that need their thumb preview refreshed
            for (int i = lastUpdateFrameIndex; i < frameViewRef.frameCount; i++) {

                // Schedule a delayed task for each frame
                ThreadHelper.getInstance().mainHandler
                        .postDelayed(new FrameUpdateTask(frameViewRef, i, lastUpdateFrameIndex), 
                               (i - lastUpdateFrameIndex + 1) * 100);
            }

        } else if (frameView.thumbAdapter.addThumbWidth > 0
                && position == MediaTrimFrameView.getRealFrameCount(frameView) - 1) {
            // fill the extra thumb with the last real frame's bitmap
            VideoThumbAdapter adapter = frameView.thumbAdapter;
            // Expects the list to end with the last real frame, the extra thumb and one more
            // entry, hence size-3 and size-2. A shorter list throws and is only logged.
            try {
                List<VideoFrameData> frames = adapter.frames;
                VideoFrameData lastFrame = frames.get(frames.size() - 3);
                VideoFrameData extraFrame = frames.get(frames.size() - 2);
                if (lastFrame.getBitmap() != null) {
                    extraFrame.setBitmap(lastFrame.getBitmap());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The extra slot's bitmap was set in the list directly, so a full refresh is posted to
            // redraw it.
            frameView.thumbRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    frameView.thumbAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
