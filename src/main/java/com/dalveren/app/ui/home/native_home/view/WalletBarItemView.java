/*
 * One item of the wallet bar, built by inflating layout_wallet. It holds an image, a title that
 * shows the balance, a grey description, a red dot and the image container. applyStyle sets sizes
 * and colors, then posts a WalletBarLineCountUpdater. Once the description is laid out, that
 * updater aligns the line counts with the sibling items of walletBar. The click listeners read
 * walletBar and the flags below.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.es.R;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.util.ImageUtils;

public class WalletBarItemView extends LinearLayout {
    /**
     * Static, so it is shared by all items. WalletVoucherClickListener resets it on each voucher
     * click and sets it true when it sends the user to login.
     */
    public static boolean redirectPending = false;
    public SimpleImgView imageView;
    public TextView titleView;

    public TextView descriptionView;

    public SimpleImgView redDotView;
    public View imageContainer;

    /**
     * When true, a voucher click skips the login check and opens the target directly.
     */
    public boolean unauthenticatedRedirect = false;
    public boolean highlighted = false;
    /**
     * Chooses the small sizes in applyStyle: a 12 sp title and a 14 dp image instead of 14 sp and
     * 16 dp.
     */
    public boolean smallText = false;


    /**
     * Back reference read by WalletBarLineCountUpdater and WalletVoucherClickListener, both of
     * which allow it to be null.
     */
    public final WalletBarView walletBar;

    public WalletBarItemView(Context context, WalletBarView walletBar) {
        super(context);
        this.walletBar = walletBar;

        setOrientation(LinearLayout.VERTICAL);

        // The view is inflated without attaching and then added with MATCH_PARENT params, so it
        // fills this vertical LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wallet, this, false);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The image and red dot ids must refer to SimpleImgView views in layout_wallet, or these
        // casts throw ClassCastException.
        imageView = (SimpleImgView) view.findViewById(R.id.layout_wallet_img);
        titleView = (TextView) view.findViewById(R.id.layout_wallet_title);
        descriptionView = (TextView) view.findViewById(R.id.layout_wallet_description);
        redDotView = (SimpleImgView) view.findViewById(R.id.layout_wallet_red_dot);
        imageContainer = view.findViewById(R.id.layout_wallet_img_container);
    }

    public void applyStyle() {
        try {
            int titleSize, titleColor, descriptionColor;
            double imgSize;
            // For example, smallText true gives a 12 sp title and a square image container 14 dp
            // on each side.
            if (smallText) {
                titleSize = 12;
                imgSize = 14;
            } else {
                titleSize = 14;
                imgSize = 16;
            }
            titleColor = Style.parseColor("#FF000000");
            descriptionColor = Style.parseColor("#FF545454");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
            layoutParams.width = Style.dp2px(imgSize);
            layoutParams.height = Style.dp2px(imgSize);
            // Only the right margin changes, to 4 dp; the other margins are kept as they are.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, Style.dp2px(4.0), layoutParams.bottomMargin);
            imageContainer.setLayoutParams(layoutParams);

            titleView.setTextSize(titleSize);
            titleView.setTextColor(titleColor);

            descriptionView.setTextSize(10);
            descriptionView.setTextColor(descriptionColor);

            ViewGroup.LayoutParams redDotViewLayoutParams = redDotView.getLayoutParams();
            redDotViewLayoutParams.width = Style.dp2px(8.0);
            redDotViewLayoutParams.height = Style.dp2px(8.0);
            redDotView.setLayoutParams(redDotViewLayoutParams);

            // calculate number of lines later
            descriptionView.post(new WalletBarLineCountUpdater(this));

        } catch (Exception e) {
            // Any failure, such as container params that are not LinearLayout.LayoutParams, is
            // printed, and the remaining styling steps are skipped.
            e.printStackTrace();
        }
    }

    public void setImageUrl(String srcUrl) {
        ImageUtils.doLoadImageUrl(imageView, srcUrl);
    }

    /**
     * The balance is shown in titleView.
     */
    public void setBalanceText(String text) {
        titleView.setText(text);
    }

    /**
     * The grey text goes to descriptionView, which applyStyle colors #FF545454.
     */
    public void setGreyText(String text) {
        descriptionView.setText(text);
    }

    public void setUnauthenticatedRedirect(boolean unauthenticatedRedirect) {
        this.unauthenticatedRedirect = unauthenticatedRedirect;
    }
}
