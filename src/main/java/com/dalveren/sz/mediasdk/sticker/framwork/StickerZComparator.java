/*
 * Orders StickerVms by their plugin's hierarchy value and, within equal hierarchy, by tranZ, both
 * ascending. Example: any hierarchy-1 sticker sorts before a hierarchy-2 one, and two hierarchy-2
 * stickers with tranZ 2.1 and 2.2 keep that order.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.Comparator;

public final class StickerZComparator implements Comparator {
    public final StickerCollection layers;

    public StickerZComparator(StickerCollection stickerCollection) {
        this.layers = stickerCollection;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        StickerCollection stickerCollection = this.layers;
        StickerVm stickerVm = (StickerVm) obj;
        StickerVm stickerVm2 = (StickerVm) obj2;
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> plugin = stickerCollection.manager.getPlugin(stickerVm.type);
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> plugin2 = stickerCollection.manager.getPlugin(stickerVm2.type);
        // Float.compare treats −0.0 as below 0.0 and NaN as equal to itself, so the ordering stays
        // consistent where == would not.
        if (Float.compare(plugin.getHierarchy(), plugin2.getHierarchy()) == 0) {
            return Float.compare(stickerVm.tranZ, stickerVm2.tranZ);
        }
        return Float.compare(plugin.getHierarchy(), plugin2.getHierarchy());
    }
}
