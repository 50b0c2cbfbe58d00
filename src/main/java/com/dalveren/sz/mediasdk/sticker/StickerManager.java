/*
 * Base class that joins a host and a shared params map to a framework StickerManager controller
 * holding the sticker layers, plugin registry and current touch listener. Its methods read through
 * that controller: stickers of one type or merged across plugins in z order, the active view and
 * delete-touch handler of the current touch listener, and plugin registration. The gesture classes
 * in this package use getStickers, getActiveView and getTouchHandler to decide which sticker a
 * touch acts on.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerCollection;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerZComparator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class StickerManager {
    /**
     * Framework-level manager of the same simple name, built with this instance; layers,
     * pluginRegistry and the current touch listener are read from it.
     */
    public final com.dalveren.sz.mediasdk.sticker.framwork.StickerManager controller;
    public final StickerHost host;
    public final Map<Object, Object> params;

    @SuppressWarnings("unchecked")
    public StickerManager(Context context, StickerHost host, Map<Object, Object> params) {
        super();
        this.params = params;
        this.host = host;

        // The controller is built before this instance joins the shared list below.
        this.controller = new com.dalveren.sz.mediasdk.sticker.framwork.StickerManager(context, this);
        // Every manager built with the same params map appends itself to the list under
        // contextAllStickerInstance, and the first one creates and stores that list. A non-List
        // value under that key throws ClassCastException here.
        List<StickerManager> stickerManagerList = (List<StickerManager>) params.get("contextAllStickerInstance");
        if (stickerManagerList == null) {
            stickerManagerList = new ArrayList<>();
            params.put("contextAllStickerInstance", stickerManagerList);
        }
        stickerManagerList.add(this);
    }

    public void addSticker(final StickerVm vm) {
        // Exceptions from the controller are logged and swallowed, so a failed add does not reach
        // the caller.
        try {
            controller.addSticker(vm);
        } catch (Exception e) {
            FeatureToggle2.logException("mediasdk sticker", "#addSticker", e);
        }
    }

    /**
     * Looks only among stickers of vm's type and returns the stored instance equal to vm, or null
     * when none matches or the type has no list.
     */
    public StickerVm findSticker(StickerVm vm) {
        List<StickerVm> all = controller.layers.getStickersByType(vm.type);
        if (all != null) {
            for (StickerVm item : all) {
                if (item.equals(vm)) {
                    return item;
                }
            }
        }
        return null;
    }

    // 汇总所有类型的贴纸并按层级排序
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<StickerVm> getStickers() {
        // Returns null when stickersByPlugin is null and an empty list when no plugin holds
        // stickers; the list is built anew on each call, so sorting it leaves the collection's own
        // lists alone.
        StickerCollection collection = controller.layers;
        ArrayList<StickerVm> list;
        if (collection.stickersByPlugin == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (Map.Entry entry : collection.stickersByPlugin.entrySet()) {
                if (entry.getValue() != null) {
                    list.addAll((Collection<StickerVm>) entry.getValue());
                }
            }
            // Sorted by StickerZComparator; the gesture handlers scan this list from the end to
            // find the sticker to act on.
            Collections.sort(list, new StickerZComparator(collection));
        }
        return list;
    }

    public DeleteTouchHandler getTouchHandler() {
        // Both touch lookups go through the controller's current touch listener and give null when
        // there is none.
        MultiTouchListener currentListener = controller.getCurrentTouchListener();
        if (currentListener != null) {
            return currentListener.deleteTouchHandler;
        }
        return null;
    }

    public int countStickersByType(int opType) {
        return controller.layers.countStickersByType(opType);
    }

    public View getActiveView() {
        MultiTouchListener currentListener = controller.getCurrentTouchListener();
        if (currentListener != null) {
            return currentListener.activeView;
        }
        return null;
    }


    public <T extends StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void registerPlugin(T plugin) {
        // The plugin is stored in the controller's registry under its getType() value.
        controller.pluginRegistry.plugins.put(plugin.getType(), plugin);
    }
}
