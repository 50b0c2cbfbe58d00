/*
 * Screen contract for an offer history list: show the entries or an empty state, show a count, and
 * react to a tapped entry.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;

import java.util.List;

public interface OfferHistoryView {
    void onOfferHistoryClicked(VMOfferHistory vMOfferHistory);

    void showEmpty();

    void showOfferCount(int count);

    void showOfferHistory(List<? extends VMOfferHistory> list);
}
