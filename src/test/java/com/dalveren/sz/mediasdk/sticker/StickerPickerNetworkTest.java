package com.dalveren.sz.mediasdk.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerEditorDialogFragment;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/** The sticker picker shows its network error offline, and loads its stickers once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerNetworkTest {

    /** A host whose stickers come only while online. */
    static class OnlineHost implements StickerHost {
        final ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());
        boolean online;

        @Override public ViewGroup getContainer() { return container; }
        @Override public StickerLayer getOverlay() { return null; }
        @Override public List<StickerIcon> getIcons() {
            List<StickerIcon> icons = new ArrayList<>();
            if (online) {
                StickerIcon icon = new StickerIcon();
                icon.stickerType = StickerType.Image;
                icon.imageId = "1";
                icons.add(icon);
            }
            return icons;
        }
        @Override public void addPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) { }
        @Override public void removePlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) { }
        @Override public void onActionStart(String action, int eventTime) { }
        @Override public void onActionEnd(String action, int eventTime) { }
        @Override public Executor getExecutor() { return Runnable::run; }
        @Override public void removeSticker(StickerVm stickerVm) { }
        @Override public void refresh() { }
        @Override public void onShow() { }
        @Override public void onHide() { }
        @Override public void release() { }
        @Override public void setSelected2(boolean selected, StickerVm stickerVm) { }
    }

    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void theStickerListLoadsWhenTheNetworkComesBack() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        setNetwork(false);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        OnlineHost host = new OnlineHost();
        StickerManager manager = new StickerManager(activity, host, new HashMap<>()) { };

        manager.controller.stickerPicker.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        StickerEditorDialogFragment picker = (StickerEditorDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("StickerEditorDialogFragment");
        assertEquals(View.VISIBLE, picker.networkErrorView.getVisibility());
        assertEquals(0, picker.stickerAdapter.getItemCount());

        host.online = true;
        setNetwork(true);
        NetworkUtils.networkReceiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picker.networkErrorView.getVisibility());
        assertEquals(1, picker.stickerAdapter.getItemCount());

        picker.dismissNow();
    }
}
