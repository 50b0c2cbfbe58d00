/*
 * Connects the sticker framework to an EditLayer and loads the picker's sticker icons.
 * EditLayerStickerCallback acts as the overlay: it places sticker views in the layer's item
 * container and removes them together with their player effect and compress entry. It also drives
 * the delete view and numbers added stickers. StickerEventListener is the host: it forwards panel
 * and gesture events to tracking and the EditLayer, schedules compression on removal, and builds
 * the icon list from a network fetch with a disk-cache fallback, keeping the result in memory. The
 * static helpers fetch and parse the icon JSON into Icon objects.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.event.CountEvent;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerViewHelper;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStickerInstance extends StickerManager {

  public MediaStickerInstance(Context context, StickerEventListener callback) {
    super(context, callback, new HashMap<>());
  }

  /**
   * Overlay side of the manager, where every call is routed to the wrapped EditLayer. The two
   * counters only grow and belong to this instance, so numbering restarts with a new callback.
   */
  public static class EditLayerStickerCallback implements StickerLayer {

    public EditLayer editLayer;
    public int textAccumulateCount;
    public int nonTextAccumulateCount;

    public EditLayerStickerCallback(EditLayer editLayer) {
      this.editLayer = editLayer;
    }

    @Override
    public void addStickerView(View view) {
      // Wrap-content params keep each sticker view at its own measured size inside the item
      // container.
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      );
      editLayer.getItemContainer().addView(view, imageParams);
    }

    /**
     * Removal runs in a fixed order: drop the view, optionally log a single-item delete event,
     * tell the cross-platform player to drop the effect, then discard the matching compress
     * entity.
     */
    public void removeStickerView(View view, StickerVm vm, boolean needTrack) {
      editLayer.getItemContainer().removeView(view);
      if (needTrack) {
        ArrayList<StickerVm> stickerVmList = new ArrayList<>();
        stickerVmList.add(vm);
        editLayer.trackStickerOperation("delete", stickerVmList);
      }
      CrossPlatformStickerHelper stickerHelper = editLayer.stickerPresenter;
      if (stickerHelper.isSspPlayer()) {
        // Only stickers that have an effect registered under their objectId are sent to the
        // player; the map entry is removed first, so a second removal finds nothing.
        ExtraInfoEntry renderable = stickerHelper.effectInfoMap.get(vm.objectId);
        if (renderable != null) {
          stickerHelper.effectInfoMap.remove(vm.objectId);
          // action type 2 marks the renderable as removed for the player
          stickerHelper.getOrCreateExtraInfo(renderable).actionType = 2;
          stickerHelper.player.setEffectInfo(renderable);
        }
        FeatureToggle2.logInfo("SSZCrossPlatformPlayerStickerHelper", "onStickerRemoved " + vm.toString()
            + " stickerVmName = " + vm.getClass().getSimpleName());
      }
      MediaEditBottomBarEntity bottomBarEntity = editLayer.bottomBarEntity;
      if (bottomBarEntity != null) {
        MediaRenderEntity mediaRenderEntity = bottomBarEntity.getMediaRenderEntity();
        if (mediaRenderEntity != null) {
          // Only the first entry whose sticker equals vm is removed, and returning straight after
          // the list's own remove means the iterator is never advanced over a changed list.
          Iterator<StickerCompressEntity> iterator = mediaRenderEntity.getStickerCompressEntityList().iterator();
          while (iterator.hasNext()) {
            StickerCompressEntity compressEntity = iterator.next();
            if (compressEntity.getStickerVm().equals(vm)) {
              mediaRenderEntity.getStickerCompressEntityList().remove(compressEntity);
              return;
            }
          }
        }
      }
    }

    @Override
    public ViewGroup getStickerContainer() {
      return editLayer.getItemContainer();
    }

    @Override
    public ViewGroup getDeleteView() {
      return editLayer.getDeleteView();
    }

    @Override
    public void setDeleteVisible(boolean isStartChangeOrStopChange) {
      // true marks the start of a drag and false its end; the IntHolder values 1 and 2 posted on
      // the event bus carry the same start/stop signal to subscribers.
      if (isStartChangeOrStopChange) {
        FeatureToggle2.logInfo("StickerInstance","MediaStickerInstance showDeleteView: TYPE_VIEW_START_CHANGE");
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(1));
        editLayer.setEditLayerClipChildren(false);
      } else {
        FeatureToggle2.logInfo("StickerInstance","MediaStickerInstance showDeleteView: TYPE_VIEW_STOP_CHANGE");
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(2));
        // Ending a drag restores clipping and clears both delete-view flags, so neither flag
        // carries over into the next drag.
        editLayer.setEditLayerClipChildren(true);
        editLayer.setDeleteViewActive(false);
        editLayer.setDeleteViewTouched(false);
      }
    }

    @Override
    public void onStickerShapeChanged(StickerVm stickerVm) {
      editLayer.updateSticker(stickerVm);
    }

    @Override
    public void updateMoveState(boolean b) {
      // Move and edit states only reach the delete view while it is shown; otherwise the update is
      // dropped.
      if (getDeleteView() != null && getDeleteView().getVisibility() == View.VISIBLE) {
        editLayer.setDeleteViewActive(b);
      }
    }

    @Override
    public void updateEditState(boolean b) {
      if (getDeleteView() != null && getDeleteView().getVisibility() == View.VISIBLE) {
        editLayer.setDeleteViewTouched(b);
      }
    }

    @Override
    public void prepareStickerTouch() {
    }

    @Override
    public int[] getLocation() {
      return editLayer.getCenterLocation();
    }

    @Override
    public ViewGroup getContentView() {
      return editLayer;
    }

    @Override
    public void onStickerLaidOut(StickerVm sticker) {
      StickerViewHelper.updateSticker(this, sticker);
    }

    @Override
    public void onStickerAdded(StickerVm stickerVm, int callbackType) {
      // Text and non-text stickers are numbered separately with pre-increment, so the first text
      // sticker gets 1 and the first image sticker also gets 1; stickers without needAccumulate
      // keep their current value.
      if (stickerVm.needAccumulate) {
        if (stickerVm.getType() == StickerType.Text.code) {
          stickerVm.accumulate = ++textAccumulateCount;
        } else {
          stickerVm.accumulate = ++nonTextAccumulateCount;
        }
      }
    }
  }

  /**
   * Host side of the manager; all tracking calls pass the layer's position plus one, so position 0
   * is reported as 1.
   */
  public static class StickerEventListener implements StickerHost {

    public final EditLayerStickerCallback callback;
    /**
     * In-memory icon list; once it is non-empty, getIcons returns it without network or disk
     * access.
     */
    public List<StickerIcon> cachedIcons = new ArrayList<>();
    private Executor executor;

    public StickerEventListener(EditLayerStickerCallback callback){
      this.callback = callback;
    }

    @Override
    public void onShow() {
      org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(2));
      callback.editLayer.getBiTrack().trackStickerPanelShow(callback.editLayer.getJobId(),
              callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void onHide() {
      callback.editLayer.getBiTrack().trackStickerPanelHide(callback.editLayer.getJobId(),
              callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void refresh() {
      callback.editLayer.getBiTrack().trackStickerTabClick(callback.editLayer.getJobId(),
              callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void release() {
      callback.editLayer.getBiTrack().trackStickerPanelCancel(callback.editLayer.getJobId(),
              callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void onActionEnd(String type, int i) {
      callback.editLayer.getBiTrack().trackStickerImpression(callback.editLayer.getJobId(),
              type, i, callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void onActionStart(String type, int i) {
      callback.editLayer.getBiTrack().trackStickerClick(callback.editLayer.getJobId(),
              type, i, callback.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public List<StickerIcon> getIcons() {
      // The fetch is skipped whenever icons are already held. The calls below use OkHttp's
      // synchronous execute, so this method blocks its caller for the whole request.
      if (cachedIcons != null && cachedIcons.size() > 0) {
        return cachedIcons;
      }
      String jobId = callback.editLayer.getJobId();
      SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
      SSZMediaGlobalConfig globalConfig;
      SSZMediaEditConfig editConfig;
      // Without a job or global config, a default edit config is used, and its URLs decide whether
      // any fetch happens.
      if (mediaJob != null && mediaJob.getGlobalConfig() != null &&
          (globalConfig = mediaJob.getGlobalConfig()) != null) {
        editConfig = globalConfig.getEditConfig();
      } else {
        editConfig = new SSZMediaEditConfig();
      }
      String url = editConfig.getStickerConfigUrl();
      ArrayList<MediaStickerInstance.Icon> iconList = null;
      if (!TextUtils.isEmpty(url)) {
        try {
          Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
          OkHttpClient client = SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
          // The first attempt lets responses up to two hours old (7200 s) be served from the HTTP
          // cache.
          CacheControl cacheControl = new CacheControl.Builder().maxAge(
              2 * 60 * 60, TimeUnit.SECONDS).build();
          Request request =
              new Request.Builder().url(url).cacheControl(cacheControl).build();
          iconList = parseIconsResponse(client.newCall(request).execute());
          // Retry without cache control when the cached request yields nothing
          if (iconList == null || iconList.size() <= 0) {
            iconList = fetchIconsFromUrl(url);
          }
        } catch (UnknownHostException e) {
          iconList = fetchIconsFromUrl(url);
        } catch (Throwable e) {
          FeatureToggle2.logError("StickerInstance","getImageStickerFromNet error " +
              Log.getStackTraceString(e));
          iconList = new ArrayList<>();
        }
      }

      StickerCacheKeys cacheKeys = StickerCacheKeys.getInstance();
      String cacheJobId = callback.editLayer.getJobId();
      String cacheUrl = editConfig.getStickerConfigUrl();
      Objects.requireNonNull(cacheKeys);
      FeatureToggle2.logInfo("StickerCaheMgr", "getCacheSticks: jobId = " + cacheJobId + " url = " + cacheUrl);
      // The disk cache is read before the network result is checked, using entry type 1002 and a
      // key built from job id and config URL; it is used only if non-empty.
      List<StickerIcon> cacheIconList = null;
      if (!TextUtils.isEmpty(cacheUrl)) {
        Object cached = SSZMediaCacheManager.getInstance().controller
                .getObject(1002, "", cacheKeys.buildKey(cacheJobId, cacheUrl));
        if (cached != null && ((List<StickerIcon>) cached).size() > 0) {
          cacheIconList = (List<StickerIcon>) cached;
        }
      }
      // Precedence: fresh network icons, then disk-cached icons, then whatever cachedIcons already
      // held, which may be an empty list.
      if (iconList != null && iconList.size() > 0) {
        List<StickerIcon> list = new ArrayList<>();
        for (MediaStickerInstance.Icon icon : iconList) {
          StickerIcon stickerIcon = new StickerIcon();
          // Type "2" maps to Gif; any other value, including null, maps to Image.
          StickerType t = "2".equals(icon.type) ? StickerType.Gif : StickerType.Image;
          stickerIcon.stickerType = t;
          stickerIcon.imageId = icon.id;
          // Icon URLs are the configured icon base joined to each relative url with a slash.
          stickerIcon.stickIconUrl = editConfig.getStickerIconUrl() + "/" + icon.url;
          list.add(stickerIcon);
        }
        StickerCacheKeys putKeys = StickerCacheKeys.getInstance();
        String putJobId = callback.editLayer.getJobId();
        String putUrl = editConfig.getStickerConfigUrl();
        Objects.requireNonNull(putKeys);
        FeatureToggle2.logInfo("StickerCaheMgr", "syncPutObject: jobId = " + putJobId + " url = " + putUrl);
        // The freshly built list is written under the same key used for the read above, so a later
        // failed fetch can fall back to it.
        SSZMediaCacheManager.getInstance().controller
                .putObject(list, "", putKeys.buildKey(putJobId, putUrl), null);
        cachedIcons = list;
      } else if (cacheIconList != null && cacheIconList.size() > 0) {
        cachedIcons = cacheIconList;
      }
      return cachedIcons;
    }

    @Override
    public void addPlugin(StickerPlugin<?,?,?> plugin, StickerVm stickerVm) {
      // Adding a sticker selects it at once: register it with the layer, make it current, mark its
      // view selected, then show its tooltip and notify selection.
      callback.editLayer.onStickerAdded(stickerVm);
      callback.editLayer.currentSticker = stickerVm;
      stickerVm.getStickerView().setSelected(true);
      callback.editLayer.stickerTooltipView.showSelection(stickerVm);
      callback.editLayer.showStickerTooltip(callback.editLayer, stickerVm, callback.editLayer.adaptRegion);
      callback.editLayer.onStickerSelected(true, stickerVm);
    }

    @Override
    public Executor getExecutor() {
      // One single-thread executor is made on first use and kept, so tasks run in the order given.
      if (executor == null) {
        executor = Executors.newSingleThreadExecutor();
      }
      return executor;
    }

    @Override
    public void removeSticker(final StickerVm stickerVm) {
      // Compression is deferred 300 ms on the sticker view's handler; stickers without a view are
      // ignored.
      if (stickerVm != null && stickerVm.getStickerView() != null) {
        stickerVm.getStickerView().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (callback != null && callback.editLayer != null && callback.editLayer.getStickerCompressManager() != null) {
              StickerCompressManager compressManager = callback.editLayer.getStickerCompressManager();
              EditLayer editLayer = callback.editLayer;
              Objects.requireNonNull(compressManager);
              if (stickerVm != null && editLayer != null) {
                // If the layer has no compress entity for this sticker yet, compression runs on
                // the manager's executor; otherwise the existing result is delivered on the main
                // thread.
                compressManager.prepare();
                if (!editLayer.getStickerCompressEntitys().containsKey(stickerVm)) {
                  compressManager.executor.execute(new StickerCompressTask(compressManager, stickerVm, editLayer));
                } else {
                  ThreadHelper threadHelper = ThreadHelper.getInstance();
                  StickerCompressResultTask resultTask = new StickerCompressResultTask(compressManager,
                          stickerVm, editLayer);
                  threadHelper.mainHandler.post(resultTask);
                }
              }
            }
          }
        }, 300L);
      }
    }

    @Override
    public void setSelected2(boolean isStart, StickerVm vm) {
      // isStart true begins a gesture, so edit state starts and edit mode is turned on; false
      // clears the touched flag and ends edit state. The presenter is told in both cases.
      callback.editLayer.stickerChanging = isStart;
      if (isStart) {
        callback.editLayer.editStateHandler.onEditStart();
        callback.editLayer.toggleEditMode(true);
      } else {
        callback.editLayer.stickerTouched = false;
        callback.editLayer.editStateHandler.onEditEnd();
      }
      callback.editLayer.stickerPresenter.onStickerGesture(isStart, vm);
    }

    @Override
    public void removePlugin(StickerPlugin<?,?,?> plugin, StickerVm stickerVm) {

    }

    @Override
    public StickerLayer getOverlay() {
      return callback;
    }

    @Override
    public ViewGroup getContainer() {
      return callback.editLayer.getSourceView();
    }

  }

  /**
   * Second-chance fetch without cache control; it catches every error and never returns null,
   * giving an empty list on any failure or empty result.
   */
  public static ArrayList<MediaStickerInstance.Icon> fetchIconsFromUrl(String url) {
    try {
      Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
      OkHttpClient client = SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
      Request request = new Request.Builder()
          .url(url)
          .build();
      ArrayList<MediaStickerInstance.Icon> list = parseIconsResponse(client.newCall(request).execute());
      if (list != null && list.size() > 0) {
        return list;
      }
    } catch (Throwable e) {
      FeatureToggle2.logError("StickerInstance","getLocalData error " + Log.getStackTraceString(e));
    }
    return new ArrayList<>();
  }

  /**
   * Returns icons only for a body shaped like {"code":0,"data":{"list":[...]}} with a non-empty
   * list. Every other shape, a non-zero code or an empty body gives null, while malformed JSON
   * throws to the caller. Reading the body with string() consumes it, so a response can be parsed
   * only once.
   */
  public static ArrayList<MediaStickerInstance.Icon> parseIconsResponse(Response response) throws Exception {
    ResponseBody body = response.body();
    if (body == null) {
      return null;
    }
    String string = body.string();
    if (string == null) {
      return null;
    }
    JSONObject json;
    if (!TextUtils.isEmpty(string)){
      json = new JSONObject(string);
      if (json.has("code")){
        int code = json.getInt("code");
        if (code == 0){
          JSONObject data = json.optJSONObject("data");
          if (data!=null) {
            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
              Gson gson = new Gson();
              // Gson fills each Icon by matching the element keys id, url and type to its fields.
              return gson.fromJson(list.toString(),
                  new TypeToken<ArrayList<MediaStickerInstance.Icon>>() {
                  }.getType());
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * One entry from the icon list JSON; type "2" marks a GIF in getIcons.
   */
  public static class Icon {

    public String id;
    public String url;
    public String type;
  }
}
