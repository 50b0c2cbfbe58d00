package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.vaf.virtualview.ViewID;
import com.dalveren.leego.vaf.virtualview.view.scroller.ContainerScroller;
import com.dalveren.leego.vaf.virtualview.view.video.NVideo;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the cells: types with a registered view class get that view, types with a VirtualView
 * template get the template's view filled with the cell's JSON.
 */
public class TangramEngine extends BaseTangramEngine {
    private final Set<String> virtualViewTypes = new HashSet<>();

    public TangramEngine(Context context) {
        super(context);
        VafContext vafContext = new VafContext(context.getApplicationContext());
        // The page's scrollers hand their list on to the cells as a ScrollerContainer.
        vafContext.getViewManager().getViewFactory().overrideBuilder(ContainerScroller.TYPE, new ContainerScroller.Builder());
        // The templates' video view.
        vafContext.getViewManager().getViewFactory().registerBuilder(ViewID.VIEW_ID_NVideo, new NVideo.Builder());
        register(VafContext.class, vafContext);
    }

    public void registerVirtualViewTemplate(String type, byte[] template) {
        getService(VafContext.class).getViewManager().loadBinBufferSync(template);
        virtualViewTypes.add(type);
    }

    @Override
    protected View createView(String type, ViewGroup parent) {
        if (!virtualViewTypes.contains(type)) {
            return super.createView(type, parent);
        }
        return getService(VafContext.class).getContainerService().getContainer(type, true);
    }

    @Override
    protected void bindCreatedView(BaseCell cell, View view) {
        if (!(view instanceof IContainer)) {
            super.bindCreatedView(cell, view);
            return;
        }
        ((IContainer) view).getVirtualView().setVData(cell.extras);
    }
}
