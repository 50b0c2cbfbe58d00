package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.cell.WalletBarViewContainer;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.leego.TangramEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The native home page's wallet bar card ("walletBarView", as the page's preset names it) shows
 * the wallet and coin items in the wallet bar.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWalletBarCellTest {

    @Test
    public void theWalletBarCardShowsTheWalletBar() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        TangramEngine engine = NativeHomeEngine.holder.engine;

        JSONObject card = new JSONObject("{\"id\":\"wallet_bar_1\",\"items\":[{\"type\":\"walletBarView\","
                + "\"id\":\"wallet_bar\",\"data\":[{\"localImgUrl\":\"res://drawable?name=ic_wallet_qr\"},"
                + "{\"id\":\"wallet_cell\"}]}]}");
        engine.setData(List.of(engine.parseSingleData(card)));
        RecyclerView list = engine.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View bar = list.getChildAt(0);
        assertTrue(bar instanceof WalletBarViewContainer);
        List<String> texts = new ArrayList<>();
        collectTexts(bar, texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("My Wallet", "My Coins")));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
