package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.cell.CampaignTopCell;
import com.dalveren.app.ui.home.native_home.cell.FixHomeCampaignView;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.es.R;
import com.dalveren.leego.TangramEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The native home page shows a campaign card's cells in the views registered for their types.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCampaignCellsTest {

    @Test
    public void campaignCellsAreShownInTheirViews() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        TangramEngine engine = NativeHomeEngine.holder.engine;

        JSONObject card = new JSONObject("{\"id\":\"campaign_modules_1\",\"items\":["
                + "{\"type\":\"TYPE_CAMPAIGN_TOP\",\"id\":\"top\",\"data\":{\"end\":0,\"data\":{}}},"
                + "{\"type\":\"fixHomeCampaign\",\"id\":\"fixHomeCampaign\",\"items\":["
                + "{\"text\":\"Deals\",\"appUrl\":\"#\"},{\"text\":\"Brands\",\"appUrl\":\"#\"}]}]}");
        engine.setData(List.of(engine.parseSingleData(card)));
        RecyclerView list = engine.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof CampaignTopCell);
        View campaign = list.getChildAt(1);
        assertTrue(campaign instanceof FixHomeCampaignView);
        TextView first = ((android.view.ViewGroup) campaign).getChildAt(0).findViewById(R.id.text_view);
        TextView second = ((android.view.ViewGroup) campaign).getChildAt(1).findViewById(R.id.text_view);
        assertEquals("Deals", first.getText().toString());
        assertEquals("Brands", second.getText().toString());
    }
}
