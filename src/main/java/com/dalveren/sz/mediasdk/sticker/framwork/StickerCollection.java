package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stickers on the layer, grouped by the plugin of their kind, in the order they were added.
 * While a listener is set, added stickers get views.
 */
public class StickerCollection {

    /** Set by the manager once the layer takes views. */
    public interface LayerListener {
    }

    public final StickerManager manager;
    public LayerListener listener;
    public final Map<StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>, List<StickerVm>> stickersByPlugin =
            new LinkedHashMap<>();

    public StickerCollection(StickerManager manager) {
        this.manager = manager;
    }

    public int countAllStickers() {
        int count = 0;
        for (List<StickerVm> list : stickersByPlugin.values()) {
            count += list.size();
        }
        return count;
    }

    /** The stickers of one kind (StickerType code), empty when there are none. */
    public List<StickerVm> getStickersByType(int type) {
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> plugin = manager.getPlugin(type);
        List<StickerVm> list = plugin != null ? stickersByPlugin.get(plugin) : null;
        return list != null ? list : Collections.<StickerVm>emptyList();
    }

    public int countStickersByType(int type) {
        return getStickersByType(type).size();
    }

    /**
     * Takes the sticker off the layer: out of its list, its view out of the container, and the
     * host told. keepView leaves the view where it is (for a sticker that is only moved).
     */
    public boolean removeSticker(StickerVm vm, boolean keepView) {
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> plugin = manager.getPlugin(vm.type);
        List<StickerVm> list = plugin != null ? stickersByPlugin.get(plugin) : null;
        if (list == null || !list.remove(vm)) {
            FeatureToggle2.i("StickerManager", "#removeSticker not found " + vm);
            return false;
        }
        if (!keepView && vm.getStickerView() != null && vm.getStickerView().getParent() != null) {
            ((android.view.ViewGroup) vm.getStickerView().getParent()).removeView(vm.getStickerView());
        }
        manager.touchListeners.remove(vm.getStickerView());
        manager.orderedTouchListeners.remove(vm.getStickerView());
        manager.host.removeSticker(vm);
        return true;
    }
}
