/*
 * Keeps an in-memory copy of a SharedPreferences file so that reads never touch disk and writes
 * return at once. Every getter reads the cache under its lock. An editor records each change
 * twice: in its own pending state for the cache, and in the delegate's editor for disk. When apply
 * or commit runs, the pending state is merged into the cache and the delegate's commit is queued
 * on one shared background thread. wrap returns a wrapped instance only after initialize has read
 * the switch as true, so initialize must run before any wrap call.
 */
package com.dalveren.app.util.sharedpref

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import java.util.concurrent.Executors

class NonBlockingSharedPreferences : SharedPreferences {
    private inner class NonBlockingEditor(private val sysEditor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private val pending = HashMap<String, Any?>()
        private val removedKeys = HashSet<String>()
        private var clearPending = false

        private fun queuePersistentStore() {
            try {
                // Submission happens while commit or apply holds the cache lock, and the executor
                // has a single thread, so disk commits run in the same order as their merges into
                // the cache.
                executor.submit(Runnable {
                    sysEditor.commit()
                })
            } catch (ex: Exception) {
                // A failed submission leaves the change in memory only
            }
        }

        override fun clear(): SharedPreferences.Editor {
            clearPending = true
            sysEditor.clear()

            return this
        }

        override fun commit(): Boolean {
            synchronized(cache) {
                mergePending()
                queuePersistentStore()
            }
            // Reports success as soon as the cache is updated, while the disk write has only been
            // queued.
            return true
        }

        override fun apply() {
            synchronized(cache) {
                mergePending()
                queuePersistentStore()
            }
        }

        private fun mergePending() {
            // A clear in this editor empties the cache before its puts land, so clear followed by
            // putInt in one editor keeps only the put; removedKeys can be skipped here because the
            // cache is already empty.
            if (clearPending) {
                cache.clear()
                clearPending = false
            } else {
                cache.keys.removeAll(removedKeys)
            }
            // Resetting all pending state lets the same editor be reused for another batch.
            removedKeys.clear()
            cache.putAll(pending)
            pending.clear()
        }

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            pending[key] = value
            sysEditor.putString(key, value)

            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            pending[key] = values
            sysEditor.putStringSet(key, values)

            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            pending[key] = value
            sysEditor.putInt(key, value)

            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            pending[key] = value
            sysEditor.putLong(key, value)

            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            pending[key] = value
            sysEditor.putFloat(key, value)

            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            pending[key] = value
            sysEditor.putBoolean(key, value)

            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            removedKeys.add(key)
            // Makes the last call win in memory: putString(k, v) then remove(k) ends removed
            // because the pending put is dropped, while remove(k) then putString(k, v) keeps v
            // because removals are applied before puts.
            pending.remove(key)
            sysEditor.remove(key)

            return this
        }
    }

    private val delegate: SharedPreferences
    private val prefsName: String
    /**
     * Filled once from the delegate in the constructor and then changed only by editor merges; its
     * own monitor guards every access.
     */
    private val cache = HashMap<String, Any?>()

    override fun getAll(): MutableMap<String, *> {
        // Returns a copy so callers can iterate while later merges change the cache.
        return synchronized(cache) { HashMap(cache) }
    }

    override fun getString(key: String, defValue: String?): String? {
        // A missing key gives the default, and a stored value of another type throws
        // ClassCastException from the cast.
        return synchronized(cache) { cache[key] as String? } ?: defValue
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return synchronized(cache) { cache[key] as MutableSet<String>? } ?: defValues
    }

    override fun getInt(key: String, defValue: Int): Int {
        return synchronized(cache) { cache[key] as Int? } ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return synchronized(cache) { cache[key] as Long? } ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return synchronized(cache) { cache[key] as Float? } ?: defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return synchronized(cache) { cache[key] as Boolean? } ?: defValue
    }

    override fun contains(key: String?): Boolean {
        // A key mapped to null counts as absent.
        return synchronized(cache) { cache[key] != null }
    }

    override fun edit(): SharedPreferences.Editor {
        val editor = delegate.edit()
        return NonBlockingEditor(editor)
    }

    /**
     * Listeners are notified by the delegate, which follows its queued background commit rather
     * than the cache merge.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        private const val PREF_NON_BLOCKING = "non_blocking_sharedpref"
        private const val KEY_NON_BLOCKING_ENABLED = "use_non_blocking_logic"

        /**
         * One thread is shared by every wrapped instance.
         */
        private val executor by lazy { Executors.newSingleThreadExecutor() }
        private val instances by lazy { HashMap<String, SharedPreferences>() }
        /** The raw preferences file that holds the non-blocking switch (FeatureToggleManager writes it). */
        var nonBlockingPrefs: SharedPreferences? = null
            private set

        private var initialized = false
        private var nonBlockingEnabled = false

        @JvmStatic
        fun wrap(sharedPreferences: SharedPreferences, name: String): SharedPreferences {
            return if (nonBlockingEnabled) {
                // Keyed by name, so a later wrap with the same name returns the first instance and
                // ignores the new sharedPreferences argument.
                instances.getOrPut(name) {
                    NonBlockingSharedPreferences(sharedPreferences, name)
                }
            } else {
                sharedPreferences
            }
        }

        @JvmStatic
        fun initialize(app: ShopeeApplication): Boolean {
            // Only the first call reads the switch, and later calls return the stored result even
            // if the file has changed since.
            if (!initialized) {
                nonBlockingPrefs = app.openSharedPreferences(PREF_NON_BLOCKING, Context.MODE_PRIVATE)
                nonBlockingEnabled = nonBlockingPrefs?.getBoolean(KEY_NON_BLOCKING_ENABLED, false) == true
                initialized = true
            }
            return nonBlockingEnabled
        }
    }

    private constructor(sharedPreferences: SharedPreferences, name: String) {
        delegate = sharedPreferences
        prefsName = name
        // Snapshot taken at creation, so writes made straight through the delegate afterwards do
        // not show up in reads.
        cache.putAll(sharedPreferences.all)
    }
}
