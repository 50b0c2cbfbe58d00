/*
 * Installs an object that turns out to be a LubanModule and registers all of its task providers
 * with the shared TaskManager. It returns true only when the object was a module. Anything else,
 * including null, is left untouched and yields false.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.base.logger.Logger2;
import com.dalveren.luban.module.LubanModule;
import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.module.task.TaskProvider;

public final class ModuleInstaller {

  public static final boolean installAndAddTask(Object clazz) {
    boolean ret = false;
    if (clazz != null && clazz instanceof LubanModule) {
      LubanModule module = (LubanModule) clazz;
      // Installation runs before any of the module's task providers are read or registered.
      module.install();
      TaskProvider provider = module.taskFactory();
      if (provider != null) {
        TaskManager.INSTANCE.addTask(provider);
      }

      // Providers from the iterable are added after the single provider. A null single provider or
      // a null iterable is skipped. Each element is cast to TaskProvider, so an element of another
      // type throws ClassCastException.
      Iterable iterable = module.taskFactories();
      if (iterable != null) {
        for (TaskProvider element : (Iterable<TaskProvider>) iterable) {
          TaskManager.INSTANCE.addTask(element);
        }
      }

      Logger2.logDebugIfEnabled("pearCollector", "[installAndAddTask] " + clazz.getClass().getSimpleName());
      ret = true;
    }
    return ret;
  }
}
