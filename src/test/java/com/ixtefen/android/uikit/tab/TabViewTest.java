package com.ixtefen.android.uikit.tab;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.ixtefen.android.uikit.tab.cell.TabHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {

  @Test
  public void clickingAHeaderSwitchesPagesAndTellsAdapterAndListener() {
    Context context = RuntimeEnvironment.getApplication();
    List<String> events = new ArrayList<>();
    TabView tabView = new TabView(context);
    tabView.setAdapter(new BaseTabAdapter() {
      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public TabContentView createContentView(Context context, int index) {
        return new TabContentView(context) {
          @Override
          public void onShow() {
            events.add("show" + index);
          }

          @Override
          public void onHide() {
            events.add("hide" + index);
          }
        };
      }

      @Override
      public TabHeaderView createHeaderView(Context context, int index) {
        return new TabHeaderView(context);
      }

      @Override
      public void onTabChanged(int mode, int tabIndex, View oldHeader, View newHeader, View oldContent, View newContent, boolean animate) {
        events.add("mode" + mode + ":" + tabIndex);
      }
    });
    tabView.setTabChangeListener(new TabView.TabChangeListener() {
      @Override
      public void onTabChanged(int oldIndex, int newIndex) {
        events.add(oldIndex + "->" + newIndex);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    tabView.setup();
    events.clear();

    tabView.getAdapter().getHeaderView(context, 1).performClick();

    assertEquals(1, tabView.getSelectedIndex());
    assertEquals("[hide0, show1, mode0:1, 0->1]", events.toString());
  }
}
