/*
 * Screen contract for product selection: loading, content, empty and retry states, plus showing a
 * list of products.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.dalveren.app.data.viewmodel.CplItemDetail;

import java.util.List;

public interface ProductSelectionView {
    void hideContent();

    void hideLoading();

    void showContent();

    void showEmpty();

    void showLoading();

    void showProducts(List<? extends CplItemDetail> list);

    void showRetry(Runnable runnable);
}
