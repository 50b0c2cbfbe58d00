/*
 * A two-tab offer panel with a history tab and a make-offer tab, built by an inner adapter that a
 * TabView reads for the tab count, headers and contents. The constructor only stores the offer
 * mode, shop type, seller flag and conversation type. The adapter later passes shop type and
 * conversation type to the history tab, and offer mode, shop type and seller flag to the
 * make-offer tab. A subclass finds and wires tabView after inflation, so tabView is null until
 * then.
 */
package com.dalveren.app.ui.chat2.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.uikit.tab.BaseTabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.ixtefen.android.uikit.tab.cell.TabHeaderView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryTab_;
import com.dalveren.app.ui.chat2.offer.make.MakeOfferTab_;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.es.R;

public class OfferTabsView extends FrameLayout {

  /**
   * Resolved once, when the class loads. Index 0 is the history title and index 1 the make-offer
   * title, matching the positions in createContentView, and the array length sets the tab count.
   */
  public static final String[] tabTitles = {
    AppTools.getString(R.string.sp_history), AppTools.getString(R.string.sp_make_an_offer)
  };

  public TabView tabView;

  public final int offerMode;
  public final int shopType;
  public final boolean isSeller;

  public final int conversationType;

  public OfferTabsView(Context context, int mode, int shopType, boolean isSeller, int type) {
    super(context);
    offerMode = mode;
    this.shopType = shopType;
    this.isSeller = isSeller;
    conversationType = type;
  }

  public class OfferTabAdapter extends BaseTabAdapter {

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public View getExtraView(Context context) {
      return null;
    }

    @Override
    public TabHeaderView createHeaderView(Context context, int position) {
      TabCellView tabCell = new TabCellView(context, tabTitles[position]);
      tabCell.setTitle(tabTitles[position]);
      return tabCell;
    }

    @Override
    public TabContentView createContentView(Context context, int position) {
      // Position 0 builds the history tab and every other position builds the make-offer tab; each
      // content view is inflated by hand before it is returned.
      switch (position) {
        case 0:
          OfferHistoryTab_ offerHistoryTab = new OfferHistoryTab_(context, shopType, conversationType);
          offerHistoryTab.onFinishInflate();
          return offerHistoryTab;
        default:
          MakeOfferTab_ offerTab = new MakeOfferTab_(context, offerMode, shopType, isSeller);
          offerTab.onFinishInflate();
          return offerTab;
      }
    }
  }
}
