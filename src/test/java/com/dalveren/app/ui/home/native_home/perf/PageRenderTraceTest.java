package com.dalveren.app.ui.home.native_home.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dalveren.app.tracking.performance.PerformanceTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native home's page render trace is finished once, and not when it was abandoned. */
@RunWith(RobolectricTestRunner.class)
public class PageRenderTraceTest {

    @Test
    public void thePageRenderIsTimedOnceUnlessAbandoned() {
        PerformanceTrace trace = PageRenderTrace.INSTANCE.getPageRenderTrace();
        trace.setAbandoned(true);
        PageRenderTrace.INSTANCE.finishRender();
        assertFalse(trace.isComplete());

        trace.setAbandoned(false);
        SystemClock.sleep(40);
        PageRenderTrace.INSTANCE.finishRender();
        assertTrue(trace.isComplete());
        long duration = trace.getDuration();
        SystemClock.sleep(40);
        PageRenderTrace.INSTANCE.finishRender();
        assertEquals(duration, trace.getDuration());
    }
}
