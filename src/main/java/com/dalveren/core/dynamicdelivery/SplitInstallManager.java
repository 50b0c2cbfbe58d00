/*
 * Declares a module-install service. Starting, cancelling, reading state and scheduling uninstall
 * return InstallTask objects. startInstall yields an Integer, and getSessionState and
 * cancelInstall take an int. Listeners observe state changes, and getInstalledModules answers
 * directly.
 */
package com.dalveren.core.dynamicdelivery;

import android.app.Activity;
import android.content.IntentSender;

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallModules;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionInfo;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallStateListener;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.InstallTask;

import java.util.List;
import java.util.Set;

public interface SplitInstallManager {

  InstallTask<SplitInstallSessionInfo> getSessionState(int i);

  InstallTask<Integer> startInstall(SplitInstallModules splitInstallModules);

  InstallTask<Void> cancelInstall(int i);

  void registerListener(SplitInstallStateListener splitInstallStateListener);

  InstallTask<Void> deferredUninstall(List<String> list);

  Set<String> getInstalledModules();

  /**
   * Needs a session info, an Activity and an int. It returns a boolean and may throw
   * IntentSender.SendIntentException, which callers must handle.
   */
  boolean startConfirmationDialog(SplitInstallSessionInfo splitInstallSessionInfo, Activity activity,
      int i) throws IntentSender.SendIntentException;
}
