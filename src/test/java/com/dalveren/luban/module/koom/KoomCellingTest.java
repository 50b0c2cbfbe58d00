package com.dalveren.luban.module.koom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.luban.ccms.MonitorConfigs;
import com.dalveren.luban.common.koom.KoomLeakListener;
import com.dalveren.luban.common.koom.KoomLeakListenerHub;
import com.dalveren.luban.module.koom.business.celling.CellingTask;
import com.dalveren.luban.module.koom.business.celling.CellingTaskFactory;
import com.dalveren.luban.module.koom.business.celling.CellingType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoomCellingTest {

  @Test
  public void crossedThreadCeilingIsReportedOnceToLeakListeners() throws Exception {
    MonitorConfigs.KoomMonitor config = new MonitorConfigs.KoomMonitor();
    config.getCelling().setThreadThreshold(0);
    CellingTask task = (CellingTask) new CellingTaskFactory(true, config).getTask();
    List<Integer> masks = new ArrayList<>();
    KoomLeakListener listener = new KoomLeakListener() {
      @Override
      public void onLeakTracked(List<Pair<String, String>> leakKeys) {
      }

      @Override
      public void onCellingTracked(int mask) {
        masks.add(mask);
      }
    };
    KoomLeakListenerHub.INSTANCE.getListeners().add(listener);
    try {
      assertTrue(task.shouldRepeat());
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> task.run(continuation));
      assertTrue(masks.size() == 1 && (masks.get(0) & CellingType.THREAD.bit) != 0);
      assertFalse(task.shouldRepeat());
    } finally {
      KoomLeakListenerHub.INSTANCE.getListeners().remove(listener);
    }
  }
}
