package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.leego.vaf.virtualview.ViewBaseExtras;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.EventManager;
import com.tmall.wireless.vaf.virtualview.view.text.VirtualText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * The native home page's feed section headers: an action button's impression is tracked once while
 * the home tab shows, and again after the tab was hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedSectionHeaderImpressionTest {

    @Test
    public void anActionButtonImpressionCountsOncePerShowing() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        NativeHomeView page = (NativeHomeView) NativeHomeEngine.holder.layout.getParent();
        page.onHomeTabVisibilityChanged(true);

        VafContext vafContext = NativeHomeEngine.holder.engine.getService(VafContext.class);
        VirtualText button = new VirtualText(vafContext, new ViewCache());
        button.setName("feedSectionHeaderActionBtn");
        ViewBaseExtras.setUbtImpressionData(button,
                "{\"pageType\":\"home\",\"targetType\":\"more\",\"pageSection\":\"feed_header\"}");
        vafContext.getEventManager().emitEvent(EventManager.TYPE_Exposure, EventData.obtainData(vafContext, button));
        vafContext.getEventManager().emitEvent(EventManager.TYPE_Exposure, EventData.obtainData(vafContext, button));

        Set<String> tracked = page.getFeedSectionHeaderDelegate().getPageSections();
        assertEquals(Set.of("home-more-feed_header"), tracked);

        page.onHomeTabVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("hiding the home tab kept the tracked headers", tracked.isEmpty());
    }
}
