/*
 * Decodes a combined return-and-refund list reply and, only when errcode is 0 and a pending
 * GetReturnListAltRequest matches, rebuilds the local return cache from it. Each item pairs a
 * Return with an optional Refund; the return fields fill a DBReturnItem, its logistics status is
 * kept as a small JSON string and the refund is stored as raw bytes. The item store is replaced
 * with the new list, id store 0 is cleared and refilled with the return ids, and
 * "RETURN_LIST_SAVED" is posted on the network bus. parse offers the same decoding keyed by
 * request id for ProtoParser callers.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.order.GetReturnListAltRequest;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.app.web.WebRegister;
import com.dalveren.protocol.action.ResponseReturnRefundList;
import com.dalveren.protocol.action.ReturnWithRefund;
import com.dalveren.protocol.shop.Refund;
import com.dalveren.protocol.shop.Return;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnRefundListProcessor extends BaseProcessor implements ProtoParser<ResponseReturnRefundList> {

    public ReturnRefundListProcessor() {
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
        return 143;
    }

    @Override
    public Pair<String, ResponseReturnRefundList> parse(byte[] data) throws IOException {
        // parse decodes the whole array, while onPacket limits decoding to dataLength bytes.
        ResponseReturnRefundList response =
                NetworkCodec.wire.parseFrom(data, 0, data.length, ResponseReturnRefundList.class);
        return new Pair<>(response.requestid, response);
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseReturnRefundList response =
                NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseReturnRefundList.class);
        Dependencies dependencies = ShopeeApplication.get().component.getReturnRefundListDependencies();
        // removeRequest runs only when errcode is 0; failed or unmatched replies change no store
        // and post no event.
        if (response.errcode == 0
                && (GetReturnListAltRequest) NetworkRequestManager.getInstance().removeRequest(response.requestid) != null) {
            // Clearing first makes id store 0 hold only this reply's ids once they are appended
            // below.
            dependencies.returnIdStore.getIdStore(0).clear();
            List<DBReturnItem> returns = new ArrayList<>();
            List<Long> idList = new ArrayList<>();
            // A null or empty list still empties both stores and posts the event.
            if (!DialogUtils.isListEmpty(response.items)) {
                for (ReturnWithRefund thisReturnWithRefund : response.items) {
                    // Every item must carry a _return, since its fields are read without a null
                    // check; refund may be absent.
                    Return aReturn = thisReturnWithRefund._return;
                    Refund refund = thisReturnWithRefund.refund;
                    DBReturnItem item = new DBReturnItem();
                    // Same field mapping as the plain return list; null currency and return_sn
                    // become empty strings.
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

                    // Logistics status goes into a one-key JSON object, so a status of 3 is stored
                    // as {"logistics_status":3}.
                    JsonObject objectBuilder = new JsonObject();
                    objectBuilder.addProperty("logistics_status", AppTools.unboxInt(aReturn.logistics_status));
                    item.setLogisticsInfo(WebRegister.GSON.toJson(objectBuilder));
                    // Without a refund, the refund data and ext info keep the item's defaults.
                    if (refund != null) {
                        // The whole refund message is stored as encoded bytes, with its extinfo
                        // also kept separately as bytes.
                        item.setRefundData(refund.toByteArray());
                        item.setRefundExtInfo(AppTools.toBytes(refund.extinfo));
                    }

                    returns.add(item);

                    idList.add(item.getReturnId());
                }
            }
            dependencies.returnStore.replaceAll(returns);

            // Reads the list cleared above, appends the ids in reply order and stores it back.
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
