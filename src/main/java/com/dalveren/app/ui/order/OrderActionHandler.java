/*
 * Turns order and checkout actions, delivered as event bus messages, into dialogs, web pages,
 * direct network requests or runs of one shared interactor. Each public listener casts the
 * message's data, or the message itself, to the type it expects, so it must receive only that
 * type. Listeners that change an order show the loading indicator, set the interactor's
 * orderDetail and actionType, then call execute; refreshListener hides that indicator and
 * refreshes the router's page. The web listeners build a URL from order, shop or checkout ids and
 * open it through the router, either directly or by starting WebPageActivity_.
 */
package com.dalveren.app.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusListenerAdapter;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.OrderActionInteractor;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.app.helper.PriceTextWatcher;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.request.order.CancelOrderRequest;
import com.dalveren.app.network.request.order.ArchiveOrderRequest;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.dialog.DialogListener;
import com.dalveren.app.ui.dialog.InfoValidCallback;
import com.dalveren.app.ui.dialog.PaymentCallback;
import com.dalveren.app.ui.dialog.PaymentConfirmCallback;
import com.dalveren.app.ui.dialog.PaymentReceivedView;
import com.dalveren.app.ui.dialog.ShippingConfirmCallback;
import com.dalveren.app.ui.dialog.ShippingInfoView;
import com.dalveren.app.ui.dialog.ShippingInputCallback;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.materialdialogs.internal.MDButton;

/**
 * Holds the collaborators the listeners read when an event arrives; the anonymous listeners reach
 * them through the enclosing instance.
 */
public class OrderActionHandler {
  public final EventBusHandle busRegistrar;
  public final Context context;
  public final CommonUiHelper loadingController;
  /**
   * One interactor shared by every mutating listener: each run overwrites its orderDetail and
   * actionType, so both must be set right before each execute call.
   */
  public final OrderActionInteractor orderActionInteractor;
  public final OrderNavigator pageContext;
  public final AppRouter webNavigator;
  public final EventBus orderViewState;

  public OrderActionHandler(Context context, AppRouter webNavigator, CommonUiHelper loadingController, OrderNavigator pageContext, EventBus orderViewState, OrderActionInteractor orderActionInteractor) {
    this.context = context;
    this.webNavigator = webNavigator;
    this.loadingController = loadingController;
    this.pageContext = pageContext;
    this.orderViewState = orderViewState;
    this.orderActionInteractor = orderActionInteractor;
    // Java runs the listener field initializers before this constructor body, so every listener
    // field, and every other final field, is already assigned when the bus handle receives this
    // handler.
    this.busRegistrar = new OrderActionBusHandle(this);
  }

  /**
   * Expects an OrderActionEvent rather than plain data. Only the positive "received" answer opens
   * the amount dialog; "not yet" does nothing.
   */
  public EventBusListener paymentReceivedListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage paymentEvent) {
      final OrderActionEvent orderEvent = (OrderActionEvent) paymentEvent;
      DialogUtils.showConfirmDialog(context, orderEvent.titleResId, R.string.sp_label_not_yet, R.string.sp_label_received, new DialogListener() {
        @Override
        public void onPositive() {
          Context dialogContext = context;
          PaymentCallback paymentCallback = new PaymentCallback() {};
          long totalPrice = orderEvent.orderDetail.getTotalPrice();
          PaymentReceivedView paymentView = new PaymentReceivedView(dialogContext);
          // Called directly because the view is built in code; its child fields are used only
          // after this call.
          paymentView.onFinishInflate();
          String label = AppTools.getString(R.string.sp_label_payment_received);
          // No hint text is passed, so the hint row stays hidden
          if (TextUtils.isEmpty("")) {
            paymentView.hintText.setVisibility(View.GONE);
          } else {
            paymentView.hintText.setVisibility(View.VISIBLE);
            paymentView.hintText.setText("");
          }
          // Prefills the field with the order total, formatted with the EUR currency code.
          paymentView.priceInput.setText(BsCurrencyHelper.formatAmount(totalPrice, "EUR", true));
          paymentView.labelText.setText(label);
          paymentView.contentLayout.setBackgroundColor(AppTools.getColor(R.color.common_grey_bg));
          EditText priceInput = paymentView.priceInput;
          SettingConfigStore settingConfigStore = ShopeeApplication.get().appComponent.settingConfigStore();
          // Added after the prefill, so the initial setText does not pass through
          // PriceTextWatcher; only later edits do.
          priceInput.addTextChangedListener(new PriceTextWatcher(priceInput, settingConfigStore));
          MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);
          builder.customView(paymentView, false);
          builder.positiveText = builder.context.getText(R.string.sp_label_confirm);
          builder.negativeText = builder.context.getText(R.string.sp_label_cancel);
          builder.titleColor(AppTools.getColor(R.color.black87));
          builder.accentColor(AppTools.getColor(R.color.primary));
          builder.backgroundColor = builder.context.getResources().getColor(R.color.common_grey_bg);
          // Button presses go to PaymentConfirmCallback, which is given the view together with the
          // payment callback.
          builder.callback = new PaymentConfirmCallback(paymentCallback, paymentView);
          // show() builds and displays the dialog in one step; unlike the shipping dialog, no
          // button has to be fetched before it appears.
          builder.show();
        }

        @Override
        public void onNegative() {
        }
      });
    }
  };

  /**
   * Expects an OrderDetail as message data. The entered carrier and tracking number are written
   * into that same object before it is handed to the interactor with actionType 1.
   */
  public EventBusListener shipOrderListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage shipEvent) {
      final OrderDetail orderDetail = (OrderDetail) shipEvent.data;
      Context dialogContext = context;
      ShippingInputCallback inputCallback = new ShippingInputCallback() {
        @Override
        public void onShippingInfoEntered(String carrierName, String trackingNo) {
          // Shown before the order is changed; refreshListener is the listener here that hides it
          // again.
          loadingController.show(null);
          orderDetail.setActualCarrier(carrierName);
          orderDetail.setShippingTraceNo(trackingNo);
          OrderActionInteractor interactor = orderActionInteractor;
          interactor.orderDetail = orderDetail;
          interactor.actionType = 1;
          interactor.execute();
        }
      };
      String actualCarrier = orderDetail.getActualCarrier();
      String carrierHint = AppTools.getString(R.string.sp_label_logistic);
      String trackingHint = AppTools.getString(R.string.sp_label_tracking_code);
      ShippingInfoView shippingView = new ShippingInfoView(dialogContext);
      shippingView.onFinishInflate();
      String title = AppTools.getString(R.string.sp_shipping_info);
      // No description text is passed, so the description row stays hidden
      if (TextUtils.isEmpty("")) {
        shippingView.descriptionText.setVisibility(View.GONE);
      } else {
        shippingView.descriptionText.setVisibility(View.VISIBLE);
        shippingView.descriptionText.setText("");
      }
      shippingView.titleText.setText(title);
      shippingView.carrierInput.setHint(carrierHint);
      // A carrier already assigned to the order cannot be changed
      if (!TextUtils.isEmpty(actualCarrier)) {
        shippingView.carrierInput.setText(actualCarrier);
        shippingView.carrierInput.setEnabled(false);
      }
      shippingView.trackingNoInput.setHint(trackingHint);
      shippingView.containerView.setBackgroundResource(R.color.white);
      MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);
      builder.customView(shippingView, false);
      // Three buttons: ship (positive, the one given the dark text color), skip (negative) and
      // cancel (neutral).
      builder.positiveText = builder.context.getText(R.string.sp_label_ship);
      builder.negativeText = builder.context.getText(R.string.sp_label_skip);
      builder.neutralText = builder.context.getText(R.string.sp_label_cancel);
      builder.titleColor(AppTools.getColor(R.color.black87));
      builder.accentColor(AppTools.getColor(R.color.primary));
      int textColor = AppTools.getColor(R.color.black87);
      builder.positiveColor(textColor);
      builder.callback = new ShippingConfirmCallback(inputCallback, shippingView);
      // Back presses and outside taps do not close this dialog, so it is left through one of its
      // three buttons.
      builder.cancelable = false;
      // Built from the builder instead of shown by it, so the ship button can be fetched and given
      // to the view's validity callback before the dialog appears.
      MaterialDialog dialog = new MaterialDialog(builder);
      MDButton button = dialog.getActionButton(DialogAction.POSITIVE);
      shippingView.setInfoValidCallBack(new InfoValidCallback(button));
      dialog.show();
    }
  };

  /**
   * Runs the interactor with actionType 4 on the message's OrderDetail at once, with no
   * confirmation dialog.
   */
  public EventBusListener markAsDeliveredListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      loadingController.show(null);
      OrderDetail orderDetail = (OrderDetail) event.data;
      OrderActionInteractor interactor = orderActionInteractor;
      interactor.orderDetail = orderDetail;
      interactor.actionType = 4;
      interactor.execute();
    }
  };

  public EventBusListener rateOrderListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      long orderId = orderDetail.getOrderId();
      int shopId = orderDetail.getShopId();
      StringBuilder builder = new StringBuilder();
      builder.append("https://mall.marketplace.example/").append("order/buyer/rate_order/").append(orderId);
      String url = builder.append("/?shopid=").append(shopId).toString();
      // isNewRouting chooses between opening the URL through the router and starting a new
      // WebPageActivity. The same branch is repeated in the other web listeners.
      if (router.isNewRouting) {
        router.openRnPageWithNavbar(url, new NavbarMessage());
      } else {
        Activity activity = router.activity;
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("url", url);
        // The navbar extra is the JSON of a default NavbarMessage, made by WebRegister's
        // serializer.
        intent.putExtra("navbar", WebRegister.serializer.toJson(new NavbarMessage()));
        if (activity instanceof Activity) {
          // Android treats a negative request code as no result wanted, so -1 starts the page
          // without a later onActivityResult.
          activity.startActivityForResult(intent, -1, null);
        } else {
          activity.startActivity(intent, null);
        }
      }
    }
  };

  /**
   * The title embeds the order total formatted by AppUtil.formatPrice; only the confirm button
   * runs the interactor, with actionType 2.
   */
  public EventBusListener confirmReceiptListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      final OrderDetail orderDetail = (OrderDetail) event.data;
      DialogUtils.showTitledConfirmDialog(context,
          AppTools.formatString(R.string.sp_release_money_to_seller, AppUtil.formatPrice(orderDetail.getTotalPrice())), AppTools.getString(R.string.sp_confirm_receive_product_info),
          AppTools.getString(R.string.sp_label_cancel),
          AppTools.getString(R.string.sp_label_confirm), new DialogListener() {
            @Override
            public void onPositive() {
              loadingController.show(null);
              OrderActionInteractor interactor = orderActionInteractor;
              interactor.orderDetail = orderDetail;
              interactor.actionType = 2;
              interactor.execute();
            }

            @Override
            public void onNegative() {
            }
          });
    }
  };

  public EventBusListener makePaymentInfoListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      // Only shows an informational dialog; the message data is not read.
      DialogUtils.showInfoDialog(context, R.string.sp_make_payment, R.string.sp_make_payment_disclaimer, 0,
          R.string.sp_label_ok);
    }
  };

  public EventBusListener cancelSellerOrderListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      int shopId = orderDetail.getShopId();
      long orderId = orderDetail.getOrderId();
      StringBuilder builder = new StringBuilder();
      builder.append("https://mall.marketplace.example/").append("buyer/orders/cancel/seller/shopid/").append(shopId).append("/orderid/");
      String url = builder.append(orderId).toString();
      if (router.isNewRouting) {
        router.openRnPageWithNavbar(url, new NavbarMessage());
      } else {
        Activity activity = router.activity;
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("url", url);
        intent.putExtra("navbar", WebRegister.serializer.toJson(new NavbarMessage()));
        if (activity instanceof Activity) {
          activity.startActivityForResult(intent, -1, null);
        } else {
          activity.startActivity(intent, null);
        }
      }
    }
  };

  /**
   * Expects a CheckoutItem. On yes it sends a CancelOrderRequest directly, without the interactor
   * and without showing the loading indicator.
   */
  public EventBusListener buyerCancelOrderListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      final CheckoutItem checkoutItem = (CheckoutItem) event.data;
      DialogUtils.showConfirmDialog(context, R.string.sp_buyer_cancel_order_prompt, R.string.sp_label_no,
          R.string.sp_label_yes, new DialogListener() {
            @Override
            public void onPositive() {
              CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
              // The request's orderId is filled from the checkout id; it is set before prepare,
              // and prepare runs before send.
              cancelOrderRequest.orderId = checkoutItem.getCheckoutId();
              cancelOrderRequest.prepare();
              cancelOrderRequest.send();
            }

            @Override
            public void onNegative() {
            }
          });
    }
  };

  public EventBusListener addReturnListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      String url = "https://mall.marketplace.example/buyer/return/add/shopid/" + orderDetail.getShopId() + "/orderid/"
          + orderDetail.getOrderId();
      if (router.isNewRouting) {
        router.openRnPageWithNavbar(url, new NavbarMessage());
      } else {
        Activity activity = router.activity;
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("url", url);
        intent.putExtra("navbar", WebRegister.serializer.toJson(new NavbarMessage()));
        if (activity instanceof Activity) {
          activity.startActivityForResult(intent, -1, null);
        } else {
          activity.startActivity(intent, null);
        }
      }
    }
  };

  public EventBusListener viewReturnListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      int shopId = orderDetail.getShopId();
      long orderId = orderDetail.getOrderId();
      String url;
      // When LoginSessionManager.equalsSetting holds for the order's shop id the seller return
      // view is used, otherwise the buyer one; for order 123 these end in
      // buyer/return/seller/view/orderid/123 and buyer/return/view/orderid/123. The shop id only
      // picks the path and is not in the URL.
      if (LoginSessionManager.equalsSetting(shopId)) {
        StringBuilder builder = new StringBuilder();
        url = builder.append("https://mall.marketplace.example/").append("buyer/return/seller/view/orderid/").append(orderId).toString();
      } else {
        StringBuilder builder = new StringBuilder();
        url = builder.append("https://mall.marketplace.example/").append("buyer/return/view/orderid/").append(orderId).toString();
      }
      if (router.isNewRouting) {
        router.openRnPageWithNavbar(url, new NavbarMessage());
      } else {
        Activity activity = router.activity;
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("url", url);
        intent.putExtra("navbar", WebRegister.serializer.toJson(new NavbarMessage()));
        if (activity instanceof Activity) {
          activity.startActivityForResult(intent, -1, null);
        } else {
          activity.startActivity(intent, null);
        }
      }
    }
  };

  /**
   * Runs the same action as extendEscrowNewListener, actionType 5, and only after the user answers
   * yes; the two differ only in the prompt string.
   */
  public EventBusListener extendEscrowListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      final OrderDetail orderDetail = (OrderDetail) event.data;
      DialogUtils.showConfirmDialog(context, R.string.sp_buyer_extend_escrow_prompt, R.string.sp_label_no,
          R.string.sp_label_yes, new DialogListener() {
            @Override
            public void onPositive() {
              loadingController.show(null);
              OrderActionInteractor interactor = orderActionInteractor;
              interactor.orderDetail = orderDetail;
              interactor.actionType = 5;
              interactor.execute();
            }

            @Override
            public void onNegative() {
            }
          });
    }
  };

  /**
   * Differs from extendEscrowListener only in using the new prompt string.
   */
  public EventBusListener extendEscrowNewListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      final OrderDetail orderDetail = (OrderDetail) event.data;
      DialogUtils.showConfirmDialog(context, R.string.sp_buyer_extend_escrow_new_prompt, R.string.sp_label_no,
          R.string.sp_label_yes, new DialogListener() {
            @Override
            public void onPositive() {
              loadingController.show(null);
              OrderActionInteractor interactor = orderActionInteractor;
              interactor.orderDetail = orderDetail;
              interactor.actionType = 5;
              interactor.execute();
            }

            @Override
            public void onNegative() {
            }
          });
    }
  };

  public EventBusListener reviseOrderListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail data = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      long orderId = data.getOrderId();
      StringBuilder builder = new StringBuilder();
      builder.append("https://mall.marketplace.example/").append("seller/order/revise/").append(orderId);
      router.openWebPage(builder.append("/").toString());
    }
  };

  public EventBusListener addBankAccountListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail data = (OrderDetail) event.data;
      AppRouter router = webNavigator;
      router.openWebPage("https://mall.marketplace.example/buyer/refund/orderid/" + data.getOrderId() + "/add_bank_account/");
    }
  };

  public EventBusListener orderHelpListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      // Order id comes first here, while openDispute and openReturnDetail take the shop id first.
      webNavigator.openOrderHelp(orderDetail.getOrderId(), orderDetail.getShopId());
    }
  };

  public EventBusListener disputeListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail data = (OrderDetail) event.data;
      // Also passes whether the order is a selling one.
      webNavigator.openDispute(data.getShopId(), data.getOrderId(), data.isSelling());
    }
  };

  /**
   * Does the same as confirmRequestCancelListener: both open the return detail for the order's
   * shop and order ids.
   */
  public EventBusListener requestCancelListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail data = (OrderDetail) event.data;
      webNavigator.openReturnDetail(data.getShopId(), data.getOrderId());
    }
  };

  public EventBusListener confirmRequestCancelListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail data = (OrderDetail) event.data;
      webNavigator.openReturnDetail(data.getShopId(), data.getOrderId());
    }
  };

    /**
     * Expects a CheckoutItem; only its checkout id is passed to the router.
     */
    public EventBusListener payNowListener = new EventBusListenerAdapter() {
        @Override
        public void onEvent(EventBusMessage event) {
            CheckoutItem checkoutItem = (CheckoutItem) event.data;
            webNavigator.openPayment(checkoutItem.getCheckoutId());
        }
    };

    /**
     * Expects a CheckoutItem and passes only its checkout id to the router.
     */
    public EventBusListener cancelCheckoutListener = new EventBusListenerAdapter() {
        @Override
        public void onEvent(EventBusMessage event) {
            CheckoutItem checkoutItem = (CheckoutItem) event.data;
            webNavigator.openCancelCheckout(checkoutItem.getCheckoutId());
        }
    };

    public EventBusListener selectPaymentListener = new EventBusListenerAdapter() {
        @Override
        public void onEvent(EventBusMessage event) {
            CheckoutItem checkoutItem = (CheckoutItem) event.data;
            AppRouter router = webNavigator;
            long checkoutId = checkoutItem.getCheckoutId();
            StringBuilder builder = new StringBuilder();
            builder.append("https://mall.marketplace.example/").append("buyer/payment/").append(checkoutId);
            String url = builder.append("/select/").toString();
            if (router.isNewRouting) {
                router.openRnPageWithNavbar(url, new NavbarMessage());
            } else {
                Activity activity = router.activity;
                Intent intent = new Intent(activity, WebPageActivity_.class);
                intent.putExtra("url", url);
                intent.putExtra("navbar", WebRegister.serializer.toJson(new NavbarMessage()));
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, -1, null);
                } else {
                    activity.startActivity(intent, null);
                }
            }
        }
    };

    public EventBusListener selectLogisticsListener = new EventBusListenerAdapter() {
        @Override
        public void onEvent(EventBusMessage event) {
            CheckoutItem checkoutItem = (CheckoutItem) event.data;
            AppRouter router = webNavigator;
            long checkoutId = checkoutItem.getCheckoutId();
            StringBuilder builder = new StringBuilder();
            builder.append("https://mall.marketplace.example/").append("buyer/logistics/select/").append(checkoutId);
            router.openWebPage(builder.append("/").toString());
        }
    };

  /**
   * Picks the chat partner: when LoginSessionManager.equalsSetting holds for the order's shop id
   * the order's user id is used, otherwise its seller id, so the starting -1 is replaced in both
   * branches.
   */
  public EventBusListener chatListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderDetail orderDetail = (OrderDetail) event.data;
      int shopUserId = -1;
      if (LoginSessionManager.equalsSetting(orderDetail.getShopId())){
        shopUserId = orderDetail.getUserId();
      }
      else {
        shopUserId = orderDetail.getSellerId();
      }
      webNavigator.openChatForOrder(orderDetail.getShopId(), shopUserId , orderDetail.getOrderId(), 7);
    }
  };

  /**
   * Archives the order: buying orders send archive 1 with isSeller false, selling orders archive 2
   * with isSeller true. The request is sent directly, without the interactor or the loading
   * indicator.
   */
  public EventBusListener orderRequestListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage orderRequestEvent) {
      OrderDetail orderDetail = (OrderDetail) orderRequestEvent.data;
      ArchiveOrderRequest archiveRequest = new ArchiveOrderRequest();
      archiveRequest.prepare();
      long orderId = orderDetail.getOrderId();
      int archive = 1;
      boolean isSeller = false;
      if (orderDetail.isSelling()) {
        archive = 2;
        isSeller = true;
      }
      // These fields are set after prepare and before send.
      archiveRequest.orderId = orderId;
      archiveRequest.archive = archive;
      archiveRequest.isSeller = isSeller;
      archiveRequest.send();
    }
  };

  /**
   * The only listener here that hides the indicator the mutating listeners show; it then asks the
   * router to refresh its page.
   */
  public EventBusListener refreshListener = new EventBusListenerAdapter() {
    @Override
    public void onEvent(EventBusMessage event) {
      OrderActionHandler.this.loadingController.hide();
      OrderActionHandler.this.webNavigator.refreshPage("");
    }
  };
}
