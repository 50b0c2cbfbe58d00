/*
 * Builds one editing session with its player and exposes the player's controls. The constructor
 * registers the library, creates a session, records it with SSPEditorSessionManager as the current
 * session, and creates the player on the session's native handle. setEditorPreview then connects a
 * preview's PreviewManager to the same session and player and starts its GL render thread.
 * onPause, onResume and getRenderFrameCnt go through that preview, so it must be set first. free()
 * undoes the setup in order: it removes the session, stops and releases the player, then releases
 * the session.
 */
package com.dalveren.sz.sspeditor;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.dalveren.sz.sargeras.SSPEditorSession;
import com.dalveren.sz.sargeras.SSPEditorSessionManager;
import com.dalveren.sz.sargeras.SargerasInitializer;
import com.dalveren.sz.sargeras.headset.HeadsetReceiver;
import com.dalveren.sz.sargeras.preview.NativeRenderContext;
import com.dalveren.sz.sargeras.preview.PreviewManager;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class SSPEditorPlayerController {

    private final SSPEditorSession mEditorSession;

    private final SSPEditorPlayer mEditorPlayer;

    private SSPEditorPreview mEditorPreview = null;

    /**
     * One result object reused by every getDumpDiagnosisResult call, so each call overwrites what
     * earlier callers received.
     */
    private final SSPEditorDiagnosisResult mDiagnosisResult = new SSPEditorDiagnosisResult();

    /**
     * Native session handle, used as the key in SSPEditorSessionManager and passed to the player.
     */
    private long mNativeSession = 0;

    /**
     * 初始化整个播放流程所需
     */
    public SSPEditorPlayerController(Context context) {
        SargerasInitializer.register();
        mEditorSession = new SSPEditorSession();
        mNativeSession = mEditorSession.getNativeSession();
        SSPEditorSessionManager.getInstance().addSession(mNativeSession, mEditorSession);
        SSPEditorSessionManager.getInstance().setCurrentSessionId(mNativeSession);
        mEditorPlayer = new SSPEditorPlayer(mNativeSession);
        boolean created = false;
        // Double-checked creation of the process-wide HeadsetReceiver. Only the constructor that
        // actually creates it sets created and registers it, so it is registered once however many
        // controllers are built. The application context is used so that the shared receiver is
        // not tied to the caller's Context.
        if (HeadsetReceiver.instance == null) {
            synchronized (HeadsetReceiver.class) {
                if (HeadsetReceiver.instance == null) {
                    HeadsetReceiver.instance = new HeadsetReceiver(context.getApplicationContext());
                    created = true;
                }
            }
        }
        HeadsetReceiver headsetReceiver = HeadsetReceiver.instance;
        // 监听有线耳机与蓝牙耳机的连接变化
        if (created) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            context.getApplicationContext().registerReceiver(headsetReceiver, filter);
        }
    }

    /**
     * get current pictrue
     */
    public Bitmap dumpCurrentFrame() {
        if (mEditorPlayer != null) {
            return mEditorPlayer.dumpCurrentFrame();
        }
        return null;
    }

    /**
     * After this, player calls return their fallback values, because release() zeroed the native
     * handle.
     */
    public void free() {
        SSPEditorSessionManager.getInstance().removeSession(mNativeSession);
        mEditorPlayer.stop();
        mEditorPlayer.release();
        mEditorSession.release();
    }

    /**
     * get current position
     */
    public double getCurrentPosition() {
        return mEditorPlayer.getCurrentPosition();
    }

    public int getCurrentStatus() {
        return mEditorPlayer.getCurrentStatus();
    }

    /**
     * Returns the shared mDiagnosisResult after the player has filled it.
     */
    public SSPEditorDiagnosisResult getDumpDiagnosisResult() {
        mEditorPlayer.getDumpDiagnosisResult(mDiagnosisResult);
        return mDiagnosisResult;
    }

    public double getDuration() {
        return mEditorPlayer.getDuration();
    }

    public SSPEditorPreview getEditorPreview() {
        return mEditorPreview;
    }

    public int getRenderFrameCnt() {
        return mEditorPreview.getRenderFrameCnt();
    }

    /**
     * Pauses the preview's GL thread, tells native code the app is paused, then pauses playback.
     * Needs setEditorPreview first, because mEditorPreview starts null.
     */
    public void onPause() {
        mEditorPreview.onPause();
        mEditorPlayer.setApplicationStatusNative(SSPEditorPlayerApplicationStatusType.ON_PAUSE);
        pause();
    }

    /**
     * Native code learns of the resume before the GL thread is woken; playback is not restarted
     * here.
     */
    public void onResume() {
        mEditorPlayer.setApplicationStatusNative(SSPEditorPlayerApplicationStatusType.ON_RESUME);
        mEditorPreview.onResume();
    }

    public void pause() {
        mEditorPlayer.pause();
    }

    public void play() {
        mEditorPlayer.play();
    }

    public int renderHeight() {
        return mEditorPlayer.renderHeight();
    }

    public int renderWidth() {
        return mEditorPlayer.renderWidth();
    }

    public void seek(float timestamp) {
        mEditorPlayer.seek(timestamp);
    }

    /**
     * Replaces the bound preview and points its manager at this session. The renderer and GL
     * thread change only when the manager is bound to a different player. With no renderer, a
     * NativeRenderContext is created, any old GL thread is asked to exit, and a new one starts at
     * the manager's frame rate. With an existing renderer, that renderer is simply redirected to
     * this player.
     */
    public void setEditorPreview(SSPEditorPreview previewView) {
        mEditorPreview = previewView;
        PreviewManager previewManager = previewView.getPreviewManager();
        //指定预览会话
        previewManager.session = mEditorSession;
        //进入绘制GL线程
        if (previewManager.sspVideoPlayer != mEditorPlayer) {
            previewManager.sspVideoPlayer = mEditorPlayer;
            NativeRenderContext renderer = previewManager.renderer;
            if (renderer == null && mEditorPlayer != null) {
                SSPEditorLogger.i("SSPEditorPreviewManager", "PreviewPlayer not null, create the PreviewGLRenderer");
                NativeRenderContext newRenderer = new NativeRenderContext(previewManager.sspVideoPlayer);
                previewManager.renderer = newRenderer;
                PreviewManager.GLThread glThread = previewManager.glThread;
                if (glThread != null) {
                    glThread.requestExit();
                    previewManager.glThread = null;
                }
                previewManager.renderer = newRenderer;
                previewManager.glThread = new PreviewManager.GLThread(previewManager.weakSelf, previewManager.frameRate);
                previewManager.glThread.start();
            } else if (renderer != null && mEditorPlayer != null) {
                renderer.player = mEditorPlayer;
            }
        }
    }

    public void setLoop(boolean islooping) {
        mEditorPlayer.setLoop(islooping);
    }

    public void setMute(boolean ismute) {
        //是否设置静音
        mEditorPlayer.setMute(ismute);
    }

    public void setPlayEventListener(SSPEditorPlayerEventListener playEventListener) {
        //设置用户回调
        mEditorPlayer.setPlayEventListener(playEventListener);
    }

    public int setRenderWidthAndHeight(int width, int height) {
        //设置编辑器宽高
        return mEditorPlayer.setRenderWidthAndHeight(width, height);
    }

    public void setVolume(float volume) {
        mEditorPlayer.setVolume(volume);
    }

    public void stop() {
        mEditorPlayer.stop();
    }

    /**
     * 设置视频编辑源相关信息
     */
    public int updateTimeline(SSPEditorTimeline timeline) {
        return mEditorPlayer.updateTimeline(timeline);
    }
}
