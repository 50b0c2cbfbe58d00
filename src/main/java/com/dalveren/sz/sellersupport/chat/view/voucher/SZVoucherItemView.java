/*
 * Shows one voucher inside a chat message and switches it between loading, error,
 * load-failed-with-retry and content states. Each state method sets the visibility of the same six
 * child views, so only one state shows at a time, and the view starts in loading. bindVoucher
 * turns a fetched voucher entity into the title, minimum-spend and valid-till texts without
 * changing which state is shown.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class SZVoucherItemView extends RelativeLayout {

    public TextView titleText;
    public TextView contentText;
    public TextView validTillText;
    public SZVoucherItemButton button;
    public ProgressBar loadingProgress;
    public TextView failText;

    public SZVoucherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_voucher_childview_item_view, this, true);
        titleText = findViewById(R.id.tv_voucher_title);
        contentText = findViewById(R.id.tv_voucher_content);
        validTillText = findViewById(R.id.tv_valid_till);
        button = findViewById(R.id.voucher_item_button);
        loadingProgress = findViewById(R.id.loading_progress);
        failText = findViewById(R.id.tv_fail);
        // Because it starts in loading, a newly inflated item shows only the progress bar until a
        // caller picks another state.
        showLoading();
    }

    public void showLoading() {
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        validTillText.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        failText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    public void showError() {
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        validTillText.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        failText.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        // Taps are switched off here so that a retry listener left by showLoadFailed is not fired
        // from the error state.
        failText.setClickable(false);
        String text = AppTools.getString(R.string.chat_voucher_error) + "\n"
                + AppTools.getString(R.string.chat_voucher_cannotdisplay);
        failText.setText(text);
    }

    public void showLoadFailed(OnClickListener clickListener) {
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        validTillText.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        failText.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);

        String loadFailText = AppTools.getString(R.string.chat_voucher_load_fail);
        String retryText = AppTools.getString(R.string.chat_retry);
        // The two strings are joined with no separator. For example, with loadFailText of 8 chars
        // and retryText of 5, the first colour covers 0–8 and the second covers 8–13.
        String fullText = loadFailText + retryText;

        ForegroundColorSpan loadFailColorSpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_voucher_retry_text_color));
        ForegroundColorSpan retryColorSpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_main_color));
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(loadFailColorSpan, 0, loadFailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(retryColorSpan, loadFailText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        failText.setText(spannableString);
        // Setting a click listener also makes the view clickable again, which undoes the
        // setClickable(false) from showError.
        failText.setOnClickListener(clickListener);
    }

    /**
     * Only visibility changes here; the texts come from bindVoucher.
     */
    public void showContent() {
        titleText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        validTillText.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        failText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    public SZVoucherItemButton getButton() {
        return button;
    }

    public void bindVoucher(GetVoucherResponseEntity data) {
        // The reward type is checked first, so a coin_cashback reward uses the cashback title even
        // when its discount type is amount.
        boolean isTypeCoinCashback = "coin_cashback".equals(data.getReward().getType());
        boolean isTypeAmount = "amount".equals(data.getReward().getDiscount_type());
        double discount = data.getReward().getValue();
        String titleText;
        if (isTypeCoinCashback) {
            // The cast truncates toward zero, so a value of 12.9 becomes "12%" rather than 13%.
            String percentageText = ((int) discount) + "%";
            titleText = String.format(AppTools.getString(R.string.chat_voucher_coinsback), percentageText);
        } else if (isTypeAmount) {
            // The double is turned into text by concatenation before formatting, so 5000 is passed
            // as "5000.0".
            titleText = ChatNetworkUtils.formatPrice(discount + "");
        } else {
            String percentageText = ((int) discount) + "%";
            int offId = R.string.chat_voucher_off;
            AppConfig appInfo = AppInfoUtil.getAppInfo();
            // The language falls back to "id" when there is no app config or the config has no
            // language.
            String lang = "id";
            if (appInfo != null && appInfo.language != null) {
                lang = appInfo.language;
            }
            // Only zh-Hant, matched without regard to case, switches to a separate percentage
            // format and string; every other language uses chat_voucher_off.
            if ("zh-Hant".equalsIgnoreCase(lang)) {
                percentageText = ChatNetworkUtils.formatTwDiscount((int) discount);
                offId = R.string.sz_chat_flashSale_off_tw;
            }
            titleText = String.format(AppTools.getString(offId), percentageText);
        }
        // The minimum basket size goes through the same concatenation and formatPrice path as the
        // amount title.
        String contentText = String.format(AppTools.getString(R.string.chat_voucher_minSpend),
                ChatNetworkUtils.formatPrice(data.getMin_basket_size() + ""));
        String endTimeFormat = AppTools.getString(R.string.chat_voucher_endTime);

        // Parse the UTC end time; an unparsable value falls back to timestamp 0
        Date endDate;
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            endDate = utcFormat.parse(data.getEnd_time());
        } catch (ParseException e) {
            SzLogger.error(e, "CRM DateTimeUtil utcToTimestamp error");
            endDate = null;
        }
        // The parsed date becomes a millisecond string that Long.valueOf reads back below, so a
        // failed parse displays the formatted timestamp 0 rather than an empty field.
        String endTime = (endDate == null ? 0L : endDate.getTime()) + "";
        // Format the timestamp for display; on failure the raw timestamp is shown
        try {
            // The display pattern comes from a string resource and uses the device's default time
            // zone, unlike the UTC parser above.
            SimpleDateFormat displayFormat = new SimpleDateFormat(AppTools.getString(R.string.sz_chat_time_format));
            long timestamp = Long.valueOf(endTime);
            endTime = displayFormat.format(new Date(timestamp));
        } catch (Exception e) {
            SzLogger.error(e, "CRM DateTimeUtil getTime error");
        }
        String validTillText = String.format(endTimeFormat, endTime);
        // The three texts are stored in a map under the keys title, min_spend and valid_till and
        // read back by the same keys, so each label gets the text built for it.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("title", titleText);
        stringHashMap.put("min_spend", contentText);
        stringHashMap.put("valid_till", validTillText);

        this.titleText.setText(stringHashMap.get("title"));
        this.contentText.setText(stringHashMap.get("min_spend"));
        this.validTillText.setText(stringHashMap.get("valid_till"));
    }
}
