package com.dalveren.leego.vaf.virtualview.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry;
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.vaf.virtualview.Attributes;
import com.dalveren.leego.vaf.virtualview.ViewID;
import com.libra.virtualview.common.Common;
import com.libra.virtualview.common.StringBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * A home template card holding the video view: the engine builds it, the card's data gives its url
 * and autoplay, and the daily discovery cell's playing controller starts it once the network turns
 * to Wi-Fi and pauses it when the network leaves Wi-Fi; a video whose autoplay is off stays still.
 */
@RunWith(RobolectricTestRunner.class)
public class NVideoTemplateTest {

    @Test
    public void theTemplatesVideoPlaysOnWifiOnly() throws Exception {
        TemplateDataItem shipped = TemplateRegistry.templatesByName.get("daily_discovery");
        TemplateRegistry.templatesByName.put("daily_discovery",
                new TemplateDataItem("daily_discovery", "test", true, videoTemplate("daily_discovery")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())).setup();
            TangramEngine engine = NativeHomeEngine.holder.engine;
            engine.setData(List.of(engine.parseSingleData(new JSONObject("{\"id\":\"daily_discovery_1\",\"items\":["
                    + "{\"type\":\"daily_discovery\",\"id\":\"a\",\"url\":\"http://127.0.0.1/a.mp4\",\"autoplay\":true},"
                    + "{\"type\":\"daily_discovery\",\"id\":\"b\",\"url\":\"http://127.0.0.1/b.mp4\",\"autoplay\":false}]}"))));
            RecyclerView list = engine.getContentView();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            VideoView first = player(list.getChildAt(0));
            VideoView second = player(list.getChildAt(1));

            network(app, ConnectivityManager.TYPE_WIFI);
            ShadowVideoView shown = shadowOf(first);
            assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
            assertEquals("http://127.0.0.1/a.mp4", shown.getVideoURIString());
            assertNotEquals(ShadowVideoView.START, shadowOf(second).getCurrentVideoState());

            network(app, ConnectivityManager.TYPE_MOBILE);
            assertEquals(ShadowVideoView.PAUSE, shown.getCurrentVideoState());
        } finally {
            TemplateRegistry.templatesByName.put("daily_discovery", shipped);
        }
    }

    private static VideoView player(View card) {
        NVideoImpl video = (NVideoImpl) ((ViewGroup) card).getChildAt(0);
        return (VideoView) video.getChildAt(0);
    }

    /** The device's network becomes one of the given type, and the system tells the app so. */
    private static void network(Application app, int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A compiled template (the engine's binary form): a 200-high frame holding a muted video whose
     * url and autoplay come from the card's data.
     */
    private static byte[] videoTemplate(String name) throws IOException {
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        DataOutputStream ui = new DataOutputStream(code);
        ui.writeByte(Common.CODE_START_TAG);
        ui.writeShort(Common.VIEW_ID_FrameLayout);
        attributes(ui, new int[] {StringBase.STR_ID_layoutWidth, -1, StringBase.STR_ID_layoutHeight, 200}, new int[0]);
        ui.writeByte(Common.CODE_START_TAG);
        ui.writeShort(ViewID.VIEW_ID_NVideo);
        attributes(ui, new int[] {StringBase.STR_ID_layoutWidth, -1, StringBase.STR_ID_layoutHeight, -1,
                Attributes.STR_ID_mute, 1}, new int[] {Attributes.STR_ID_url, 1, Attributes.STR_ID_autoplay, 2});
        ui.writeByte(Common.CODE_END_TAG);
        ui.writeByte(Common.CODE_END_TAG);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        int header = Common.TAG.length() + 6 + 32 + 4;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int uiSize = 4 + 2 + nameBytes.length + 2 + code.size();
        String[] strings = {"${url}", "${autoplay}"};
        int strSize = 4;
        for (String s : strings) {
            strSize += 4 + 2 + s.length();
        }
        out.writeBytes(Common.TAG);
        out.writeShort(Common.MAJOR_VERSION);
        out.writeShort(Common.MINOR_VERSION);
        out.writeShort(1);
        int[] sections = {header, uiSize, header + uiSize, strSize, header + uiSize + strSize, 4,
                header + uiSize + strSize + 4, 0};
        for (int value : sections) {
            out.writeInt(value);
        }
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(1);
        out.writeShort(nameBytes.length);
        out.write(nameBytes);
        out.writeShort(code.size());
        out.write(code.toByteArray());
        out.writeInt(strings.length);
        for (int i = 0; i < strings.length; i++) {
            out.writeInt(i + 1);
            out.writeShort(strings[i].length());
            out.writeBytes(strings[i]);
        }
        out.writeInt(0);
        return body.toByteArray();
    }

    /** A view's int attributes and string attributes (key, string id pairs); no other kinds. */
    private static void attributes(DataOutputStream ui, int[] ints, int[] strings) throws IOException {
        ui.writeByte(ints.length / 2);
        for (int value : ints) {
            ui.writeInt(value);
        }
        ui.writeByte(0);
        ui.writeByte(0);
        ui.writeByte(0);
        ui.writeByte(strings.length / 2);
        for (int value : strings) {
            ui.writeInt(value);
        }
        ui.writeByte(0);
        ui.writeByte(0);
    }
}
