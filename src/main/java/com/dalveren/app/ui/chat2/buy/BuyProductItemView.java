/*
 * Binds one CplItemDetail to a product row that has two layouts. When the item has no offer, the
 * row shows its name, thumbnail, a sold-out or unlisted status and its variation price. When it
 * has an offer, the row shows the offer's item (or one rebuilt from its snapshot), the price
 * against the offer price, the chosen variation and the buy count. The view fields are public and
 * are never set in this class, so they must be assigned before bind runs, because it uses every
 * one of them.
 */
package com.dalveren.app.ui.chat2.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;
import com.dalveren.plugins.chatinterface.product.ProductModel;

public class BuyProductItemView extends FrameLayout implements BaseCell2
{
    public CheckBox checkBox;
    public ImageView productImage;
    public TextView nameText;
    public TextView priceText;
    public TextView statusText;
    public TextView variationText;
    public TextView quantityText;
    
    public BuyProductItemView(final Context context) {
        super(context);
    }
    
    @Override
    public void bind(final Object item) {
        // The cast throws ClassCastException for any item that is not a CplItemDetail, so callers
        // must only bind item rows here.
        final CplItemDetail model = (CplItemDetail)item;
        final ScaleType centerCrop = ScaleType.CENTER_CROP;
        // The checkbox is hidden in both branches, so this row never offers selection.
        this.checkBox.setVisibility(View.GONE);
        if (model.getOffer()== null) {
            this.nameText.setText((CharSequence)model.getItemName());
            final Context context = this.getContext();
            // The image is requested as a square twice the icon size. For example, an icon size of
            // 24 gives 48×48.
            final int n = 2 * Dimens.iconSize;
            final String images = model.getImages();
            final ImageView target = this.productImage;
            // The URL stays null when images is null or empty; no thumbnail URL is derived in that
            // case.
            String imageUrl = null;
            if (!TextUtils.isEmpty((CharSequence)images)) {
                imageUrl = AppUtil.getThumbnailUrl(images);
            }
            final RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl)
                    .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default).overrideSize(n, n);
            request.scaleType = centerCrop;
            request.into(target);
            int visibility = View.VISIBLE;
            // The status shows for a delisted item, or for a real item that is out of stock.
            // Traced: a fake item that is in stock and listed gives GONE; a real out-of-stock item
            // gives VISIBLE; a delisted item gives VISIBLE whatever its stock.
            if ((model.isFakeItem() || !model.isOutStock()) && !ItemExtData.isDeList(model.getFlag())) {
                visibility = View.GONE;
            }
            this.variationText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the quantity slot's space, so plain rows line up
            // with offer rows.
            this.quantityText.setVisibility(View.INVISIBLE);
            this.statusText.setVisibility(visibility);
            int text;
            // Unlisted wins over sold out for the label. The text is set even when the status is
            // hidden.
            if (ItemExtData.isDeList(model.getFlag())) {
                text = R.string.unlisted;
            }
            else {
                text = R.string.sp_label_sold_out;
            }
            this.statusText.setText(text);
            // The name is dimmed for any out-of-stock item, including fake items whose status line
            // stays hidden.
            if (model.isOutStock()) {
                this.nameText.setTextColor(AppTools.getColor(R.color.black54));
            }
            else {
                this.nameText.setTextColor(AppTools.getColor(R.color.black87));
            }
            AppUtil.getVariationPriceText(this.getContext(), model).g(this.priceText);
        }
        else{
            final VMOfferHistory vmOfferHistory = model.getOffer();
            this.statusText.setVisibility(View.GONE);
            CplItemDetail cplItemDetail = vmOfferHistory.getItemDetail();
            // Without a detail on the offer, one is rebuilt from the snapshot, so the snapshot
            // must be non-null in that case. Only the copied fields are set; the flag is not
            // copied, so isPriceMask below sees the new object's default.
            if (cplItemDetail == null) {
                cplItemDetail = new CplItemDetail();
                final ItemSnapshotInfo snapshot = vmOfferHistory.getSnapshot();
                cplItemDetail.setId(snapshot.getId());
                cplItemDetail.setShopId(snapshot.getShopId());
                cplItemDetail.setImages(snapshot.getImages());
                cplItemDetail.setPrice(snapshot.getPrice());
                cplItemDetail.setCurrency(snapshot.getCurrency());
                cplItemDetail.setStock(snapshot.getStock());
                cplItemDetail.setStatus(snapshot.getStatus());
                cplItemDetail.setItemName(snapshot.getItemName());
                cplItemDetail.setPriceBeforeDiscount(snapshot.getPriceBeforeDiscount());
                cplItemDetail.setModelDetails(snapshot.getModels());
            }
            this.nameText.setText((CharSequence)cplItemDetail.getItemName());
            // This item-level price stays in place unless a variation is found below and its price
            // is not masked.
            AppUtil.getPriceText(this.getContext(), cplItemDetail.getVariationNoOOSPriceString(true), vmOfferHistory.getOffer().getOfferPrice()).g(this.priceText);
            final Context context2 = this.getContext();
            final int n2 = 2 * Dimens.iconSize;
            final String images2 = cplItemDetail.getImages();
            final ImageView target2 = this.productImage;
            String s = null;
            if (!TextUtils.isEmpty((CharSequence)images2)) {
                s = AppUtil.getThumbnailUrl(images2);
            }
            final RequestBuilder request2 = ImageLoaderHolder.getImageLoader().getRequestManager(context2).load(s)
                    .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default).overrideSize(n2, n2);
            request2.scaleType = centerCrop;
            request2.into(target2);
            // The variation is looked up by the offer's model id. When none matches, the variation
            // line is hidden and the item-level price from above is kept.
            final ProductModel variation = cplItemDetail.getVariation(vmOfferHistory.getOffer().getModelid());
            if (variation == null) {
                this.variationText.setVisibility(View.GONE);
            }
            else {
                this.variationText.setVisibility(View.VISIBLE);
                this.variationText.setText((CharSequence)variation.getName());
                if (!ItemExtData.isPriceMask(cplItemDetail.getFlag())) {
                    // This overwrites the earlier price with the variation's own formatted price
                    // set against the same offer price.
                    AppUtil.getPriceText(this.getContext(), AppUtil.formatPrice(variation.getPrice()), vmOfferHistory.getOffer().getOfferPrice()).g(this.priceText);
                }
            }
            // For example, a buy count of 3 gives "x 3".
            this.quantityText.setText((CharSequence)("x " + vmOfferHistory.getOffer().getBuyCount()));
            this.quantityText.setVisibility(View.VISIBLE);
        }
    }
}
