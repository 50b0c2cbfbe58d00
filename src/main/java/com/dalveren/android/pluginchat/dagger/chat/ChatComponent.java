package com.dalveren.android.pluginchat.dagger.chat;

import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectItemView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentProductListView;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopTabCell;

/**
 * Injects the views of the product picker: its page, its tabs and their product rows.
 */
public interface ChatComponent extends
    MaterialTabView.Injector,
    ProductSelectionView.Injector {

    void inject(ProductSelectItemView productSelectItemView);

    void inject(RecentProductListView recentProductListView);

    void inject(UserShopTabCell userShopTabCell);
}
