/*
 * Shows a GIF sticker. Binding a GifStickerVm resolves its URL and uses the cached file if one
 * exists; otherwise it downloads the file in the background through GifDownloadCallable,
 * GifDownloadListener and GifLoadCallback. Either path ends in showGif, which loads the file into
 * SSZMediaGifImageView, sizes the view to the sticker's pixel size and hands the file path to the
 * screen that owns the sticker layer. showView and hideView only toggle whether the GIF view
 * draws, so a sticker can be hidden without unloading it. createView must run before binding,
 * since binding and showing both use gifImageView.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import pl.droidsonroids.gif.GifDrawable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.Constants;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerDurationPanel;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;

import java.io.File;
import java.lang.ref.WeakReference;


public class GifStickerPlugin extends BaseStickerComponent {

  public SSZMediaGifImageView gifImageView;

  /**
   * Holds the sticker most recently bound. A finished download is shown on this sticker, not
   * necessarily on the one that started the download.
   */
  public GifStickerVm currentSticker;

  public GifStickerPlugin(StickerContext context) {
    super(context);
  }

  @Override
  public void showView() {
    gifImageView.drawEnabled = true;
    gifImageView.invalidate();
  }

  @Override
  public void hideView() {
    gifImageView.drawEnabled = false;
    gifImageView.postInvalidateDelayed(50);
  }

  @Override
  public void bindStickerVm(StickerVm stickerVm) {
    GifStickerVm sticker = (GifStickerVm) stickerVm;

    currentSticker = sticker;

    File mDiskCacheDir = new File(
        MediaSDKSupportLibrary.get().getApplicationContext().getCacheDir() + File.separator
            + "meddia_sticker");
    if (!mDiskCacheDir.exists()) {
      mDiskCacheDir.mkdir();
    }
    String url = sticker.url;
    // URLs that do not start with http get Constants.urlPrefix prepended, and an empty URL is
    // replaced with a fixed fallback.
    if (!TextUtils.isEmpty(url)) {
      if (!url.startsWith("http")) {
        url = Constants.urlPrefix + url;
      }
    } else {
      url = "http://xxxxxxx";
    }

    String picName = url.substring(url.lastIndexOf("/") + 1);
    // The same type code 103 is passed to the downloader. If a file already exists at this path,
    // the download is skipped.
    String filePath = SSZMediaCacheManager.getInstance().controller.getFilePath(103, url);
    File file = new File(filePath);

    if (!file.exists()) {
      GifStickerPlugin.GifLoadCallback callback = new GifStickerPlugin.GifLoadCallback(this);
      // The download runs off the calling thread, and GifLoadCallback brings the result back to
      // the view's thread.
      bolts.Task.callInBackground(new GifDownloadCallable(this, url, callback));
    } else {
      showGif(sticker, file);
    }
  }

  @Override
  public View createView() {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.media_sdk_editor_sticker_gif_item_view, getContainer(), false);
    gifImageView = view.findViewById(R.id.gif_image);
    return view;
  }

  public void showGif(GifStickerVm sticker, File file) {
    // A missing file leaves both the view and the sticker untouched.
    if (file.exists()) {
      sticker.gifFilePath = file.getPath();
      gifImageView.setGifPath(file.getPath());

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gifImageView.getLayoutParams();
      // The layout params are cast to RelativeLayout.LayoutParams, so the inflated layout must
      // place gif_image inside a RelativeLayout.
      params.width = sticker.pixelWidth;
      params.height = sticker.pixelHeight;
      gifImageView.setPixelWidth(sticker.pixelWidth);
      gifImageView.setPixelHeight(sticker.pixelHeight);

      gifImageView.setLayoutParams(params);

      final int duration = gifImageView.getDuration();
      // The overlay of this manager's host tells which screen shows the sticker.
      StickerLayer overlay = stickerContext.manager.host.getOverlay();
      if (overlay instanceof MediaStickerInstance.EditLayerStickerCallback) {
        EditLayer editLayer = ((MediaStickerInstance.EditLayerStickerCallback) overlay).editLayer;
        final int currentPosition = editLayer.getCurrentPosition();
        // In the editor, the GIF is moved to the playback position modulo its length so that
        // sticker and video stay in step. For example, at 2500 ms with a 1000 ms GIF it seeks to
        // 500 ms. The seek is skipped at position 0 and while the duration is still unknown.
        if (currentPosition > 0 && duration > 0) {
          int remainder = currentPosition % duration;
          final GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
          if (gifDrawable != null) {
            gifDrawable.seekTo(remainder);
          }
        }
        editLayer.onStickerUpdated(sticker, sticker.gifFilePath);
      } else if (overlay instanceof StickerDurationPanel.StickerDurationCallback) {
        final SSZMediaStickerDurationView durationView = ((StickerDurationPanel.StickerDurationCallback) overlay).durationView;
        durationView.applyStickerEdit(sticker, sticker.gifFilePath);
      }
    }
  }

  /**
   * Holds the plugin weakly so that a pending download does not keep it alive. If the plugin has
   * been collected, the result is dropped.
   */
  public static class GifLoadCallback implements GifDownloadCallback {

    public WeakReference<GifStickerPlugin> viewRef;

    public GifLoadCallback(GifStickerPlugin plugin) {
      viewRef = new WeakReference<>(plugin);
    }

    @Override
    public void onLoaded(boolean isSuccess, final Object gifDrawable) {
      // Failures are ignored, so the sticker keeps whatever it showed before. A success is posted
      // to the plugin's view so that showGif runs on the UI thread.
      if (isSuccess && gifDrawable instanceof File) {
        final GifStickerPlugin plugin = viewRef.get();
        if (plugin == null) {
          return;
        }
        plugin.view.post(new Runnable() {
          @Override
          public void run() {
            plugin.showGif(plugin.currentSticker, (File) gifDrawable);
          }
        });
      }
    }
  }
}
