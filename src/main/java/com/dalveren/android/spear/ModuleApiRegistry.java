/*
 * Maps interface names to lists of Callable factories and, on first lookup, builds one set of
 * instances per interface. The static block registers two factories for each monitoring module
 * API, in order: an Api supplier first and a Module supplier second. getInstance runs every
 * factory for the requested class once and caches the resulting list. It returns the second
 * instance when there are two or more, so the later-registered factory is used and the first
 * serves as a fallback. addFactoriesIfAbsent puts a noop factory at the front of a given list,
 * appends implementation factories after it, and rejects duplicates.
 */
package com.dalveren.android.spear;

import com.dalveren.android.plugin.spear.callable.AnrApiSupplier;
import com.dalveren.android.plugin.spear.callable.AnrModuleSupplier;
import com.dalveren.android.plugin.spear.callable.BlockApiSupplier;
import com.dalveren.android.plugin.spear.callable.BlockModuleSupplier;
import com.dalveren.android.plugin.spear.callable.ClsApiSupplier;
import com.dalveren.android.plugin.spear.callable.ClsModuleSupplier;
import com.dalveren.android.plugin.spear.callable.CustomApiSupplier;
import com.dalveren.android.plugin.spear.callable.CustomModuleSupplier;
import com.dalveren.android.plugin.spear.callable.FpsApiSupplier;
import com.dalveren.android.plugin.spear.callable.FpsModuleSupplier;
import com.dalveren.android.plugin.spear.callable.ImageApiSupplier;
import com.dalveren.android.plugin.spear.callable.ImageModuleSupplier;
import com.dalveren.android.plugin.spear.callable.IoApiSupplier;
import com.dalveren.android.plugin.spear.callable.IoModuleSupplier;
import com.dalveren.android.plugin.spear.callable.JavaCrashApiSupplier;
import com.dalveren.android.plugin.spear.callable.JavaCrashModuleSupplier;
import com.dalveren.android.plugin.spear.callable.KoomApiSupplier;
import com.dalveren.android.plugin.spear.callable.KoomModuleSupplier;
import com.dalveren.android.plugin.spear.callable.LaunchApiSupplier;
import com.dalveren.android.plugin.spear.callable.LaunchModuleSupplier;
import com.dalveren.android.plugin.spear.callable.LcpApiSupplier;
import com.dalveren.android.plugin.spear.callable.LcpModuleSupplier;
import com.dalveren.android.plugin.spear.callable.MemoryApiSupplier;
import com.dalveren.android.plugin.spear.callable.MemoryModuleSupplier;
import com.dalveren.android.plugin.spear.callable.NativeCrashApiSupplier;
import com.dalveren.android.plugin.spear.callable.NativeCrashModuleSupplier;
import com.dalveren.android.plugin.spear.callable.NetworkApiSupplier;
import com.dalveren.android.plugin.spear.callable.NetworkModuleSupplier;
import com.dalveren.android.plugin.spear.callable.NonFatalApiSupplier;
import com.dalveren.android.plugin.spear.callable.NonFatalModuleSupplier;
import com.dalveren.android.plugin.spear.callable.PageLoadingApiSupplier;
import com.dalveren.android.plugin.spear.callable.PageLoadingModuleSupplier;
import com.dalveren.android.plugin.spear.callable.RnCrashApiSupplier;
import com.dalveren.android.plugin.spear.callable.RnCrashModuleSupplier;
import com.dalveren.android.plugin.spear.callable.StorageApiSupplier;
import com.dalveren.android.plugin.spear.callable.StorageModuleSupplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ModuleApiRegistry {
  /**
   * Factory lists keyed by fully qualified interface name; the order within each list decides
   * which instance getInstance returns.
   */
  public static HashMap<String, ArrayList<Object>> registeredFactories = new HashMap<String, ArrayList<Object>>();
  /**
   * Instances built from registeredFactories, one list per name, filled lazily by getInstance;
   * this class never replaces a list once it is stored.
   */
  public static HashMap<String, ArrayList<Object>> instanceCache = new HashMap<String, ArrayList<Object>>();
  
  static {
    registeredFactories = new HashMap<String, ArrayList<Object>>();

    
    instanceCache = new HashMap<String, ArrayList<Object>>();
    // Each name gets its Api supplier before its Module supplier, so when both succeed getInstance
    // returns the Module supplier's object.
    register("com.dalveren.luban.api.io.IOModuleApi", new IoApiSupplier());
    register("com.dalveren.luban.api.io.IOModuleApi", new IoModuleSupplier());
    register("com.dalveren.luban.api.lcp.LcpModuleApi", new LcpApiSupplier());
    register("com.dalveren.luban.api.lcp.LcpModuleApi", new LcpModuleSupplier());
    register("com.dalveren.luban.api.javacrash.JavaCrashModuleApi", new JavaCrashApiSupplier());
    register("com.dalveren.luban.api.javacrash.JavaCrashModuleApi", new JavaCrashModuleSupplier());
    register("com.dalveren.luban.api.network.NetworkModuleApi", new NetworkApiSupplier());
    register("com.dalveren.luban.api.network.NetworkModuleApi", new NetworkModuleSupplier());
    register("com.dalveren.luban.api.custom.CustomModuleApi", new CustomApiSupplier());
    register("com.dalveren.luban.api.custom.CustomModuleApi", new CustomModuleSupplier());
    register("com.dalveren.luban.api.fps.FpsModuleApi", new FpsApiSupplier());
    register("com.dalveren.luban.api.fps.FpsModuleApi", new FpsModuleSupplier());
    register("com.dalveren.luban.api.memory.MemoryModuleApi", new MemoryApiSupplier());
    register("com.dalveren.luban.api.memory.MemoryModuleApi", new MemoryModuleSupplier());
    register("com.dalveren.luban.api.block.BlockModuleApi", new BlockApiSupplier());
    register("com.dalveren.luban.api.block.BlockModuleApi", new BlockModuleSupplier());
    register("com.dalveren.luban.api.launch.LaunchModuleApi", new LaunchApiSupplier());
    register("com.dalveren.luban.api.launch.LaunchModuleApi", new LaunchModuleSupplier());
    register("com.dalveren.luban.api.pageloading.PageLoadingModuleApi", new PageLoadingApiSupplier());
    register("com.dalveren.luban.api.pageloading.PageLoadingModuleApi", new PageLoadingModuleSupplier());
    register("com.dalveren.luban.api.nonfatal.NonFatalModuleApi", new NonFatalApiSupplier());
    register("com.dalveren.luban.api.nonfatal.NonFatalModuleApi", new NonFatalModuleSupplier());
    register("com.dalveren.luban.api.nativecrash.NativeCrashModuleApi", new NativeCrashApiSupplier());
    register("com.dalveren.luban.api.nativecrash.NativeCrashModuleApi", new NativeCrashModuleSupplier());
    register("com.dalveren.luban.api.koom.KoomModuleApi", new KoomApiSupplier());
    register("com.dalveren.luban.api.koom.KoomModuleApi", new KoomModuleSupplier());
    register("com.dalveren.luban.api.storage.StorageModuleApi", new StorageApiSupplier());
    register("com.dalveren.luban.api.storage.StorageModuleApi", new StorageModuleSupplier());
    register("com.dalveren.luban.api.anr.AnrModuleApi", new AnrApiSupplier());
    register("com.dalveren.luban.api.anr.AnrModuleApi", new AnrModuleSupplier());
    register("com.dalveren.luban.api.image.ImageModuleApi", new ImageApiSupplier());
    register("com.dalveren.luban.api.image.ImageModuleApi", new ImageModuleSupplier());
    register("com.dalveren.luban.api.cls.ClsModuleApi", new ClsApiSupplier());
    register("com.dalveren.luban.api.cls.ClsModuleApi", new ClsModuleSupplier());
    register("com.dalveren.luban.api.rncrash.RnCrashModuleApi", new RnCrashApiSupplier());
    register("com.dalveren.luban.api.rncrash.RnCrashModuleApi", new RnCrashModuleSupplier());
  }
  /**
   * Appends the factory to the list for name, creating the list on first use; duplicates are not
   * checked here, so a factory registered twice is called twice.
   */
  public static <T> void register(String name, Callable<T> factory) {
    HashMap<String, ArrayList<Object>> factories = registeredFactories;
    ArrayList<Object> factoryList;
    if ((factoryList = factories.get(name)) == null) {
      factoryList = new ArrayList();
      factoryList.add(factory);
      factories.put(name, factoryList);
    } else {
      factoryList.add(factory);
    } 
  }
  
  /**
   * The key is type.getName(), so it must equal the string used at registration, and null comes
   * back when no factories exist for that name. The second null check inside the lock makes only
   * one thread build the list when several race on the first lookup.
   */
  public static <T> T getInstance(Class<T> type) {
    String name = type.getName();
    ArrayList<?> instances = null;
    List factories = registeredFactories.get(name);
    if (factories != null && factories.size() > 0) {
      if (instanceCache.get(name) == null) {
        synchronized (instanceCache) {
          if (instanceCache.get(name) == null) {
            ArrayList<Object> created = new ArrayList();
            for (Object factory : factories) {
              try {
                // A factory that throws is skipped after its stack trace is printed, so the cached
                // list can be shorter than the factory list. If the Module supplier of a pair
                // throws, the Api supplier's instance sits alone at index 0 and is returned.
                created.add(((Callable) factory).call());
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            } 
            // Empty or partial results are cached as well, so failed factories are not retried.
            instanceCache.put(name, created);
          } 
        } 
      }
      instances = instanceCache.get(name);
    } 
    
    if (instances != null) {
      // Prefers the second instance when there is one, else the first.
      if (instances.size() > 1) {
        // For IOModuleApi with both suppliers succeeding, the list holds two objects and index 1,
        // from IoModuleSupplier, is returned.
        return (T)instances.get(1);
      }
      // With an empty cached list, which happens when every factory threw, this get(0) throws
      // IndexOutOfBoundsException.
      return (T)instances.get(0);
    } 
    
    return null;
  }
  
  /**
   * Works on a list the caller supplies, not on the registry maps. The noop factory goes to index
   * 0 and implementations are appended in argument order, so one noop plus one impl gives [noop,
   * impl], matching getInstance's choice of index 1. Duplicates are found with contains, which
   * compares by equals. A null array and null entries in it are both skipped.
   */
  @SafeVarargs
  public static <T> void addFactoriesIfAbsent(ArrayList<Object> factories, Callable<? extends T> noopFactory, Callable<? extends T>... implFactories) throws SpearException {
    if (noopFactory != null) {
      if (factories.contains(noopFactory))
        throw new SpearException("Noop impl Factory" + noopFactory + " already exists"); 
      // Inserting at 0 shifts any existing entries one place right.
      factories.add(0, noopFactory);
    } 
    if (implFactories != null) {
      int count;
      int index; for (count = implFactories.length, index = 0; index < count; ) { Callable<? extends T> factory = implFactories[index];
        if (factory != null) {
          // A duplicate aborts with SpearException, but the factories already added in this call,
          // including the noop one, stay in the list.
          if (factories.contains(factory))
            throw new SpearException("Impl Factory " + factory + " already exists"); 
          factories.add(factory);
        } 
        index++; }
    
    } 
  }
}
