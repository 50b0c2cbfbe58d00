/*
 * When the provider is created, it checks whether the app declares required splits that are not
 * installed. If so, it reports failure and skips setup; otherwise it gives FacebookSdk the shared
 * thread pool built in the companion object. The split result is stored in the checker's reference
 * under a lock and is computed only while that reference is still null. The provider exposes no
 * data: every query and change method returns null or 0.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

class FacebookSettingsContentProvider : ContentProvider() {

    companion object {
        @JvmField
        val cpuCount = Runtime.getRuntime().availableProcessors()
        @JvmField
        val corePoolSize = max(2, min(cpuCount - 1, 4))
        @JvmField
        val maximumPoolSize = cpuCount * 2 + 1
        private val KEEP_ALIVE_SECONDS = 30

        @JvmField
        val poolWorkQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue(128)
        @JvmField
        val threadFactory: ThreadFactory = object : ThreadFactory {
            // Starts at 1, so threads are named FB-AsyncTask #1, #2 and so on in creation order.
            private val counter = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "FB-AsyncTask #" + counter.getAndIncrement())
            }
        }

        @JvmField
        val executor = AppThreadPoolExecutor(
            corePoolSize, maximumPoolSize, KEEP_ALIVE_SECONDS.toLong(), TimeUnit.SECONDS,
            poolWorkQueue, threadFactory
        )

        init {
            // Lets idle core threads also end after the 30-second keep-alive.
            executor.allowCoreThreadTimeOut(true)
        }
    }

    override fun onCreate(): Boolean {
        // Without a context the provider reports a failed load.
        val context: Context = context ?: return false
        val checker = com.google.android.play.core.missingsplits.d(
            context, Runtime.getRuntime(),
            com.google.android.play.core.missingsplits.c(context, context.packageManager),
            com.google.android.play.core.missingsplits.b.a
        )
        // The result is computed once and cached in the checker's shared reference
        val missingRequiredSplits = synchronized(checker.d) {
            // Null means not yet computed; holding the lock lets one thread compute and store the
            // value.
            if (checker.d.get() == null) {
                val sdkInt = Build.VERSION.SDK_INT
                val missing = run {
                    // Below API 21 the answer is false.
                    if (sdkInt >= 21) {
                        val packageManager = checker.a.packageManager
                        val splitsRequired = try {
                            val applicationInfo = packageManager.getApplicationInfo(
                                checker.a.packageName, PackageManager.GET_META_DATA
                            ) ?: return@run false
                            val metaData = applicationInfo.metaData ?: return@run false
                            // Only a Boolean true in the meta-data counts; a missing key or any
                            // other value gives false.
                            true == metaData.get("com.android.vending.splits.required")
                        } catch (e: PackageManager.NameNotFoundException) {
                            com.google.android.play.core.missingsplits.d.e.e(
                                "App '%s' is not found in the PackageManager",
                                checker.a.packageName
                            )
                            // An unknown package is treated as not requiring splits.
                            return@run false
                        }
                        if (splitsRequired) {
                            val splits: Set<String> = if (sdkInt < 21) {
                                Collections.emptySet()
                            } else {
                                try {
                                    val packageInfo = checker.a.packageManager
                                        .getPackageInfo(checker.a.packageName, 0)
                                    val names = HashSet<String>()
                                    // A null splitNames leaves the set empty.
                                    packageInfo?.splitNames?.let { Collections.addAll(names, *it) }
                                    names
                                } catch (e: PackageManager.NameNotFoundException) {
                                    com.google.android.play.core.missingsplits.d.e.e(
                                        "App '%s' is not found in PackageManager",
                                        checker.a.packageName
                                    )
                                    Collections.emptySet()
                                }
                            }
                            // Splits that are required but not installed count as missing. An
                            // empty set or exactly {""} gives true, while {"feature"} falls
                            // through to false.
                            if (splits.isEmpty() || splits.size == 1 && splits.contains("")) {
                                return@run true
                            }
                        }
                    }
                    false
                }
                // Stored even when false, so later reads skip the computation.
                checker.d.set(missing)
            }
            checker.d.get()
        }
        // Returning false reports the provider as not loaded and leaves FacebookSdk without this
        // executor.
        if (missingRequiredSplits) return false
        FacebookSdk.setExecutor(executor)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
