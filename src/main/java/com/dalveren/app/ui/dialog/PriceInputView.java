/*
 * Custom layout for entering an offer price against an original price. bindPrice stores the
 * currency and original price, fills the field with a deal price when one is given and writes the
 * original-price label. getPrice and setEditable read both stored values, so bindPrice has to run
 * first. getPrice turns the field text into a long amount and returns the original price while the
 * field is disabled. showDiscount writes a percentage plus an indicator string into the discount
 * label. PriceTextWatcher and PriceFocusListener read these public fields directly.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.app.ui.common.CurrencyConstants;
import com.dalveren.es.R;

import java.math.BigDecimal;

public class PriceInputView extends RelativeLayout {
    public MaterialEditText editText;
    public TextView originalPriceLabel;
    /**
     * Same units as getPrice results: PriceTextWatcher compares the two directly, and getPrice
     * returns this value when the field is disabled.
     */
    public long originalPrice;
    public int labelColor;
    public int discountColor;
    public TextView discountLabel;
    public String currency;

    public final void showDiscount(String discount) {
        // String.format uses the default locale, so this matches however "0.0" and "100.0" are
        // written there, for example "0,0" in a comma locale. Those two become "0" and "100", and
        // any other string, such as "-", is shown as given. The argument must be non-null.
        if (discount.equals(String.format("%.1f", 0.0f))) {
            discount = "0";
        } else if (discount.equals(String.format("%.1f", 100.0f))) {
            discount = "100";
        }

        discountLabel.setVisibility(VISIBLE);

        // the percentage in the discount colour, followed by the indicator in the label colour
        com.amulyakhare.textie.f textie = new com.amulyakhare.textie.f(getContext());
        com.amulyakhare.textie.d.b percentageBuilder = new com.amulyakhare.textie.d.b(textie);
        percentageBuilder.f = discount;
        com.amulyakhare.textie.e percentage = percentageBuilder.b();
        percentage.c = discountColor;
        ((com.amulyakhare.textie.d.b) percentage.a).a();

        com.amulyakhare.textie.d.b suffixBuilder = new com.amulyakhare.textie.d.b(textie);
        suffixBuilder.f = AppTools.getString(R.string.sp_offer_discount_percentage_indicator);
        com.amulyakhare.textie.e suffix = suffixBuilder.b();
        suffix.c = labelColor;
        ((com.amulyakhare.textie.d.b) suffix.a).a();

        textie.g(discountLabel);
    }

    public PriceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void bindPrice(long price, String currency, Long dealPrice) {
        this.currency = currency;
        originalPrice = price;

        // A null deal price leaves whatever text the field already holds.
        if (dealPrice != null)
            editText.setText(BsCurrencyHelper.formatAmount(dealPrice, currency, true));
        originalPriceLabel.setText(AppTools.getFormattedString(R.string.sp_offer_price_origin, AppUtil.formatNumber(price, currency)));
    }

    /**
     * A disabled field returns originalPrice. Otherwise the text is scaled by
     * CurrencyConstants.currencyMultiplierDecimal, and longValue drops any leftover fraction. Empty text or a
     * lone "." counts as 0, and unparsable text is logged and returns 0.
     */
    public long getPrice() {
        if (!editText.isEnabled()) {
            return originalPrice;
        }

        String original = BsCurrencyHelper.normalizeAmount(editText.getText().toString(), currency);

        try {
            if (TextUtils.isEmpty(original) || original.equals(".")) {
                original = "0";
            }

            return new BigDecimal(original).multiply(CurrencyConstants.currencyMultiplierDecimal).longValue();
        } catch (Exception e) {
            AppLogger.error(e);
            return 0;
        }
    }

    public void setEditable(boolean editable) {
        // The field is disabled before its text is cleared, so when setText("") reaches a
        // PriceTextWatcher it sees a disabled field and does not put the prefix back.
        editText.setEnabled(editable);

        if (!editable) {
            editText.setText("");
            // While disabled, getPrice returns originalPrice, so the field only shows a
            // prefix-and-dash hint and a "-" discount.
            editText.setHint(BsCurrencyHelper.getCurrencyPrefix(currency) + "-");
            showDiscount("-");
        } else {
            // The original price becomes the hint, and the discount reads "0" until the watcher
            // recomputes it.
            editText.setHint(BsCurrencyHelper.formatAmount(originalPrice, currency, true));
            showDiscount("0");
        }
    }
}
