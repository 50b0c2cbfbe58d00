/*
 * Returns the fragment that receives permission results, finding it in the activity's fragment
 * manager by a fixed tag or adding it there when absent.
 */
package com.dalveren.feeds.mediapick.permission.fragment;

import android.app.FragmentManager;

import com.dalveren.feeds.mediapick.permission.PermissionFragment;
import com.dalveren.feeds.mediapick.permission.PermissionHost;

import java.lang.ref.WeakReference;

public class PermissionFragmentProvider {

    public final WeakReference<FragmentManager> fragmentManagerRef;

    public PermissionFragmentProvider(FragmentManager fragmentManager) {
        fragmentManagerRef = new WeakReference<>(fragmentManager);
    }

    public PermissionHost getPermissionFragment() {
        // Null once the manager has been garbage collected; callers check for a null host.
        FragmentManager manager = fragmentManagerRef.get();
        if (manager == null) {
            return null;
        }
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag("1b8b03b71811d2f5");
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, "1b8b03b71811d2f5").commitAllowingStateLoss();
            // Executing pending transactions at once attaches the new fragment before it is
            // returned, so requestPermissions can be called on it right away.
            manager.executePendingTransactions();
        }

        return fragment;
    }
}
