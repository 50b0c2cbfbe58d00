package com.dalveren.sz.bizcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;
import com.dalveren.sz.bizcommon.rn.event.PageScrollStateChangedEvent;
import com.dalveren.sz.bizcommon.rn.event.PageWillSelectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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

    /** A queue thread of the React bridge that runs nothing: no JS engine runs here. */
    private static MessageQueueThread queue(boolean ui) {
        return (MessageQueueThread) Proxy.newProxyInstance(MessageQueueThread.class.getClassLoader(),
                new Class<?>[] {MessageQueueThread.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isOnThread":
                            return ui && Looper.myLooper() == Looper.getMainLooper();
                        case "runOnQueue":
                        case "isIdle":
                            return true;
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void settlingToAPageJsAskedForSendsNoWillSelectOfThePreviousPage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(screen.getApplication());
        // The React instance as the host's bridge gives it: the pager's events to JS go through its
        // UI manager's event dispatcher, which here hears them in JS's place.
        List<Event<?>> toJsEvents = new ArrayList<>();
        EventDispatcher toJs = (EventDispatcher) Proxy.newProxyInstance(EventDispatcher.class.getClassLoader(),
                new Class<?>[] {EventDispatcher.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent")) {
                        toJsEvents.add((Event<?>) args[0]);
                    }
                    return null;
                });
        ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(
                ReactQueueConfiguration.class.getClassLoader(), new Class<?>[] {ReactQueueConfiguration.class},
                (proxy, method, args) -> method.getName().equals("getUIQueueThread") ? queue(true)
                        : method.getName().equals("destroy") ? null : queue(false));
        UIManagerModule[] uiManager = new UIManagerModule[1];
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(CatalystInstance.class.getClassLoader(),
                new Class<?>[] {CatalystInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getReactQueueConfiguration":
                            return queues;
                        case "getNativeModule":
                            return args[0] == UIManagerModule.class ? uiManager[0] : null;
                        case "hasNativeModule":
                            return args[0] == UIManagerModule.class;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                }));
        uiManager[0] = new UIManagerModule(context, Collections.emptyList(), -1) {
            @Override
            public EventDispatcher getEventDispatcher() {
                return toJs;
            }
        };
        VertViewPagerViewManager manager =
                (VertViewPagerViewManager) new BizCommonReactPackage().createViewManagers(context).get(0);

        // A horizontal pager (JS gives no orientation) of four pages on the screen.
        VertViewPager pager = (VertViewPager) manager.createView(21, new ThemedReactContext(context, screen),
                new ReactStylesDiffMap(JavaOnlyMap.of()), null, null);
        ReactRecyclerView recycler = new ReactRecyclerView(screen);
        recycler.setAdapter(new PagesAdapter(4));
        FrameLayout jsChild = new FrameLayout(screen);
        jsChild.addView(recycler);
        manager.addView(pager, jsChild, 0);
        screen.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        // JS asks for page 2 with the animation: the pager settles there, with no drag before it.
        manager.receiveCommand(pager, 1, JavaOnlyArray.of(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, pager.getCurrentItem());
        List<String> sent = new ArrayList<>();
        for (Event<?> event : toJsEvents) {
            if (event instanceof PageScrollStateChangedEvent) {
                sent.add(((PageScrollStateChangedEvent) event).pageScrollState);
            } else if (event instanceof PageWillSelectEvent) {
                sent.add("will select " + ((PageWillSelectEvent) event).position);
            }
        }
        assertEquals(List.of("settling", "idle"), sent);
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
