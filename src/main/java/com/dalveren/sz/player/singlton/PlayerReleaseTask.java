/*
 * Runnable that releases a shared player once no live acquirer remains. Under the manager's class
 * lock it prunes cleared weak references from the holder's list and returns if any are left.
 * Otherwise it releases the player, removes every map entry that points at this holder and logs
 * each removal. It then clears the owner, which notifies the previous owner through onReplaced.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerReleaseTask implements Runnable {
    public final PlayerHolder holder;
    public final Context  context;

    public PlayerReleaseTask(PlayerHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        synchronized (SingletonPlayerManager.class) {
        // Entries whose referent is gone are pruned here as well as in acquirePlayer,
        // so only live acquirers keep the player alive.
        for (Iterator<?> it = holder.listeners.iterator(); it.hasNext(); ) {
            Object ref = it.next();
            if (ref instanceof Reference && ((Reference<?>) ref).get() == null) {
                it.remove();
            }
        }
        // A single live acquirer leaves the player and the map untouched.
        if (!holder.listeners.isEmpty()) {
            return;
        }
        holder.player.release();
        final LinkedHashMap<String, PlayerHolder> playerMap = SingletonPlayerManager.players;
        // This check and the removal both run under the manager's class lock.
        if (playerMap.containsValue(holder)) {
            // Reentrant: this thread already holds the class lock from the outer block, so nesting
            // it does not block.
            synchronized (SingletonPlayerManager.class) {
                Iterator<Map.Entry<String, PlayerHolder>> iterator = playerMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PlayerHolder> next = iterator.next();
                    // Compared by identity, so every key mapped to this holder is removed, not
                    // only holder.key.
                    if (next.getValue() == holder) {
                        iterator.remove();
                        FeatureToggle2.i("SSZSingletonPlayerManager", "release player:" + next.getKey() + ", hashCode:" + next.getValue().player.hashCode());
                    }
                }
                holder.setListener(null);
            }
            FeatureToggle2.i("SSZSingletonPlayerManager", "releasePlayer done. current playerSize:" + SingletonPlayerManager.players.size());
        }
        }
    }
}
