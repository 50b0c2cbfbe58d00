/*
 * Full-screen preview for filling a template's media slots one at a time. The static previewMedia
 * list runs parallel to templateEntities: slot i counts as filled when its previewMedia path is
 * non-empty, and it is cleared by blanking both paths. Selecting media first passes isMediaValid.
 * onItemCheck then picks a check from the current template's vendor types, which may run on the IO
 * executor before startMediaTask posts MediaReplaceTask to the main thread. Next is enabled with
 * one to templateEntities.size() filled slots, and it opens the template preview with the template
 * list.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.extension.HeadMaskRenderer;
import com.dalveren.sz.videoengine.extension.HumanMaskRenderer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateFullscreenPreviewActivity extends MediaPreviewBaseActivity {
  public static final String TAG =
      SSZMediaTemplateFullscreenPreviewActivity.class.getSimpleName();
  /**
   * Template slots in order; an entry's index matches its index in previewMedia.
   */
  public ArrayList<SSZMediaTemplateEntity> templateEntities = new ArrayList();
  public SSZTemplatePreviewParams templateParams;
  public LoadingDialog loadingDialog;
  public int mediaType;
  /**
   * These lists are static, so they are shared by all instances and outlive a single activity.
   */
  public static ArrayList<SSZLocalMedia> selectedMedia = new ArrayList();
  public static ArrayList<SSZLocalMedia> previewMedia = new ArrayList();
  /**
   * The slot being worked on. It is set from the launch bundle, on deselect, and to the last slot
   * whose file went missing.
   */
  public int currentIndex2 = 0;
  public String templateId = "";
  /**
   * -1 means not computed yet; isMediaValid fills it lazily with the longest template duration.
   */
  public long maxDuration = -1L;

  @Override
  public void onRefreshData() {
    this.updateConfirmEnabled();
  }

  @Override
  public void trackCurrentMediaView() {
    String pictureType = this.currentMedia.getPictureType();
    tracker.reportFullScreenNewImageImpression(this.config.getJobId(), pictureType.startsWith("image") ? "photo" : "video", this.templateId);
  }

  @Override
  public boolean isMediaValid(SSZLocalMedia media, int currentIndex) {
    if (media == null) {
      return false;
    } else {
      File file = new File(media.getPath());
      if (!file.exists()) {
        this.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
        return false;
      } else {
        int currentCount = this.templateEntities.size();
        // -1 means the media is not in any slot and would take a new one. It is refused when the
        // filled count has reached the template count, for example three filled of three
        // templates.
        if (currentIndex == -1 && this.getSelectedCount() >= currentCount) {
          this.showMaxCountToast(currentCount);
          return false;
        } else {
          boolean isVideo = MediaSdkUtils.getMediaTypeCode(media.getPictureType()) == 2;
          if (isVideo) {
            int status = MediaViewUtils.checkMediaStatus(media.getPath());
            // A video must get status 1 from checkMediaStatus; any other status is shown as a
            // format toast.
            if (status != 1) {
              this.showFormatToast(status);
              return false;
            }
          }

          // This is computed once: template durations 3000 and 5000 give 5000, and no templates
          // give 0.
          if (this.maxDuration == -1L) {
            if (this.templateEntities != null && this.templateEntities.size() != 0) {
              long longest = Long.MIN_VALUE;
              for (SSZMediaTemplateEntity template : this.templateEntities) {
                if (template.getRule().getDuration() > longest) {
                  longest = template.getRule().getDuration();
                }
              }
              this.maxDuration = longest;
            } else {
              this.maxDuration = 0L;
            }
          }

          // Requires currentIndex2 to be a valid template index; this rounded value only feeds the
          // toast text.
          long minVideoTrimmerPackageDuration = (long) (DurationUtils.roundToSeconds(this.templateEntities.get(this.currentIndex2).getRule().getDuration()) * 1000.0);
          long maxVideoReplaceDuration = 600000L;
          long duration = DurationUtils.getEffectiveDuration(media.getDuration(), this.maxDuration, maxVideoReplaceDuration);
          // Only videos are limited: an effective duration above 600000 ms, ten minutes, is
          // refused.
          if (isVideo && duration > maxVideoReplaceDuration) {
            this.showDurationLimitToast(minVideoTrimmerPackageDuration, maxVideoReplaceDuration);
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  @Override
  public boolean isDataReady() {
    // The result is true when at least one slot points to a file that no longer exists. Such slots
    // are cleared in both lists, and currentIndex2 ends on the last of them.
    boolean hasInvalid = false;

    for(int i = 0; i < this.templateEntities.size(); ++i) {
      SSZMediaTemplateEntity entity = (SSZMediaTemplateEntity)this.templateEntities.get(i);
      if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath()) && !(new File(entity.getData().getPath())).exists()) {
        this.currentIndex2 = i;
        entity.getData().setPath("");
        previewMedia.get(i).setPath("");
        hasInvalid = true;
      }
    }
    return hasInvalid;
  }

  @Override
  public List<SSZLocalMedia> getSelectedMedia() {
    return selectedMedia;
  }

  @Override
  public int getSelectedCount() {
    int count = 0;

    // Counts only entries with a non-empty path, so cleared slots are not counted.
    for (SSZLocalMedia media : previewMedia) {
      if (!TextUtils.isEmpty(media.getPath())) {
        ++count;
      }
    }

    return count;
  }

  @Override
  public List<SSZLocalMedia> getMediaList() {
    return previewMedia;
  }

  @Override
  public String getTrackingSource() {
    return this.templateId;
  }

  @Override
  public void bindViews() {
    // When the bundle is present it must carry template_params, which supplies the templates, the
    // template id and the media type.
    Bundle bundle = this.getIntent().getBundleExtra("SMediaPreview");
    if (bundle != null) {
      this.currentIndex2 = bundle.getInt("current_bottom_select_index", 0);
      this.templateParams = (SSZTemplatePreviewParams)bundle.getParcelable("template_params");
      this.templateEntities = (ArrayList)this.templateParams.getTemplateEntityList();
      this.templateId = this.templateParams.getTemplateId();
      MagicPathUtils.initTemplate(this.templateParams.getTemplateId());
      this.mediaType = this.templateParams.getMediaType();
    }
  }

  @Override
  public void setupListeners() {
    this.updateNextButton();
    this.updateConfirmEnabled();
  }

  @Override
  public void onItemCheck(View view, SSZLocalMedia media) {
    // The position comes from the clicked media's path and is -1 when that path is in no slot.
    int currentPosition = this.indexOfPath(media.getPath());
    if (this.isMediaValid(this.currentMedia, currentPosition)) {
      if (this.currentIndex2 != -1 && this.currentIndex2 < this.templateEntities.size()) {
        String vendorTypes = this.templateEntities.get(this.currentIndex2).getRule().getVendorType();
        // Each flag is true when the vendor type string contains the digit shown, so a template
        // can turn on several at once.
        boolean containBokeh = vendorTypes.contains(String.valueOf(4));
        boolean containHAI3DFace = vendorTypes.contains(String.valueOf(5));
        boolean containHeadSeg = vendorTypes.contains(String.valueOf(3));
        boolean containHumanSeg = vendorTypes.contains(String.valueOf(2));
        // With bokeh or 3D face present, the second flag passed to the resource checks tracks head
        // segmentation and the third tracks human segmentation: both present gives (true, true),
        // head only (true, false), human only (false, true). The 3D face check always wins over
        // bokeh.
        if (!containBokeh && !containHAI3DFace || !containHeadSeg || !containHumanSeg) {
          if (!containBokeh && !containHAI3DFace || !containHeadSeg) {
            if (!containBokeh && !containHAI3DFace || !containHumanSeg) {
              // This branch is reached only without bokeh and 3D face but with both segmentations:
              // images go through the head-then-human check, and other media are placed directly.
              if (containHeadSeg && containHumanSeg) {
                if (media.isImage()) {
                  this.checkBitmapForEffect(media, true, true);
                } else {
                  this.startMediaTask(media);
                }
              } else {
                // With bokeh or 3D face and no segmentation, the resource checks run with both
                // flags false. Otherwise a single segmentation picks the matching image check, and
                // anything else is placed directly.
                if (containHAI3DFace) {
                  this.checkResForFaceMorph(media, false, false);
                } else if (containBokeh) {
                  this.checkResForBokeh(media, false, false);
                } else if (containHeadSeg) {
                  if (media.isImage()) {
                    this.checkBitmapForEffect(media, false, true);
                  } else {
                    this.startMediaTask(media);
                  }
                } else if (containHumanSeg) {
                  if (media.isImage()) {
                    this.checkImageForMorph(media, true);
                  } else {
                    this.startMediaTask(media);
                  }
                } else {
                  this.startMediaTask(media);
                }

              }
            } else if (containHAI3DFace) {
              this.checkResForFaceMorph(media, false, true);
            } else if (containBokeh) {
              this.checkResForBokeh(media, false, true);
            }
          } else if (containHAI3DFace) {
            this.checkResForFaceMorph(media, true, false);
          } else if (containBokeh) {
            this.checkResForBokeh(media, true, false);
          }
        } else {
          if (containHAI3DFace) {
            this.checkResForFaceMorph(media, true, true);
          } else if (containBokeh) {
            this.checkResForBokeh(media, true, true);
          }

        }
      }
    } else {
      // Every failure of isMediaValid is reported as exceed_selection, whatever the cause.
      tracker.reportFullScreenMediaSelect(this.config.getJobId(), this.getMediaTypeName(media), "exceed_selection", this.templateId);
    }
  }

  @Override
  public boolean handleNextClick(View view) {
    // Missing files block navigation until the slots they cleared are filled again.
    if (this.isDataReady()) {
      this.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
      return false;
    } else {
      tracker.reportFullScreenNextClick(this.config.getJobId(), previewMedia.size(), this.buildMediaJsonArray(), this.templateId);
      SSZTemplatePreviewParams templatePreviewParams = new SSZTemplatePreviewParams();
      templatePreviewParams.setTemplateEntityList(this.templateEntities);
      // The next page receives media type 3 and the full template list, including entries left
      // unfilled.
      templatePreviewParams.setMediaType(3);
      templatePreviewParams.setTemplateId(this.templateId);
      SSZMediaTemplatePreviewActivity.start(this, templatePreviewParams, this.config, null, this.templateId);
      return true;
    }
  }

  @Override
  public void onPageSelected(int position) {
    this.updateCheckState(position);
  }

  @Override
  public void onItemClick(View view, SSZLocalMedia media) {
    int position = this.indexOfPath(media.getPath());
    if (-1 != position) {
      // Clears both the preview entry and the template data path at the same index, so
      // getSelectedCount drops by one; the template entry must have data.
      previewMedia.get(position).setPath("");
      this.templateEntities.get(position).getData().setPath("");
      this.showUncheckedIcon();
      this.updateNextButton();
      this.updateConfirmEnabled();
      this.currentIndex2 = position;
      tracker.reportFullScreenMediaSelect(this.config.getJobId(), this.getMediaTypeName(media), "cancel_selection", this.templateId);
    }
  }

  @Override
  public void showDurationLimitToast(long duration, long limit) {
    // For example, a duration of 3500 and a limit of 600000 put "3.5" and 600 into the message.
    this.showToast(AppTools.getFormattedString(R.string.media_sdk_toast_template_video_durationlimit_new, (new DecimalFormat() {
      {
        this.applyPattern("#0.0");
      }
    }).format((float)duration / 1000.0F), limit / 1000L));
  }

  @Override
  public void trackSelection(boolean select, int position) {
    // Tracking is skipped when position is past the end of selectedMedia.
    if (selectedMedia.size() > 0 && position < selectedMedia.size()) {
      String pictureType = selectedMedia.get(position).getPictureType();
      tracker.reportFullScreenMediaSelect(this.config.getJobId(), pictureType.startsWith("image") ? "photo" : "video", String.valueOf(select), this.templateId);
    }
  }

  @Override
  public void showMaxCountToast(int maxCount) {
    // Photo-only and video-only media types get their own limit message; any other type gets the
    // mixed one.
    int technologyResId = MediaViewUtils.isPhotoOnly(this.mediaType) ? R.string.media_sdk_toast_upload_template_photolimit : (MediaViewUtils.isVideoOnly(this.mediaType) ? R.string.media_sdk_toast_upload_template_videolimit : R.string.media_sdk_toast_upload_template_medialimit);
    this.showToast(AppTools.getFormattedString(technologyResId, maxCount));
  }

  @Override
  public void onPrepareResult(Intent data) {
    data.putExtra("preview_result_selected_pos", this.currentIndex2);
  }

  public final void checkImageForMorph(SSZLocalMedia media, boolean autoApply) {
    // With autoApply, the check moves to the IO executor. Otherwise the image is decoded and
    // checked for a human on the calling thread, and nothing happens when decoding returns null.
    if (autoApply) {
      this.executeAsync(new VideoFrameCheckAltTask(this, media));
    } else {
      Bitmap bitmap = BitmapLoader.decodeBitmap(media.getPath());
      if (bitmap != null) {
        if (HumanMaskRenderer.detectHuman(bitmap)) {
          this.startMediaTask(media);
        } else {
          this.runOnUiThread(new HumanBodyToastAltTask(this));
        }

      }
    }
  }

  /**
   * Only images are passed on; null and non-image media are logged and dropped, so no slot is
   * filled.
   */
  public final void checkResForFaceMorph(final SSZLocalMedia media, final boolean needReplace, final boolean autoApply) {
    if (media == null) {
      FeatureToggle2.printLog(TAG, " checkResForMorph: localMedia null");
    } else {
      if (media.isImage()) {
        this.executeAsync(new BitmapPreviewCheckTask(this, media, needReplace, autoApply));
      } else {
        FeatureToggle2.printLog(TAG, " checkResForMorph: morph不支持选择非图片");
      }

    }
  }

  public final void checkBitmapForEffect(SSZLocalMedia media, boolean isHumanSeg, boolean isVideoSeg) {
    // Head detection comes first, and a found head goes on to the human check, so both must be
    // found before the media is placed.
    if (isHumanSeg) {
      Bitmap bitmap = BitmapLoader.decodeBitmap(media.getPath());
      if (bitmap != null) {
        if (HeadMaskRenderer.detectHead(bitmap)) {
          this.checkImageForMorph(media, false);
        } else {
          this.runOnUiThread(new HumanHeadToastAltTask(this));
        }
      }
    } else if (isVideoSeg) {
      // This branch is reached only when isHumanSeg is false, and the work moves to the IO
      // executor.
      this.executeAsync(new VideoFrameCheckTask(this, media));
    } else {
      Bitmap bitmap = BitmapLoader.decodeBitmap(media.getPath());
      if (bitmap != null) {
        if (HeadMaskRenderer.detectHead(bitmap)) {
          this.startMediaTask(media);
        } else {
          this.runOnUiThread(new HumanHeadToastTask(this));
        }
      }

      // Only this branch hides the loading dialog, after decoding and detection.
      this.postToMain(this::hideLoadingDialog);
    }
  }

  /**
   * Uses the same gating as checkResForFaceMorph, but runs BitmapPreviewTask.
   */
  public final void checkResForBokeh(final SSZLocalMedia media, final boolean needReplace, final boolean autoApply) {
    if (media == null) {
      FeatureToggle2.printLog(TAG, " checkResForMorph: localMedia null");
    } else {
      if (media.isImage()) {
        this.executeAsync(new BitmapPreviewTask(this, media, needReplace, autoApply));
      } else {
        FeatureToggle2.printLog(TAG, " checkResForMorph: morph不支持选择非图片");
      }

    }
  }

  public final int detectFaceCount(Bitmap bitmap, boolean isOpenAi) {
    if (bitmap != null) {
      // The detection threshold comes from MagicPathUtils; a null bitmap counts as zero faces
      // without calling the detector.
      int threshold = MagicPathUtils.getDetectThreshold();
      int detectCount = ChatNetworkUtils.detectFace(bitmap, threshold, isOpenAi);
      return detectCount;
    } else {
      return 0;
    }
  }

  /** Runs task on a background thread. */
  public final void executeAsync(Runnable task) {
    ChatNetworkUtils.getIoExecutor().execute(task);
  }

  /** Runs task on the main thread. */
  public final void postToMain(Runnable task) {
    runOnUiThread(task);
  }

  public void hideLoadingDialog() {
    // Does nothing when no dialog exists.
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }

  }

  public final void startMediaTask(final SSZLocalMedia localMedia) {
    // Skips when currentIndex2 has no matching previewMedia entry. The replacement is posted
    // through runOnUiThread, so this can be called from any thread.
    if (this.currentIndex2 >= previewMedia.size()) {
      return;
    }
    this.postToMain(new MediaReplaceTask(this, localMedia));
  }

  public final void updateConfirmEnabled() {
    // For example, with three templates, one to three filled slots enable Next and zero disables
    // it.
    boolean isMatch = this.getSelectedCount() >= 1 && this.getSelectedCount() <= this.templateEntities.size();
    if (isMatch) {
      this.setNextButtonEnabled(true);
    } else {
      this.setNextButtonEnabled(false);
    }

  }
}
