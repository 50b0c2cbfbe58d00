/*
 * Hosts the media-creation flow: a vertical pager that holds a camera tab and a media-picking
 * page, configured from the job named in the launching intent's push-data JSON. onCreate resolves
 * the global config through SSZMediaManager, builds and wires both fragments, and starts loading
 * the cache and compression config. The notch callback adaptNotchLayout then sizes the camera
 * preview, tool panel, template page and fake bottom bar to a 9:16 region. EventBus subscriber
 * methods start a magic or same-music processor once and record music choices, and
 * onActivityResult passes OK results from child screens back to the caller and finishes. Back
 * presses step from the media page to the camera, then go to the take fragment, and otherwise
 * finish the job; onDestroy releases the processor and several process-wide caches and singletons.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.MediaManagerImpl;
import com.dalveren.sz.mediasdk.MediaSdkEnv;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.databinding.ActivityMediaBinding;
import com.dalveren.sz.mediasdk.databinding.MediaPickEditToolBinding;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.editor.MediaEventTask;
import com.dalveren.sz.mediasdk.effects.TransitionEffectMemoryCache;
import com.dalveren.sz.mediasdk.event.ClearEvent;
import com.dalveren.sz.mediasdk.event.MagicModelEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.event.PlaceholderEvent;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.MagicRecommendView;
import com.dalveren.sz.mediasdk.manager.CacheConfigLoadCallback;
import com.dalveren.sz.mediasdk.manager.CompressConfigManager;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;
import com.dalveren.sz.mediasdk.network.request.ConfigRequest;
import com.dalveren.sz.mediasdk.ui.adapter.ArrayFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.fragment.CameraTabFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TemplatesFragment;
import com.dalveren.sz.mediasdk.ui.view.dialog.RingProgressDialog;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.MediaToolIconPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolPanelLayoutTask;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.util.processor.MagicMusicProcessor;
import com.dalveren.sz.mediasdk.util.processor.MediaProcessor;
import com.dalveren.sz.mediasdk.util.processor.SameMusicProcessor;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaActivity extends BaseActivity implements NotchListener {

    /**
     * Callback for previews opened with request code 100 that return without RESULT_OK;
     * onActivityResult hands each registered listener the selection list taken from the result
     * intent.
     */
    public interface PreviewResultListener{
        void onPreviewResult(ArrayList<SSZLocalMedia> selectedMedias);
    }

    public static final int DEFAULT_FLAG = 0;

    public DirectionalViewPager viewPager;
    public SSZNewMediaFragment newMediaFragment;
    public CameraTabFragment takeFragmentHost;

    /**
     * Index of the visible pager page; 0 is the camera tab whenever it is in the pager.
     * handleBackPressed reads it to decide whether back should return to the camera page.
     */
    public int currentPageIndex;

    public RingProgressDialog loadingDialog;

    public  ActivityMediaBinding binding;

    public RelativeLayout fakeUiRoot;
    public RelativeLayout bottomBarContainer;
    public RobotoTextView nextButton;

    public SSZMediaGlobalConfig globalConfig;

    public SSZMediaToastView toastView;

    public FrameLayout layoutContainer;
    public View coverView;

    public MediaProcessor currentProcessor;

    public TrackEventListener trackLogger;

    /**
     * Listeners are called in registration order; onActivityResult does not remove any of them
     * after calling it.
     */
    public ArrayList<PreviewResultListener> previewListeners = new ArrayList<>();
    public MusicInfo musicInfo;
    /**
     * Guards the request-code 103 cancel path so that checkPermissionAndLoad runs at most once for
     * this activity instance.
     */
    public boolean hasRequestedPermission = false;

    /**
     * Starts true and is set to false by the first MagicModelEvent at position 1, so
     * onMagicResultEvent starts a processor for only one event in the activity's lifetime.
     */
    public boolean magicResultHandled = true;

    /**
     * Reuses an attached fragment whose class is exactly fragmentClass (subclasses do not match),
     * so a fragment the manager already holds is not duplicated. Only a newly created fragment
     * gets args; a reused one keeps its own arguments. Creation goes through reflection and needs
     * a public no-argument constructor, and the method returns null if reflection fails.
     */
    public final <T extends Fragment> T findOrCreateFragment(FragmentManager fm, Class<T> fragmentClass, Bundle args) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == fragmentClass) {
                return (T) f;
            }
        }
        T fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Vertical swiping is allowed only when the integration type is 0 and fakeU is false. For
     * example, integration type 1 keeps the pager locked whatever fakeU is. Does nothing if the
     * config or the pager has not been set yet.
     */
    public void updateScrollState(boolean fakeU)
    {
        if (globalConfig == null || viewPager == null) {
            return;
        }
        boolean noScroll = globalConfig.getGeneralConfig().getIntegrationType() != 0;
        viewPager.setCanScroll(!fakeU && !noScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch first clears the camera tool panel's placeholder and recommendation UI,
        // and this runs before the event reaches any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (takeFragmentHost != null && takeFragmentHost.takeFragment != null
            && takeFragmentHost.takeFragment.toolPanel != null) {
                SSZMediaToolPanel toolPanel = takeFragmentHost.takeFragment.toolPanel;
                if (toolPanel.iconPanel != null) {
                    MediaToolIconPanel ip = toolPanel.iconPanel;
                    // isAutoTrigger records whether a placeholder was showing when the touch
                    // began, and it must be read before the placeholder is removed and nulled just
                    // below.
                    ip.isAutoTrigger = ip.placeholderView != null;

                    if (ip.placeholderView != null) {
                        ip.removeView(ip.placeholderView);
                        ip.placeholderView = null;
                    }
                }
                // 通过dispatchTouchEvent处理推荐特效关闭逻辑
                if (toolPanel.magicRecommendationHelper != null) {
                    MagicRecommendView magicHelper = toolPanel.magicRecommendationHelper;
                    // pendingRecommend copies callBySwitchFlag before hideRecommend(true) runs, so
                    // the recommendation can be brought back later if it was shown by a switch.
                    magicHelper.pendingRecommend = magicHelper.callBySwitchFlag;
                    magicHelper.hideRecommend(true);
                }
            }
        }
        boolean result = false;
        // Exceptions thrown while dispatching are printed and swallowed, and the method then
        // reports the event as not consumed (false) instead of crashing the activity.
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        boolean useStateBar = true;
        boolean useFunctionBar;
        int topBarHeight = FeatureToggle2.dp2px(this, 78);
        // curAdapt comes from the shared helper and is used only for the status-bar decision and
        // for the fake UI margins at the end of this method. The camera tab layout uses the
        // separately computed region instead.
        AdaptRegion curAdapt = MediaViewUtils.computeAdaptRegion(this, topBarHeight, notchInfo, false);
        useStateBar = curAdapt.isUseStatusBar();
        if (!useStateBar) {
            NotchManager.hideStatusBar(this);
        }
        int functionBarHeight = FeatureToggle2.dp2px(this, 48);
        int screenWidth = FeatureToggle2.getScreenWidth(this);
        int screenHeight = FeatureToggle2.getScreenHeight(this);
        // A status bar height of 0 in the notch info means unknown, so the value measured by
        // FeatureToggle2 is used in its place.
        int statusBarHeight = notchInfo.statusBarHeight == 0 ? FeatureToggle2.getStatusBarHeight(this) : notchInfo.statusBarHeight;
        screenHeight += notchInfo.hasNotch ? statusBarHeight : 0;
        int minBottomRemain = Integer.MAX_VALUE;
        // camera preview keeps a 9:16 ratio
        int uiHeight = (screenWidth * 16) / 9;
        AdaptRegion region = new AdaptRegion();
        region.setMarginTop(0);
        region.setStatusBarHeight(statusBarHeight);
        region.setFunctionBottomHeight(functionBarHeight);
        // Two passes: i == 0 keeps the function bar inside the screen, and i == 1 subtracts its
        // height. The pass with the smallest non-negative leftover wins. Example with height 2340,
        // bar 144, status bar kept: pass 0 leaves 420 and pass 1 leaves 276, so the bar is not
        // used. With height 2000, pass 1 leaves -64 and is rejected, so pass 0's 80 stands and the
        // bar is used.
        for (int i = 0; i <= 1; ++i) {
            useFunctionBar = i == 0;
            int bottomRemain =
                screenHeight - (!useStateBar ? statusBarHeight : 0) - (!useFunctionBar ? functionBarHeight : 0) - uiHeight;
            if (Math.abs(bottomRemain) < minBottomRemain && bottomRemain >= 0) {
                minBottomRemain = bottomRemain;
                region.setUseStatusBar(useStateBar);
                region.setUseFunctionBottom(useFunctionBar);
                region.setFunctionBottomHeight(functionBarHeight);
                region.setUiHeight(uiHeight);
                region.setUiWidth(screenWidth);
            }
        }
        // A ui height of 0 means both passes left a negative remainder, i.e. a 9:16 area at full
        // width does not fit. The preview then takes the full height and is narrowed instead.
        // Example: height 1800 gives width 1800*9/16 = 1012.
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            region.setUiWidth((screenHeight * 9) / 16);
        }
        // Whatever height is left below the preview becomes either the spare margin (function bar
        // used) or the function bar's own height (bar not used). Example: 2340 - 1920 = 420 px
        // becomes the bar height, with remain 0.
        int bottomHeight = screenHeight - region.getUiHeight();
        if (!region.isUseStatusBar()) {
            bottomHeight -= statusBarHeight;
        }
        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(bottomHeight);
        } else {
            region.setFunctionBottomHeight(bottomHeight);
            region.setRemainHeight(0);
        }
        if (!region.isUseStatusBar()) {
            region.setMarginTop(0);
        } else {
            // When the status bar is kept, the top margin stays 0 unless a notch is reported, in
            // which case the notch's margin is used.
            if (notchInfo.hasNotch) {
                region.setMarginTop(notchInfo.notchMarginTop);
            }
        }

        CameraTabFragment cameraTab = this.takeFragmentHost;
        // Layout changes are skipped while the camera tab is detached. The cast below expects
        // tabContainer's layout params to be margin params.
        if (cameraTab.getActivity() != null) {
            ViewGroup bottomContainer = cameraTab.tabContainer;
            if (bottomContainer != null) {
                ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
                bottomParams.height = region.getFunctionBottomHeight();
                if (region.isUseFunctionBottom()) {
                    int remainHeight = region.getRemainHeight();
                    // With a function bar, the tab row sits 4 dp above the spare remainder.
                    // Without one, remainHeight is 0, so the row sits at the bottom with the full
                    // leftover height.
                    bottomParams.bottomMargin = FeatureToggle2.dpToPx(cameraTab.getActivity(), 4.0f) + remainHeight;
                } else {
                    bottomParams.bottomMargin = region.getRemainHeight();
                }
                cameraTab.tabContainer.setLayoutParams(bottomParams);
                TemplatesFragment templatesFragment = cameraTab.editFragment;
                if (templatesFragment != null && templatesFragment.getActivity() != null) {
                    MediaViewUtils.setTopMargin(region.getMarginTop(), templatesFragment.backView);
                    int previewHeight;
                    if (region.isUseFunctionBottom()) {
                        // When the function bar is used it is carved out of the template preview's
                        // height; otherwise the preview gets the whole ui height.
                        previewHeight = region.getUiHeight() - region.getFunctionBottomHeight();
                    } else {
                        previewHeight = region.getUiHeight();
                    }
                    View previewView = templatesFragment.viewPager;
                    if (previewView != null) {
                        ViewGroup.LayoutParams previewParams = previewView.getLayoutParams();
                        previewParams.height = previewHeight;
                        previewView.setLayoutParams(previewParams);
                    }
                    // smaller top margin on short screens
                    int topMarginDp = FeatureToggle2.getScreenHeight(templatesFragment.getActivity()) <= 1280 ? 20 : 30;
                    MediaViewUtils.setTopMargin(FeatureToggle2.dp2px(templatesFragment.getActivity(), topMarginDp),
                            templatesFragment.titleView);
                    MediaViewUtils.setTopMargin(FeatureToggle2.dp2px(templatesFragment.getActivity(), topMarginDp),
                            templatesFragment.descView);
                }
                // The camera tab's pager is made visible only after the bottom container has been
                // sized, and only when that container exists.
                cameraTab.viewPager.setVisibility(View.VISIBLE);
            }
        }

        if (takeFragmentHost != null) {
            SSZMediaTakeFragment takeFragment = takeFragmentHost.takeFragment;
            if (takeFragment != null && takeFragment.getActivity() != null) {
                SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
                if (toolPanel != null) {
                    // Each tool view receives the same region before hasAdapted is set and the
                    // layout task is posted, so the posted pass sees the adapted sizes.
                    for (ToolView toolView : toolPanel.panelHelpers) {
                        toolView.onRegionAdapted(region);
                    }
                    toolPanel.hasAdapted = true;
                    toolPanel.post(new ToolPanelLayoutTask(toolPanel));
                    MediaViewUtils.setTopMargin(region.getMarginTop(), takeFragment.backButton);
                    CameraController cameraController = takeFragment.cameraController;
                    if (cameraController != null) {
                        int uiWidth = region.getUiWidth();
                        int cameraHeight = region.getUiHeight();
                        // The camera view is sized to the computed ui area: full width and 9:16
                        // height, or the narrowed width in the fallback case.
                        ViewGroup.LayoutParams cameraParams = cameraController.cameraView.getLayoutParams();
                        cameraParams.width = uiWidth;
                        cameraParams.height = cameraHeight;
                        cameraController.cameraView.setLayoutParams(cameraParams);
                    }
                    // notify the job once, the first time the camera view is laid out
                    if (takeFragment.saveConfig.isFirstAdjust()) {
                        String jobId = takeFragment.globalConfig.getJobId();
                        Context context = takeFragment.getContext();
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                        if (job != null) {
                            MediaEventDispatcher.mainHandler.post(new MediaEventTask(job, "event_camera_view_created", context));
                        }
                        takeFragment.saveConfig.markFirstAdjust(false);
                    }
                }
            }
        }

        if (newMediaFragment != null && newMediaFragment.topBar != null) {
            MediaViewUtils.setTopMargin(region.getMarginTop(), newMediaFragment.topBar);
        }
        int[] configs = globalConfig.getEditConfig().getMenuArrays();
        // The fake bottom bar takes the function-bar height only when the edit config lists at
        // least one menu item; a null or empty array counts as no menu.
        boolean menuEnable = configs != null && configs.length > 0;
        adaptLayoutMargin(fakeUiRoot, curAdapt, R.id.lyt_close);
        adaptMarginHeight(bottomBarContainer, curAdapt, menuEnable);
    }

    /**
     * Sets the same top margin on each view found under parent for the given ids.
     */
    private void adaptLayoutMargin(View parent, AdaptRegion adaptRegion, int... ids) {
        int marginTop = adaptRegion.getMarginTop();
        for (int id : ids) {
            MediaViewUtils.setTopMargin(marginTop, parent.findViewById(id));
        }
    }

    /**
     * With a function bar and no menu, only the bottom margin changes and it gains an extra 20 dp.
     * With a menu, the bar takes the function-bar height and sits on the remainder. Without a
     * function bar, only the height is set. The view's params must be RelativeLayout params, or
     * the cast fails.
     */
    private void adaptMarginHeight(View view, AdaptRegion adaptRegion, boolean menuEnable) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (adaptRegion.isUseFunctionBottom()) {
            if (menuEnable) {
                params.height = adaptRegion.getFunctionBottomHeight();
                params.bottomMargin = adaptRegion.getRemainHeight();
            } else {
                params.bottomMargin = adaptRegion.getRemainHeight() + FeatureToggle2.dpToPx(this, 20.0f);
            }
        } else {
            params.height = adaptRegion.getFunctionBottomHeight();
        }
        view.setLayoutParams(params);
    }

    @Override
    public boolean releaseResource(boolean delay) {
        FeatureToggle2.logInfo("SSZMediaActivity", "doReleaseResource");
        if (delay) {
            ThreadHelper.getInstance().handler
                .postDelayed(() -> NotchManager.getInstance().refresh(SSZMediaActivity.this, null), 300);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 105, 100, 101 and 103, a RESULT_OK result is forwarded unchanged to
        // this activity's caller and the activity finishes. Other outcomes mostly report that the
        // media page was left again.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                if (newMediaFragment != null) {
                    newMediaFragment.trackPageExit(true);
                }
            }
        } else if (requestCode == 100 && data != null) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                // The list may be null if the extra is absent, and it is passed to the listeners
                // as is.
                ArrayList<SSZLocalMedia> selectedMedias = data.getParcelableArrayListExtra("preview_result_selected_list");
                for (int i = 0, len = previewListeners.size(); i < len; i++) {
                    previewListeners.get(i).onPreviewResult(selectedMedias);
                }
                if (newMediaFragment != null) {
                    newMediaFragment.trackPageExit(true);
                }
            }
        } else if (requestCode == 101) {
            // For code 101 an OK result with no data is treated like a cancel.
            if (data == null || resultCode != RESULT_OK) {
                if (newMediaFragment != null) {
                    newMediaFragment.trackPageExit(true);
                }
            } else {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, media loading is retried only if read-storage permission is now
                // granted and this retry has not happened yet.
                if (newMediaFragment != null && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && !hasRequestedPermission) {
                    newMediaFragment.checkPermissionAndLoad();
                    hasRequestedPermission = true;
                }
            }
        }
        // super runs after the local handling for every request code, including after finish() has
        // been called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraRecordEvent(PlaceholderEvent event) {
        // A PlaceholderEvent flags the running MagicMusicProcessor's music as cancelled. Other
        // processor types and a missing processor are left alone.
        if (currentProcessor != null && currentProcessor instanceof MagicMusicProcessor) {
            ((MagicMusicProcessor) currentProcessor).musicCancelled = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FeatureToggle2.logInfo("SSZMediaActivity","Activity onCreate.");
        super.onCreate(savedInstanceState);
        // The view binding is built by hand: each required view is looked up and, if it is
        // missing, a NullPointerException naming the resource id is thrown before setContentView.
        View root =  getLayoutInflater().inflate(R.layout.media_sdk_layout, null, false);
        View fakeUiView = root.findViewById(R.id.rl_fake_ui);
        if (fakeUiView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.rl_fake_ui)));
        }
        MediaPickEditToolView fakeEditToolView = (MediaPickEditToolView) fakeUiView.findViewById(R.id.fake_edit_tool_view);
        if (fakeEditToolView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.fake_edit_tool_view)));
        }
        RelativeLayout fakeBottomBar = (RelativeLayout) fakeUiView.findViewById(R.id.rl_fake_bottom_bar_container);
        if (fakeBottomBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.rl_fake_bottom_bar_container)));
        }
        RobotoTextView fakeNextView = (RobotoTextView) fakeUiView.findViewById(R.id.tv_fake_pick_next);
        if (fakeNextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.tv_fake_pick_next)));
        }
        MediaPickEditToolBinding editToolBinding = new MediaPickEditToolBinding((RelativeLayout) fakeUiView,
                fakeEditToolView, fakeBottomBar, fakeNextView);
        DirectionalViewPager pager = (DirectionalViewPager) root.findViewById(R.id.scroll_viewpager);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.scroll_viewpager)));
        }
        View actionCover = root.findViewById(R.id.v_action_cover);
        if (actionCover == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.v_action_cover)));
        }
        SSZMediaToastView toast = (SSZMediaToastView) root.findViewById(R.id.v_toast);
        if (toast == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.v_toast)));
        }
        binding = new ActivityMediaBinding((FrameLayout) root, (FrameLayout) root, editToolBinding, pager,
                actionCover, toast);
        this.setContentView(root);

        viewPager = binding.viewPager;

        {
            MediaPickEditToolBinding binding = this.binding.editToolBinding;
            fakeUiRoot = binding.rootView;
            nextButton = binding.text;
        }

        layoutContainer = binding.layoutContainer;
        coverView = binding.coverView;

        Intent intent = getIntent();
        JsonObject pushDataJson;
        // A missing extra, bad JSON, or a JSON value that is not an object all produce an empty
        // object, so the Gson step below always receives an object.
        if (intent == null || !intent.hasExtra("PUSH_DATA_KEY")) {
            pushDataJson = new JsonObject();
        } else {
            try {
                pushDataJson = JsonParser.parseString(intent.getStringExtra("PUSH_DATA_KEY")).getAsJsonObject();
            } catch (Exception e) {
                pushDataJson = new JsonObject();
            }
        }
        Object parsedConfig;
        try {
            Object config = JsonHolder.gson.fromJson(pushDataJson, SSZMediaGlobalConfig.class);
            // Gson's Primitives.wrap leaves a non-primitive class unchanged, so this is a checked
            // cast to SSZMediaGlobalConfig. Only JsonSyntaxException is caught here.
            parsedConfig = com.google.gson.internal.Primitives.wrap(SSZMediaGlobalConfig.class).cast(config);
        } catch (JsonSyntaxException e) {
            FeatureToggle2.logError("media_sdk", e.toString());
            parsedConfig = null;
        }
        globalConfig = (SSZMediaGlobalConfig) parsedConfig;
        // The pushed config is used only to find the job id. The job's own config then replaces
        // it, and an unknown job or a null job config falls back to a default
        // SSZMediaGlobalConfig, so globalConfig is non-null from here on.
        if (globalConfig != null) {
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
            globalConfig = job == null ? null : job.getGlobalConfig();
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        int trackType = 1;

        if (globalConfig != null && globalConfig.getGeneralConfig() != null) {
            trackType = globalConfig.getGeneralConfig().getTrackType();
        }
        // The tracking type is stored on the shared reporter singleton, so it applies process-wide
        // and not only to this activity. It defaults to 1 when there is no general config.
        MediaTrackReporter.InstanceHolder.INSTANCE.trackType = trackType;

        // load the media cache config from the remote server
        CacheConfigUploadListener cacheConfigListener = new CacheConfigUploadListener(this);
        ConfigRequest configRequest = new ConfigRequest();
        String configUrl = String.format("http://cdn.mediasdk.example/mediasdk-live-%s/pub/cache/config.json",
                MediaSdkEnv.getEnv());
        // The URL comes from String.format and so is never null; this check only throws when the
        // value is null.
        Objects.requireNonNull(configUrl, "\u8bf7\u6c42\u94fe\u63a5\u4e0d\u80fd\u4e3a\u7a7a");
        configRequest.url = configUrl;
        configRequest.isGetMethod = true;
        FeatureToggle2.logInfo("SSZMediaCacheConfigLoadManager", "loadMediaCacheConfig: url = " + configUrl);
        configRequest.callback = new CacheConfigLoadCallback(cacheConfigListener);
        // The cache-config request runs through CacheConfigLoadCallback into the listener that
        // holds this activity. onCreate does not wait for it.
        configRequest.create().execute();
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        trackLogger = TrackEventSender.tracker;

        String buttonText = MediaViewUtils.getPostButtonText(globalConfig.getJobId());
        // A custom post-button label for the job is cut to 15 characters by truncateText; an empty
        // or null label falls back to the upload string resource.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = FeatureToggle2.truncateText(buttonText, 15);
            nextButton.setText(buttonText);
        } else {
            nextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_upload));
        }

        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", globalConfig);
        args.putString("pre_sub_page_name", "SSZMediaTakeFragment");
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
        // checkParams runs once per job; the job's flag stops later instances of this activity
        // from checking again.
        if (job != null && !job.isHasCheckConfigParams()) {
            globalConfig.checkParams();
            job.setHasCheckConfigParams(true);
        }
        FeatureToggle2.logCoreEvent("mediaSdkCoreLog", "mediaSDKLog SSZMediaActivity init jobId=" + globalConfig.getJobId());
        newMediaFragment = findOrCreateFragment(getSupportFragmentManager(), SSZNewMediaFragment.class, args);
        takeFragmentHost = findOrCreateFragment(getSupportFragmentManager(), CameraTabFragment.class, args);
        // Page order is camera tab first, media page second, and integration type 2 leaves the
        // camera tab out of the pager. The camera fragment is still created and wired below either
        // way.
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2) {
            fragmentList.add(takeFragmentHost);
        }
        fragmentList.add(newMediaFragment);
        // Same rule as updateScrollState with fakeU false: swiping is allowed only for integration
        // type 0.
        boolean noScroll = globalConfig.getGeneralConfig().getIntegrationType() != 0;
        viewPager.setCanScroll(!noScroll);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOrientation(DirectionalViewPager.VERTICAL);
        viewPager.setAnimationDuration(5000);
        viewPager.setAdapter(new ArrayFragmentPagerAdapter(fragmentList, getSupportFragmentManager()));
        newMediaFragment.fragmentListener = new MediaFragmentListener(this);
        CameraRecordListener takeListener = new CameraRecordListener(this);
        // The same listener goes to the host and to its take fragment. The take fragment is set
        // only if the host has already created it at this point.
        takeFragmentHost.inter = takeListener;
        SSZMediaTakeFragment hostTakeFragment = takeFragmentHost.takeFragment;
        if (hostTakeFragment != null) {
            hostTakeFragment.activityCallback = takeListener;
        }
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setiDirecViewPagerCall(new DirectionalPageListener(this));

        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            viewPager.setCurrentItem(1);
        }
        // Mode 0 is set on the camera host for every integration type, including type 2.
        takeFragmentHost.setEnableMode(0);
        viewPager.setVisibility(View.VISIBLE);

        // The take fragment's onResume is called directly here, separately from the lifecycle
        // calls the fragment manager makes.
        if (takeFragmentHost != null && takeFragmentHost.takeFragment != null) {
            takeFragmentHost.takeFragment.onResume();
        }

        // Compression parameters are read from the bundled asset only when the shared manager has
        // none yet, so this load happens once per process. A parsed value is kept only if it has
        // an Android section; parse and I/O errors are logged and leave the manager empty.
        CompressConfigManager cm = CompressConfigManager.getInstance();
        if (cm.compressParam == null) {
            StringBuilder buffer = new StringBuilder();
            InputStream inputStream = null;
            InputStreamReader inputReader;
            BufferedReader bufferReader = null;
            try {
                inputStream = getAssets().open("media-sdk-compress-config.json");
                inputReader = new InputStreamReader(inputStream);
                bufferReader = new BufferedReader(inputReader);
                String line;
                // Lines are joined without separators, which does not affect JSON parsing.
                while ((line = bufferReader.readLine()) != null) {
                    buffer.append(line);
                }
                SSZMediaCompressParam localCompressParam = GsonUtils.fromJson(buffer.toString(), SSZMediaCompressParam.class);
                if (localCompressParam != null && localCompressParam.getAndroid() != null)
                {
                    cm.compressParam = localCompressParam;
                }
            } catch (Exception e) {
                FeatureToggle2.logException(e, "SSZMediaCompressParam loadLocalMediaCompressParams error");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }

                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        bottomBarContainer = (RelativeLayout) findViewById(R.id.rl_fake_bottom_bar_container);
        toastView = (SSZMediaToastView) findViewById(R.id.v_toast);
        // Registering a listener makes the cover view clickable, so while it is visible it
        // consumes taps instead of letting them reach the pager below.
        coverView.setOnClickListener(v -> {

        });

        // Registering with this activity as listener is what makes NotchManager call
        // adaptNotchLayout with notch information.
        NotchManager.getInstance().register(this, this);

        // If the manager holds no jobs, the activity closes as soon as it is created, since there
        // is no job config to work from.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        FeatureToggle2.logInfo("SSZMediaActivity","Activity onDestroy.");
        // Releasing the processor first stops any magic or same-music work that still holds this
        // activity.
        if (currentProcessor != null) {
            currentProcessor.release();
        }
        SSZMediaToastView toastView = this.toastView;
        // The toast is reset by hand: its animation is cancelled, the pending hide is removed, its
        // type is cleared and it is hidden, so no callback runs on it after destruction.
        if (toastView.animator != null) {
            toastView.animator.cancel();
        }
        toastView.removeCallbacks(toastView.hideRunnable);
        toastView.toastType = 0;
        toastView.setVisibility(View.GONE);
        MagicEffectMemoryCache.getInstance().releaseAllCache();
        Objects.requireNonNull(SSZMediaCacheManager.getInstance());
        // The shared activity stack is cleared and set to null, dropping references to every
        // activity it held, not only this one.
        ActivityStack activityStack = ActivityStack.InstanceHolder.INSTANCE;
        Stack<Activity> activities = activityStack.activityStack;
        if (activities != null) {
            activities.clear();
            activityStack.activityStack = null;
        }
        TransitionEffectMemoryCache.getInstance().clear();
        // The shared EGL renderer is released and the static field cleared so a later screen
        // starts without it.
        EglRender eglRender = LogUploadHelper.eglRender;
        if (eglRender != null) {
            eglRender.release();
            LogUploadHelper.eglRender = null;
        }
        super.onDestroy();
        // The MediaPicasso singleton is shut down and cleared under a lock on its class after
        // super.onDestroy, so a later getter can make a fresh instance.
        synchronized (MediaPicasso.class) {
            if (MediaPicasso.instance != null) {
                MediaPicasso.instance.shutdown();
                MediaPicasso.instance = null;
            }
        }
    }

    // Starts the magic or same-music processor the first time a magic result arrives at position 1
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicResultEvent(MagicModelEvent event) {
        // Only events for position 1 count. The first such event flips magicResultHandled to
        // false, and every later one returns at once.
        if (event.position == 1) {
            if (magicResultHandled) {
                magicResultHandled = false;
            } else {
                return;
            }
        } else {
            return;
        }
        // The flow goes ahead only when all of these hold: camera mode 1 or no camera config, a
        // general config exists, integration type is not 2, a configured magic model has its
        // feature enabled (and for types other than 1 the type feature too), configured same music
        // has its feature enabled, and at least one of magic model or same music is configured.
        boolean valid = !(globalConfig.getCameraConfig() != null
                && globalConfig.getCameraConfig().getCameraSelectedMode() != 1
                || globalConfig.getGeneralConfig() == null
                || globalConfig.getGeneralConfig().getIntegrationType() == 2
                || globalConfig.getMagicConfig() != null && globalConfig.getMagicConfig().getMagicModel() != null
                && (!FeatureToggle2.isMagicFeatureEnabled()
                || globalConfig.getMagicConfig().getMagicModel().getMagicType() != 1
                && !FeatureToggle2.isMagicTypeFeatureEnabled())
                || globalConfig.getMusicConfig() != null && globalConfig.getMusicConfig().getSameMusicConfig() != null
                && !FeatureToggle2.isSameMusicEnabled()
                // neither a magic model nor same music is configured
                || (globalConfig.getMagicConfig() == null || globalConfig.getMagicConfig().getMagicModel() == null)
                && (globalConfig.getMusicConfig() == null || globalConfig.getMusicConfig().getSameMusicConfig() == null));
        if (!valid) {
            // In the cases that do not go ahead, the cover is hidden so the pager can be touched
            // again.
            coverView.setVisibility(View.GONE);
            return;
        }
        // The cover blocks touches and the ring dialog shows progress while the processor
        // prepares.
        coverView.setVisibility(View.VISIBLE);
        loadingDialog = new RingProgressDialog(this);
        loadingDialog.ringProgress.setVisibility(View.VISIBLE);
        // SameMusicProcessor is chosen only when same music is configured without a magic model.
        // Every other valid case, including both being configured, uses MagicMusicProcessor.
        if (globalConfig.getMusicConfig() != null && globalConfig.getMusicConfig().getSameMusicConfig() != null && (globalConfig.getMagicConfig() == null
            || globalConfig.getMagicConfig().getMagicModel() == null)) {
            FeatureToggle2.logInfo("SSZMediaActivity","SameMusicProcessor Start.");
            currentProcessor = new SameMusicProcessor(this, globalConfig);
        } else {
            FeatureToggle2.logInfo("SSZMediaActivity","MagicMusicProcessor Start.");
            currentProcessor = new MagicMusicProcessor(this, globalConfig);
        }
        // The callback is attached before prepare() starts the processor's work, and
        // currentProcessor is kept so onDestroy and onCameraRecordEvent can reach it.
        currentProcessor.callback = new MediaProcessListener(this);
        currentProcessor.prepare();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicPlayEvent event) {
        // Only music events for position 1 are kept; a later one overwrites the stored music info.
        if (event.startPosition == 1) {
            musicInfo = event.musicInfo;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FeatureToggle2.logInfo("SSZMediaActivity","Activity onPause.");
        // Leaving the foreground sets the shared canOpenPage flag back to true, so another page
        // can be opened.
        ViewState.canOpenPage = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        FeatureToggle2.logInfo("SSZMediaActivity","Activity onResume.");
    }

    // save an empty bundle instead of the activity state
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super writes into a new bundle, so outState receives nothing from it. After recreation
        // no fragments are restored and findOrCreateFragment builds them again.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus asks NotchManager to measure again with this activity as listener, so
            // the layout is re-adapted after the window regains focus.
            NotchManager.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public String getJobId() {
        // Returns an empty string only when globalConfig is null, which can happen only before
        // onCreate sets it.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public boolean handleBackPressed() {
        // Every back press first posts a ClearEvent, even if a later step consumes the press.
        EventBus.getDefault().post(new ClearEvent());
        if (globalConfig == null) {
            return false;
        }
        // From the media page (index other than 0, camera tab present) back scrolls to the camera
        // page and reports the exit, instead of leaving the activity.
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2 && currentPageIndex != 0) {
            trackLogger.reportLibraryExitClick(globalConfig.getJobId(), "back", "");
            newMediaFragment.trackPageShow();
            viewPager.setCurrentItem(0);
            return true;
        }
        // Next the take fragment may consume the press, for example for its own in-page state,
        // before the activity closes.
        if (takeFragmentHost != null && takeFragmentHost.takeFragment != null
                && takeFragmentHost.takeFragment.onBackPressed()) {
            return true;
        }
        // pressed outside take fragment, tracking.
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            trackLogger.reportLibraryExitClick(globalConfig.getJobId(), "close", "");
        } else if (takeFragmentHost != null) {
            // The close report includes the camera mode, its capture type, and the number of
            // recorded segments (0 when the take fragment is missing).
            trackLogger.reportCreateCloseClick(
                globalConfig.getJobId(),
                takeFragmentHost.mode,
                TrackUtils.toCaptureType(takeFragmentHost.mode),
                takeFragmentHost.takeFragment == null ? 0 : takeFragmentHost.takeFragment.getSegmentCount(),
                ""
            );
        }
        ViewState.canOpenPage = true;
        // Finishing the job in the manager happens before returning false, and false reports the
        // press as not handled here.
        MediaManagerImpl.getManager().finishJob(globalConfig.getJobId());
        return false;
    }

    @Override
    public boolean isNotchAdaptDisabled() {
        // Always false, so notch adaptation stays on for this activity.
        return false;
    }

}
