/*
 * Decodes a return-list reply and, only when errcode is 0 and the reply matches a pending
 * GetReturnListRequest, rebuilds the local return cache from it. Each wire Return becomes a
 * DBReturnItem; the item store gets the full replacement list and id store 0 is cleared and
 * refilled with the return ids in reply order. A "RETURN_LIST_SAVED" event on the network bus then
 * tells listeners the cache changed. parse offers the same decoding keyed by request id for
 * ProtoParser callers.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.order.GetReturnListRequest;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.protocol.action.ResponseReturnList;
import com.dalveren.protocol.shop.Return;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnListProcessor extends BaseProcessor implements ProtoParser<ResponseReturnList> {

    public ReturnListProcessor() {
    }

    public static class Dependencies {
        public final com.dalveren.app.util.EventBus utils;
        public final ReturnItemStore returnStore;
        public final OrderStore returnIdStore;

        public Dependencies(com.dalveren.app.util.EventBus utils, ReturnItemStore returnStore, OrderStore returnIdStore) {
            this.utils = utils;
            this.returnStore = returnStore;
            this.returnIdStore = returnIdStore;
        }
    }

    @Override
    public int cmdId() {
        // Fixed command identifier reported to the base processor for this reply type.
        return 120;
    }

    @Override
    public Pair<String, ResponseReturnList> parse(byte[] data) throws IOException {
        // parse decodes the whole array, while onPacket limits decoding to dataLength bytes.
        ResponseReturnList response =
                NetworkCodec.wire.parseFrom(data, 0, data.length, ResponseReturnList.class);
        return new Pair<>(response.requestid, response);
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseReturnList response =
                NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseReturnList.class);
        Dependencies dependencies = ShopeeApplication.get().component.returnListDependencies();
        // The && short-circuits, so removeRequest runs only for errcode 0; a failed reply leaves
        // its request registered and changes no store.
        if (response.errcode == 0
                && (GetReturnListRequest) NetworkRequestManager.getInstance().removeRequest(response.requestid) != null) {
            // Clearing first makes id store 0 hold only this reply's ids after the append below.
            dependencies.returnIdStore.getIdStore(0).clear();
            List<DBReturnItem> returns = new ArrayList<>();
            List<Long> idList = new ArrayList<>();
            // With a null or empty list, the item store is replaced by an empty list, the id store
            // stays empty and the event is still posted.
            if (!DialogUtils.isListEmpty(response.returns)) {
                for (Return aReturn : response.returns) {
                    DBReturnItem item = new DBReturnItem();
                    // The unbox helpers turn the optional boxed wire fields into primitives; null
                    // currency and return_sn become empty strings.
                    item.setReturnId(AppTools.unboxLong(aReturn.return_id));
                    item.setShopId(AppTools.unboxInt(aReturn.shopid));
                    item.setUserId(AppTools.unboxInt(aReturn.userid));
                    item.setOrderId(AppTools.unboxLong(aReturn.orderid));
                    item.setReason(AppTools.unboxInt(aReturn.reason));
                    item.setCtime(AppTools.unboxInt(aReturn.ctime));
                    item.setMtime(AppTools.unboxInt(aReturn.mtime));
                    item.setCurrency(aReturn.currency == null ? "" : aReturn.currency);
                    item.setRefundAmount(AppTools.unboxLong(aReturn.refund_amount));
                    item.setStatus(AppTools.unboxInt(aReturn.status));
                    item.setReturnInfo(AppTools.toBytes(aReturn.return_info));
                    item.setReturnSn(aReturn.return_sn == null ? "" : aReturn.return_sn);

                    returns.add(item);

                    // Ids are collected in reply order, so the id store keeps the server's
                    // ordering.
                    idList.add(item.getReturnId());
                }
            }
            dependencies.returnStore.replaceAll(returns);

            // Reads the list cleared above, appends the new ids and stores it back; a reply with
            // returns 7 and 9 leaves [7, 9].
            TypedDataStore idStore = dependencies.returnIdStore.getIdStore(0);
            List<Long> ids = (List<Long>) idStore.get();
            ids.addAll(idList);
            idStore.set(ids);

            EventBus.post(
                    "RETURN_LIST_SAVED",
                    new EventBusMessage(),
                    EventBus.Bus.NETWORK_BUS
            );
        }
    }
}
