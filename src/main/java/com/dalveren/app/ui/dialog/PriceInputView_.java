package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The offer price field as inflated (the make-offer sheet's layout names it): the edit text, the
 * original price and the discount label, with the price's text watcher and focus listener.
 */
public final class PriceInputView_ extends PriceInputView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public PriceInputView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.price_input_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editText = (MaterialEditText) hasViews.internalFindViewById(R.id.price_input);
        originalPriceLabel = (TextView) hasViews.internalFindViewById(R.id.original_price_label);
        discountLabel = (TextView) hasViews.internalFindViewById(R.id.discount_label);
        labelColor = AppTools.getColor(R.color.black54);
        discountColor = AppTools.getColor(R.color.black87);
        editText.addTextChangedListener(new PriceTextWatcher(this, ShopeeApplication.get().component.settingConfigStore()));
        editText.setOnFocusChangeListener(new PriceFocusListener(this));
    }
}
