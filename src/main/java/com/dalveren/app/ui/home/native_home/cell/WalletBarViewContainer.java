/*
 * Wraps a WalletBarView in a FrameLayout so it can serve as a Tangram cell view. The bar is
 * created once, fills the container and receives the cellInited, postBindView and postUnBindView
 * calls unchanged. The container draws a shadow drawable as its background and sizes itself to the
 * full screen width by 68 dp.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.es.R;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.TangramViewMetrics;

import org.json.JSONException;

public class WalletBarViewContainer extends FrameLayout implements ITangramViewLifeCycle {
    private WalletBarView walletBarView;

    public WalletBarViewContainer(Context context) {
        super(context);
        init();
    }

    public WalletBarViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletBarViewContainer(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so the view comes out the same whether it is built in code
     * or inflated with attributes.
     */
    private void init() {
        walletBarView = new WalletBarView(getContext());
        addView(walletBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        walletBarView.setOuterMargins();
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home_wallet_shadow, null));
        // FrameLayout params of screen width by 68 dp, converted to pixels with Style.dp2px.
        setLayoutParams(new LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(68.0)));
    }

    private void init1() {
        MaterialCardView root = (MaterialCardView) LayoutInflater.from(getContext()).inflate(R.layout.layout_walletbar_container, this, false);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        walletBarView = new WalletBarView(getContext());
        root.addView(walletBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each lifecycle callback passes the same BaseCell straight to the bar, so all binding work
     * happens in WalletBarView.
     */
    @Override
    public void cellInited(BaseCell baseCell) {
        walletBarView.cellInited(baseCell);
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        walletBarView.postBindView(baseCell);
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
        walletBarView.postUnBindView(baseCell);
    }
}
