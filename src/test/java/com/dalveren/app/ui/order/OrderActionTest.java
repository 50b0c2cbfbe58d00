package com.dalveren.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.buyer.toreceive.ToReceiveOrder;
import com.dalveren.app.domain.data.order.seller.toship.ArrangeLogisticsAction;
import com.dalveren.app.domain.interactor.OrderActionInteractor;
import com.dalveren.app.network.request.order.ConfirmDeliveryRequest;
import com.dalveren.app.network.request.order.ShipOrderRequest;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.dialog.ShippingInfoView;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.materialdialogs.internal.MDButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order rows' buttons reach OrderActionHandler's listeners over the UI bus: a seller's ship
 * asks for the carrier and tracking number and sends them, a buyer's accept confirms the delivery;
 * the sent action takes the loading indicator down.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionTest {
    private CommonUiHelper loading;
    private OrderActionHandler handler;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus eventBus = ShopeeApplication.get().appComponent.getEventBus();
        loading = new CommonUiHelper(activity);
        handler = new OrderActionHandler(activity, new AppRouter(activity), loading, new OrderNavigator(), eventBus,
                new OrderActionInteractor(eventBus));
        handler.busRegistrar.register();
        handler.busRegistrar.registerUI();
        NetworkManager.getInstance().requests.clear();
    }

    @After
    public void tearDown() {
        handler.busRegistrar.unregisterUI();
        handler.busRegistrar.unregister();
    }

    private static OrderDetail order() {
        OrderDetail order = new OrderDetail();
        order.setOrderId(555L);
        order.setShopId(77);
        return order;
    }

    private static <T> T sent(Class<T> type) {
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (type.isInstance(request)) {
                return type.cast(request);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " sent");
    }

    @Test
    public void shipSendsTheEnteredCarrierAndTrackingNumber() {
        new ArrangeLogisticsAction(order()).createActionButton().listener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ShippingInfoView view = (ShippingInfoView) dialog.getCustomView();
        MDButton ship = dialog.getActionButton(DialogAction.POSITIVE);
        assertFalse(ship.isEnabled());
        view.carrierInput.setText("Post");
        assertFalse(ship.isEnabled());
        view.trackingNoInput.setText("TR123");
        assertTrue(ship.isEnabled());

        ship.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShipOrderRequest request = sent(ShipOrderRequest.class);
        assertEquals(555L, request.orderId);
        assertEquals("Post", request.shippingCarrier);
        assertEquals("TR123", request.shippingTraceNo);
        assertFalse(loading.isShowing());
    }

    @Test
    public void acceptConfirmsTheDelivery() {
        new ToReceiveOrder(order()).createActionButton().listener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ConfirmDeliveryRequest request = sent(ConfirmDeliveryRequest.class);
        assertEquals(77, request.shopId);
        assertEquals(555L, request.orderId);
    }
}
