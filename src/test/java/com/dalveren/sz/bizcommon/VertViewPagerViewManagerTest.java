package com.dalveren.sz.bizcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VertViewPagerViewManagerTest {

    @Test
    public void packageServesVerticalPagerThatPagesTheJsRecycler() {
        Context context = RuntimeEnvironment.getApplication();
        List<ViewManager> managers = new BizCommonReactPackage().createViewManagers(new ReactApplicationContext(context));
        VertViewPagerViewManager manager = (VertViewPagerViewManager) managers.get(0);
        assertEquals("VerticalViewPager", manager.getName());

        VertViewPager pager = new VertViewPager(context);
        manager.setOrientation(pager, "vertical");
        manager.setPagerStartPosition(pager, 2);
        List<Integer> selected = new ArrayList<>();
        pager.pageChangeCallbacks.callbacks.add(new VertViewPager.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        ReactRecyclerView recycler = new ReactRecyclerView(context);
        recycler.setAdapter(new PagesAdapter(4));
        FrameLayout jsChild = new FrameLayout(context);
        jsChild.addView(recycler);
        manager.addView(pager, jsChild, 0);

        assertSame(recycler, pager.recyclerView);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) recycler.getLayoutManager()).getOrientation());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of(2), selected);

        pager.setCurrentItem(3, false);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(List.of(2, 3), selected);
        assertTrue(pager.getAdapter().getItemCount() == 4);
    }

    private static class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        PagesAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = new View(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
