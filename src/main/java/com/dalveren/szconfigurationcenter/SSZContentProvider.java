/*
 * Content provider used only for its onCreate hook: every data method returns 0 or null. onCreate
 * sets up the shared disk cache holder. If no configuration is loaded yet, it wires the parser to
 * the config holder and schedules a ConfigUpdateTask five seconds later on the shared scheduler.
 */
package com.dalveren.szconfigurationcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.sdk.util.RunnableWrapper;
import com.dalveren.sdk.util.ThreadPools;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.concurrent.TimeUnit;

public class SSZContentProvider extends ContentProvider {

    public SSZContentProvider() {

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The application context is kept so the holder does not retain a shorter-lived context.
        Context context = getContext().getApplicationContext();
        // Locking on the class keeps two concurrent initializers from each creating a holder.
        synchronized (ChatNetworkUtils.class) {
            if (ChatNetworkUtils.contextHolder == null) {
                ChatNetworkUtils.contextHolder = new LruDiskCache(context.getApplicationContext());
            }
        }
        SdkConfigHolder holder = SdkConfigHolder.getInstance();
        if (holder.configureData == null) {
            // Must happen before the task runs so parsed models are stored in the holder's fields.
            holder.parser.callback = holder.callback;
            ConfigUpdateTask task = new ConfigUpdateTask(holder);
            // fetch the remote config after a short delay
            ThreadPools.scheduler.schedule(new RunnableWrapper(task), 5000L, TimeUnit.MILLISECONDS);
        }
        // Returning true reports successful creation; the fetch itself runs later and its failures
        // do not affect this result.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
