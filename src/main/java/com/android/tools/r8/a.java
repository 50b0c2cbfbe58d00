package com.android.tools.r8;

import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.fragment.GallerySelectRunnable;
import com.dalveren.sz.mediasdk.ui.fragment.MediaTemplatePickFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The shrinker's outlined code sequences of the media SDK, each written out as the plain code its
 * call sites stand for.
 */
public final class a {

    private a() {
    }

    // ---------------------------------------------------------------- strings

    public static StringBuilder p(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder q(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder r(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder s(String a, int b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder v(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void I0(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void F0(StringBuilder sb, String a, String b, int c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static String c2(String a, String b) {
        return a + b;
    }

    public static String e2(String a, String b, String c) {
        return a + b + c;
    }

    public static String P1(String a, int b) {
        return a + b;
    }

    public static String g(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** A random uuid without its dashes, then the suffix. */
    public static String i2(String target, String replacement, StringBuilder sb, String suffix) {
        sb.append(UUID.randomUUID().toString().replace(target, replacement));
        sb.append(suffix);
        return sb.toString();
    }

    // ---------------------------------------------------------------- logging

    public static void n0(String prefix, Object value, String tag) {
        FeatureToggle2.log(tag, prefix + value);
    }

    public static void l0(String prefix, Object value, String tag) {
        FeatureToggle2.log(tag, prefix + value);
    }

    public static void k0(String prefix, Object value, String tag) {
        FeatureToggle2.log(tag, prefix + value);
    }

    public static void r0(String prefix, Object value, String tag) {
        FeatureToggle2.log(tag, prefix + value);
    }

    public static void j0(String prefix, Object value, String tag) {
        FeatureToggle2.log(tag, prefix + value);
    }

    public static void J0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    public static void C0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    public static void u0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    public static void K0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    public static void y0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    public static void v0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        FeatureToggle2.log(tag, sb.toString());
    }

    // ---------------------------------------------------------------- tracking maps and events

    public static HashMap C(String k1, Object v1, String k2, Object v2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static void L0(Map map, String k1, Object v1, Object v2, String k2) {
        map.put(k1, v1);
        map.put(k2, v2);
    }

    /** Stores the version in the map and starts the event object with its name. */
    public static JsonObject i1(Map map, String k1, Object v1, Object tracker, String k2, String v2) {
        map.put(k1, v1);
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty(k2, v2);
        return event;
    }

    public static JsonObject f1(String key, String value) {
        JsonObject event = new JsonObject();
        event.addProperty(key, value);
        return event;
    }

    /** Puts value under key and hands back the next object of the chain. */
    public static JsonObject a1(Map<String, JsonElement> members, String key, JsonElement value) {
        members.put(key, value);
        return new JsonObject();
    }

    /** Stores one integer under key and reads the next value from the map. */
    public static Object w1(Integer value, JsonObject params, String key, Map map, String nextKey) {
        params.addProperty(key, value);
        return map.get(nextKey);
    }

    public static void i0(Integer value, JsonObject object, String key) {
        object.addProperty(key, value);
    }

    public static void N(int v1, JsonObject object, String k1, String k2, String v2) {
        object.addProperty(k1, v1);
        object.addProperty(k2, v2);
    }

    public static void Y(JsonObject object, String k1, String v1, Number v2, String k2) {
        object.addProperty(k1, v1);
        object.addProperty(k2, v2);
    }

    public static void P0(boolean v2, JsonObject object, String k1, boolean v1, String k2) {
        object.addProperty(k1, v1);
        object.addProperty(k2, v2);
    }

      public static SSZMediaTrackEventEntity s1(JsonObject event, String key, String value, String pageType,
                                              String operation) {
        event.addProperty(key, value);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(pageType);
        entity.setOperation(operation);
        return entity;
    }

    public static SSZMediaTrackEventEntity u1(Map<String, JsonElement> members, String key, JsonElement value,
                                              String pageType, String pageSection) {
        members.put(key, value);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(pageType);
        entity.setPage_section(pageSection);
        return entity;
    }

    // ---------------------------------------------------------------- the rest

    /** Tells the edit screens that the media being edited changed. */
    public static void O0(EventBus bus) {
        bus.post(new ResetEvent());
    }

    /** Hands a template album pick to the album's selection host on the main thread. */
    public static void h0(MediaTemplatePickFragment fragment, int position, SSZLocalMedia media) {
        fragment.runOnMainThread(new GallerySelectRunnable(fragment, position, media));
    }

    public static boolean R0(String path) {
        return new File(path).exists();
    }

    public static HandlerThread S0(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static View U0(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The element at size + offset: offset -1 is the last one. */
    public static Object x1(List list, int offset) {
        return list.get(list.size() + offset);
    }
}
