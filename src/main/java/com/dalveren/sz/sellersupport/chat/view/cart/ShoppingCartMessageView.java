/*
 * Renders a chat message that shows a shopping cart, either as one large product card or as a
 * multi-item list or grid, with a "go to cart" footer for incoming messages. bindCart reads a
 * per-message refresh state and any cached product entities from SZChatMsgCache and picks one of
 * four screens: loading, content, retry, or placeholders. fetchCartItems requests details for the
 * first four cart items. Its callback stores the result or error state in the cache under the
 * message id, then calls refreshMessage. A later bindCart then draws from the cache, so the
 * request, the cache and bindCart must agree on the state numbers 0 to 3.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class ShoppingCartMessageView extends BaseMessageView {
    public SZShoppingCartItemsView itemsView;
    public SZShoppingCartSingleBigView singleBigView;
    public TextView quantityText;
    public TextView gotoCartText;
    public LinearLayout footerLayout;
    /**
     * One task per view; its pending call is cancelled before each new bind and on detach, so only
     * one request per view is normally in flight.
     */
    public PostItemsGetTask itemsGetTask = new PostItemsGetTask();
    /**
     * Set on every bindCart from the cart's abtest flag. showIdleState, showLoadingState,
     * refreshItems and the retry branch read it to decide whether the footer is GONE or kept.
     */
    public boolean showGridLayout;

    public ShoppingCartMessageView(Context context, boolean myself) {
        super(context, myself);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The message direction picks the outgoing or incoming layout; both must contain every id
        // looked up below, or the casts and later calls fail.
        int resId = myself ?
                R.layout.sz_generic_message_shopping_cart_layout_outgoing :
                R.layout.sz_generic_message_shopping_cart_layout_incoming;
        inflater.inflate(resId, this);
        itemsView = (SZShoppingCartItemsView) findViewById(R.id.shopping_cart_items_view);
        singleBigView = (SZShoppingCartSingleBigView) findViewById(R.id.shopping_cart_single_big_view);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer_goto_cart);
        quantityText = (TextView) findViewById(R.id.tv_item_quantity);
        gotoCartText = (TextView) findViewById(R.id.tv_goto_cart);

        // Starts in single-item mode with the footer hidden until bindCart knows the item count.
        toggleViewMode(true);

        gotoCartText.setText(AppTools.getString(R.string.chat_cartReminder_gotoCart));

        setFooterVisibility(View.GONE);
    }

    /**
     * Outgoing messages always hide the footer. Incoming ones take the given visibility, and the
     * footer is enabled only when VISIBLE. The flag is true only when the footer is GONE, not
     * INVISIBLE, because INVISIBLE still reserves space. The flag tells the items view to add its
     * own bottom margin.
     */
    private void setFooterVisibility(int visibility) {
        boolean flag = false;
        if (outGoing) {
            footerLayout.setVisibility(View.GONE);
            flag = true;
        } else {
            footerLayout.setVisibility(visibility);
            footerLayout.setEnabled(visibility == View.VISIBLE);
            flag = visibility == View.GONE;
        }

        // The margin is only adjusted while the multi-item view is shown; in single mode it is
        // left untouched.
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.setBottomMarginVisible(flag);
        }
    }

    @Override
    public void bindMessage(ChatMessage2 message, Message messageBody, Object extra) {
        // The body is cast without a check, so this view must only be bound to shopping cart
        // message bodies.
        bindCart(message, (ChatMsgShoppingCart) messageBody);
    }

    /**
     * Adds one empty ProductItem per cart entry, so the list keeps roughly its final height while
     * data loads. With 3 items the adapter gets 3 blank rows. Grid mode and single mode are left
     * alone.
     */
    public final void showPlaceholderItems(int itemCount) {
        if (itemsView.getVisibility() == View.VISIBLE) {
            // Empty rows are shown in list mode until the items are loaded
            if (itemCount > 0 && !itemsView.showGridLayout) {
                ArrayList<ProductInfoAdapter.ProductItem> placeholders = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    placeholders.add(new ProductInfoAdapter.ProductItem());
                }
                itemsView.recyclerView.adapter.setItems(placeholders);
            }
        }
    }

    public void bindCart(final ChatMessage2 message, ChatMsgShoppingCart info) {
        // A null or empty cart returns before any view is touched, so whatever the previous bind
        // drew stays visible.
        if (info == null || info.chat_cart_item_list == null || info.chat_cart_item_list.size() <= 0) {
            return;
        }
        // Cancels the request left from an earlier bind of this view before anything for the new
        // message is set up.
        Call<List<ProductItemEntity>> call = itemsGetTask.itemsCall;
        if (call != null && !call.isCanceled()) {
            itemsGetTask.itemsCall.cancel();
        }
        // abtest is boxed; checking for null first avoids a NullPointerException when unboxing for
        // the comparison with 1.
        if (info.abtest != null && info.abtest == 1) {
            showGridLayout = true;
        } else {
            showGridLayout = false;
        }
        itemsView.setShowGridLayout(showGridLayout);
        // Read-only messages get views that cannot navigate to product pages.
        itemsView.setCanJumpPage(!message.readOnly);
        singleBigView.setShowGridLayout(showGridLayout);
        singleBigView.setCanJumpPage(!message.readOnly);
        final List<ChatCartItemInfo> cartItemList = info.chat_cart_item_list;
        // The view mode follows the cart size, not the fetched entity count: a cart of 1 uses the
        // big single card, anything larger uses the items view.
        toggleViewMode(cartItemList.size() == 1);
        int size = cartItemList.size();
        // Only up to four items are shown, so the total count appears only beyond that. A cart of
        // 6 shows the quantity label followed by 6; a cart of 4 hides it.
        if (size <= 4) {
            quantityText.setVisibility(View.GONE);
        } else {
            quantityText.setText(AppTools.getString(R.string.chat_cartReminder_itemQuantity) + size);
            quantityText.setVisibility(View.VISIBLE);
        }
        // Entities cached by an earlier successful fetch for this message id, or null if none have
        // been stored.
        List<ProductItemEntity> entities = (List<ProductItemEntity>) SZChatMsgCache.shoppingCartEntityCache().get(message.messageId);
        int refreshState = SZChatMsgCache.getShoppingCartRefreshState(message.messageId);
        AppLogger.debug("SZGenericMessageShoppingCartView- " + message.messageId
                + ", refreshState -- " + refreshState);
        // State 0 means no fetch has been recorded yet. It shows cached entities if any, otherwise
        // loading plus placeholders, and always starts a fetch.
        if (refreshState == 0) {
            if (entities == null || entities.size() <= 0) {
                showIdleState();
                showPlaceholderItems(info.chat_cart_item_list.size());
            } else {
                showLoadingState();
                refreshItems(message, info, entities);
            }
            fetchCartItems(message, info);
        } else if (refreshState == 1) {
            if (entities == null || entities.size() <= 0) {
                showIdleState();
            } else {
                showLoadingState();
                refreshItems(message, info, entities);
            }
        } else if (refreshState == 3 && entities != null && entities.size() > 0) {
            showLoadingState();
            refreshItems(message, info, entities);
        } else {
            // Reached for the error state 2, or when there is nothing cached to show. It shows the
            // retry text, whose listener can start a new load, and strips click handlers from the
            // content views.
            if (refreshState == 2 || entities == null || entities.size() <= 0) {
                final View.OnClickListener listener = new ShoppingCartRefreshListener(this, message, info);
                if (singleBigView.getVisibility() == View.VISIBLE) {
                    singleBigView.loadingDotsView.setVisibility(View.GONE);
                    singleBigView.contentLayout.setVisibility(View.INVISIBLE);
                    singleBigView.retryView.setText(createRetryText());
                    singleBigView.retryView.setOnClickListener(listener);
                    singleBigView.retryView.setVisibility(View.VISIBLE);
                    singleBigView.setOnClickListener(null);
                }
                if (itemsView.getVisibility() == View.VISIBLE) {
                    itemsView.loadingView.setVisibility(View.GONE);
                    if (itemsView.showGridLayout) {
                        itemsView.gridContentView.setVisibility(View.INVISIBLE);
                    } else {
                        itemsView.contentView.setVisibility(View.INVISIBLE);
                    }
                    itemsView.retryText.setText(createRetryText());
                    itemsView.retryText.setOnClickListener(listener);
                    itemsView.retryText.setVisibility(View.VISIBLE);
                    itemsView.getAdapter().clickListener = null;
                }
                gotoCartText.setOnClickListener(null);
                // In grid mode the footer is collapsed; otherwise it is made INVISIBLE so the
                // bubble keeps its height while the retry text is shown.
                if (showGridLayout && itemsView.getVisibility() == View.VISIBLE) {
                    setFooterVisibility(View.GONE);
                } else {
                    setFooterVisibility(View.INVISIBLE);
                }
                showPlaceholderItems(info.chat_cart_item_list.size());
            }
        }
    }

    // "load failed" text followed by a highlighted "retry" text
    private SpannableString createRetryText() {
        // The fail part and the retry part get different colours. If the fail text had 11
        // characters and the retry text 5, the spans would cover 0 to 11 and 11 to 16.
        String failText = AppTools.getString(R.string.chat_voucher_load_fail);
        String fullText = failText + AppTools.getString(R.string.chat_retry);
        ForegroundColorSpan failSpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_voucher_retry_text_color));
        ForegroundColorSpan retrySpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_main_color));
        SpannableString spannable = new SpannableString(fullText);
        spannable.setSpan(failSpan, 0, failText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(retrySpan, failText.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * An empty list, or a single null entry, changes nothing, so the previous state stays on screen.
     */
    public final void refreshItems(final ChatMessage2 message, final ChatMsgShoppingCart info, List<ProductItemEntity> entities) {
        if (entities.size() <= 0 || (entities.size() == 1 && entities.get(0) == null)) {
            return;
        }
        // A grid with several items drops the footer entirely; every other case shows it, and
        // setFooterVisibility still hides it for outgoing messages.
        if (showGridLayout && entities.size() > 1) {
            setFooterVisibility(View.GONE);
        } else {
            setFooterVisibility(View.VISIBLE);
        }
        // Starts true only for incoming messages and is cleared below when the shown products are
        // invalid. It gates the go-to-cart link and the grid's detail button.
        boolean addToCartClickable = !outGoing;
        AppLogger.debug("SZGenericMessageShoppingCartView- refreshItems " + info.chat_cart_item_list.size());
        // One fetched entity always fills the single big card, even though the view mode was
        // chosen from the cart size.
        if (entities.size() == 1) {
            // 单item
            ProductItemEntity entity = entities.get(0);
            // Status 0 is shown as a deleted product, with a placeholder image and disabled text
            // colour, instead of its name, price and image.
            if (entity.getStatus() == 0) {
                singleBigView.productImageView.setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_message_product_placeholder));
                singleBigView.descriptionView.setTextColor(AppTools.getColor(R.color.sz_generic_text_disable));
                singleBigView.descriptionView.setText(AppTools.getString(R.string.chat_cartReminder_product_deleted));
            } else {
                singleBigView.descriptionView.setText(entity.getName());
                singleBigView.descriptionView.setTextColor(AppTools.getColor(R.color.sz_generic_product_title));
                singleBigView.priceView.setText(ChatNetworkUtils.formatPrice(entity.getPrice()));
                String imageUrl = ChatNetworkUtils.getImageUrl(entity.getImage());
                // An empty image URL loads the preload drawable directly, so Picasso never
                // receives an empty path.
                if (TextUtils.isEmpty(imageUrl)) {
                    Picasso.get().load(R.drawable.sz_generic_message_picture_preload_drawable).into(singleBigView.productImageView, null);
                } else {
                    int imageSize = AppTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size);
                    RequestCreator request = Picasso.get().load(imageUrl);
                    request.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
                    // The image is resized to a square of the big-item dimension and
                    // center-cropped, so non-square pictures fill the card.
                    request.resize(imageSize, imageSize);
                    request.centerCrop();
                    request.into(singleBigView.productImageView, null);
                }
            }
            singleBigView.setOnClickListener(new SingleCartItemClickListener(singleBigView, entity));
            singleBigView.setInvalid(entity);
            // A single invalid product disables adding to the cart.
            addToCartClickable = addToCartClickable && !entity.isInvalid();

            singleBigView.setMessageId(message.messageId);
            singleBigView.setCrmActivityId("" + message.crmActivityId);
        } else {
            // 多item
            boolean allInvalid = true;
            // Only the first four entities are checked, matching the most items fetched or shown.
            // Null entries count as invalid, so the cart is treated as all invalid unless one of
            // those four is non-null and valid.
            int searchSize = Math.min(entities.size(), 4);
            for (int i = 0; i < searchSize; i++) {
                if (entities.get(i) != null && !entities.get(i).isInvalid()) {
                    allInvalid = false;
                    break;
                }
            }
            addToCartClickable = addToCartClickable && !allInvalid;

            itemsView.shoppingCart = info;
            if (itemsView.showGridLayout) {
                // Old tiles are cleared first so repeated refreshes do not stack more tiles onto
                // the container.
                itemsView.items.clear();
                itemsView.listLayout.setVisibility(View.GONE);
                itemsView.gridLayout.setVisibility(View.VISIBLE);
                itemsView.titleText.setVisibility(View.VISIBLE);
                itemsView.titleText.setText(AppTools.getString(R.string.chat_cartReminder_cartReminder));
                // Null entities are skipped and the loop stops once four tiles exist. For example,
                // entities [a, null, b, c, d] give tiles a, b, c, d.
                for (int i = 0; i < entities.size(); i++) {
                    ProductItemEntity entity = entities.get(i);
                    if (entity == null) {
                        continue;
                    }
                    ProductTileView tileView = new ProductTileView(itemsView.getContext());
                    // A missing price is formatted as "0" rather than passing an empty string to
                    // formatPrice.
                    String price = ChatNetworkUtils.formatPrice(!TextUtils.isEmpty(entity.getPrice())
                            ? entity.getPrice() : "0");
                    tileView.priceView.setText(price);
                    tileView.setImage(ChatNetworkUtils.getImageUrl(entity.getImage()));
                    tileView.setCornerMark("", 0, 0);
                    tileView.setOnClickListener(new ProductItemClickListener(itemsView, entity));
                    itemsView.items.add(tileView);
                    if (itemsView.items.size() >= 4) {
                        break;
                    }
                }
                itemsView.tileContainer.setViews(itemsView.items);
                itemsView.detailButton.setText(AppTools.getString(R.string.common_buyer_now));
                // The detail button is enabled only when some shown product is valid, the message
                // is incoming, and page jumps are allowed (not read-only).
                if (addToCartClickable && itemsView.canJumpPage) {
                    itemsView.detailButton.setEnabled(true);
                    itemsView.detailButton.setClickable(true);
                    itemsView.detailButton.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
                    itemsView.detailButton.setOnClickListener(new CartItemsClickListener(itemsView));
                } else {
                    itemsView.detailButton.setEnabled(false);
                    itemsView.detailButton.setClickable(false);
                    itemsView.detailButton.setTextColor(AppTools.getColor(R.color.sz_generic_product_title_invalid));
                }
            } else {
                BaseProductRecyclerView recyclerView = itemsView.recyclerView;
                ArrayList<ProductInfoAdapter.ProductItem> productInfos = new ArrayList<>();
                // List mode converts every non-null entity, not just four, copying its invalid
                // flag and status so the adapter can mark unavailable rows.
                for (int i = 0; i < entities.size(); i++) {
                    ProductItemEntity entity = entities.get(i);
                    if (entity == null) {
                        continue;
                    }
                    ProductInfoAdapter.ProductItem productInfo = new ProductInfoAdapter.ProductItem(entity.getShop_id(),
                            entity.getItem_id(), entity.getName(), entity.getPrice(), entity.getImage());
                    productInfo.isUnavailable = entity.isInvalid();
                    productInfo.status = entity.getStatus();
                    entity.getStock();
                    productInfos.add(productInfo);
                }
                // The rows are reordered by CartItemComparator before being handed to the adapter,
                // so row order can differ from cart order.
                Collections.sort(productInfos, CartItemComparator.INSTANCE);
                recyclerView.adapter.setItems(productInfos);
                itemsView.getAdapter().clickListener = new CartItemsActionListener(itemsView);
            }

            itemsView.setMessageId(message.messageId);
            itemsView.setCrmActivityId("" + message.crmActivityId);
        }

        // The go-to-cart link needs both a clickable product state and a writable message;
        // otherwise it is disabled and greyed.
        if (addToCartClickable && !message.readOnly) {
            gotoCartText.setEnabled(true);
            gotoCartText.setClickable(true);
            gotoCartText.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            gotoCartText.setOnClickListener(new ShoppingCartOpenListener(this, info, message));
        } else {
            gotoCartText.setEnabled(false);
            gotoCartText.setClickable(false);
            gotoCartText.setTextColor(AppTools.getColor(R.color.sz_generic_product_title_invalid));
        }

    }

    public final void fetchCartItems(final ChatMessage2 message, final ChatMsgShoppingCart info) {
        // State 1 is recorded before the request is built, so a rebind while waiting does not
        // start a second fetch for this message.
        SZChatMsgCache.shoppingCartRefreshCache().put(message.messageId, 1);
        List<ChatCartItemInfo> chatCartItems = info.chat_cart_item_list;
        if (chatCartItems == null) {
            return;
        }

        ArrayList<PostItemsGetTask.Item> itemList = new ArrayList<>();
        // At most the first four cart entries are requested; null entries are skipped, so fewer
        // than four items may be sent.
        int searchSize = Math.min(chatCartItems.size(), 4);
        for (int i = 0; i < searchSize; i++) {
            ChatCartItemInfo cartItem = chatCartItems.get(i);
            if (cartItem != null) {
                // item_id and model_id go through safeLong rather than being unboxed directly.
                long itemId = ChatNetworkUtils.safeLong(cartItem.item_id);
                long modelId = ChatNetworkUtils.safeLong(cartItem.model_id);
                itemList.add(new PostItemsGetTask.Item(itemId, modelId));
            }
        }
        itemsGetTask.execute(new PostItemsGetTask.PostItemsParams(itemList, message.readOnly),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cached before the state is set to 3, so a bind triggered
                        // by refreshMessage finds both together.
                        List entities = (List) result;
                        SZChatMsgCache.shoppingCartEntityCache().put(message.messageId, entities);
                        SZChatMsgCache.shoppingCartRefreshCache().put(message.messageId, 3);
                        ShoppingCartMessageView.this.refreshMessage(message);
                        if (entities != null) {
                            AppLogger.debug("SZGenericMessageShoppingCartView- getCartItems: " + entities.size());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Failure only records state 2; earlier cached entities are kept, and the
                        // next bind shows the retry text.
                        SZChatMsgCache.shoppingCartRefreshCache().put(message.messageId, 2);
                        ShoppingCartMessageView.this.refreshMessage(message);
                        AppLogger.debug("SZGenericMessageShoppingCartView- getCartItems failed.");
                    }
                });
    }

    /**
     * Shows the loading indicators and removes click handlers from the single card and the list
     * adapter, so nothing half-loaded can be tapped.
     */
    public final void showIdleState() {
        if (singleBigView.getVisibility() == View.VISIBLE) {
            singleBigView.loadingDotsView.setVisibility(View.VISIBLE);
            singleBigView.contentLayout.setVisibility(View.INVISIBLE);
            singleBigView.retryView.setVisibility(View.GONE);
            singleBigView.setOnClickListener(null);
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showLoading();
            itemsView.getAdapter().clickListener = null;
        }
        if (showGridLayout && itemsView.getVisibility() == View.VISIBLE) {
            setFooterVisibility(View.GONE);
        } else {
            setFooterVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reveals the content views and hides the loading dots and retry text; it is called just
     * before refreshItems fills the content.
     */
    public final void showLoadingState() {
        if (singleBigView.getVisibility() == View.VISIBLE) {
            singleBigView.loadingDotsView.setVisibility(View.GONE);
            singleBigView.contentLayout.setVisibility(View.VISIBLE);
            singleBigView.retryView.setVisibility(View.GONE);
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showContent();
        }
        if (showGridLayout && itemsView.getVisibility() == View.VISIBLE) {
            setFooterVisibility(View.GONE);
        } else {
            setFooterVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one of the two content views is visible at a time; the methods above use that
     * visibility to decide which one to update.
     */
    public final void toggleViewMode(boolean isSingle) {
        singleBigView.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        itemsView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a request still running when the view leaves the window.
        Call<List<ProductItemEntity>> call = itemsGetTask.itemsCall;
        if (call != null && !call.isCanceled()) {
            itemsGetTask.itemsCall.cancel();
        }
    }

}
