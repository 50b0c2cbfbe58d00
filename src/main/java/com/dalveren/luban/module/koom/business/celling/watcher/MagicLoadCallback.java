package com.dalveren.luban.module.koom.business.celling.watcher;

/**
 * A memory ceiling watcher: each check tells whether its measure has stayed over its threshold.
 */
public interface MagicLoadCallback {
    boolean isOverLimit();
}
