/*
 * Top bar for template picking, with a close button, an album title and a product entry. The
 * constructor inflates the layout, sets the product label to "Product" and registers this bar as
 * the click listener for all three layouts. onClick passes each tap to the
 * TemplateTopBarEventListener and does nothing while no listener is set. setMultiMode shows the
 * product entry and centers the title container, or hides the entry and places the container to
 * the right of the close button.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class TemplateTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Length limit that setDefaultTitle passes to truncateText.
     */
    public int MAX_TITLE_LENGTH = 10;
    public ImageView closeIcon;
    public RobotoTextView albumTitleTv;
    public RobotoTextView productTitleTv;
    public LinearLayout closeLayout;
    public LinearLayout pickTitleLayout;
    public LinearLayout productTitleLayout;
    public TemplateTopBarEventListener eventListener;
    public LinearLayout titleContainer;
    public ImageView pickTitleIcon;

    public TemplateTopBar(Context context) {
        super(context, null, 0);
        View rootView = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_template_top_bar, this, true);
        closeLayout = rootView.findViewById(R.id.lyt_close);
        pickTitleLayout = rootView.findViewById(R.id.lyt_pick_title);
        productTitleLayout = rootView.findViewById(R.id.lyt_product_title);
        albumTitleTv = rootView.findViewById(R.id.tv_pick_title);
        productTitleTv = rootView.findViewById(R.id.tv_product_title);
        titleContainer = rootView.findViewById(R.id.ll_title_container);
        pickTitleIcon = rootView.findViewById(R.id.iv_pick_title);
        closeIcon = rootView.findViewById(R.id.iv_close);
        // The product label is a fixed literal and is not read from resources.
        productTitleTv.setText("Product");

        closeLayout.setOnClickListener(this);
        pickTitleLayout.setOnClickListener(this);
        productTitleLayout.setOnClickListener(this);
    }

    public RobotoTextView getAlbumTitleTv() {
        return albumTitleTv;
    }

    /**
     * The album title is truncated to MAX_TITLE_LENGTH, which is 10 by default.
     */
    public void setDefaultTitle(String aDefault) {
        albumTitleTv.setText(FeatureToggle2.truncateText(aDefault, MAX_TITLE_LENGTH));
    }

    /**
     * id is a drawable resource. Unlike PickTopBar, which sets its close icon as the background,
     * this sets it as the image.
     */
    public void setCloseIcon(int id) {
        closeIcon.setImageDrawable(AppTools.getDrawable(id));
    }

    @Override
    public void onClick(View v) {
        // The album and product taps are logged before they are forwarded; the close tap is
        // forwarded without a log.
        if (v == pickTitleLayout) {
            if (eventListener != null) {
                FeatureToggle2.logInfo("MediaTemplatePickTopBar", "handleShowAlbumList.");
                eventListener.onAlbumClick();
            }
        } else if (v == productTitleLayout) {
            if (eventListener != null) {
                FeatureToggle2.logInfo("MediaTemplatePickTopBar", "handleShowProduct.");
                eventListener.onProductClick();
            }
        } else if (v == closeLayout) {
            if (eventListener != null) {
                eventListener.onClose();
            }
        }
    }

    public void setMediaTemplatePickTopBarEventListener(TemplateTopBarEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * @param value 是否为多素材模式
     */
    public void setMultiMode(boolean value) {
        // Both branches change the container's existing RelativeLayout params in place with
        // addRule and do not create new ones.
        if (value) {
            // 多素材: 产品入口显示, 位置水平居中
            LayoutParams lp = (LayoutParams) titleContainer.getLayoutParams();
            lp.addRule(CENTER_HORIZONTAL);
            productTitleLayout.setVisibility(View.VISIBLE);
        } else {
            // 单素材: 产品入口隐藏, 位于关闭按钮右侧
            LayoutParams lp = (LayoutParams) titleContainer.getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.lyt_close);
            // A 23 dp gap, converted to pixels for the current display density, separates the
            // title from the close button.
            lp.leftMargin = FeatureToggle2.dp2px(getContext(), 23);
            productTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the three taps that onClick forwards. Every method runs on the click path.
     */
    public interface TemplateTopBarEventListener {
        void onAlbumClick();

        void onProductClick();

        void onClose();
    }

    /**
     * Only false has an effect. It disables the album title text and hides the pick arrow, and
     * true does not restore them.
     */
    public void setTitleEnable(boolean enable) {
        if (!enable) {
            albumTitleTv.setEnabled(false);
            pickTitleIcon.setVisibility(GONE);
        }
    }
}
