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
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell;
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
 * The native home page's search bar card shows the prefill that the page's data configures as the
 * search hint.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchBarCellTest {

    @Test
    public void theSearchBarShowsTheConfiguredPrefill() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        TangramEngine engine = NativeHomeEngine.holder.engine;

        JSONObject card = new JSONObject("{\"id\":\"search_prefills_1\",\"items\":[{\"type\":\"SearchBar\","
                + "\"id\":\"search_bar\",\"search_prefills\":[{\"id\":7,\"start\":0,\"end\":9999999999,"
                + "\"hint\":\"running shoes\",\"link\":\"#\"}]}]}");
        engine.setData(List.of(engine.parseSingleData(card)));
        RecyclerView list = engine.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View bar = list.getChildAt(0);
        assertTrue(bar instanceof SearchBarCell);
        TextView hint = bar.findViewById(R.id.text_search);
        assertEquals("running shoes", hint.getHint().toString());
    }
}
