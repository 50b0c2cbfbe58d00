/*
 * Reads the id from another app's content provider. isSupported checks that a fixed authority
 * resolves through PackageManager. fetchIds then queries a fixed URI and takes one named column
 * from the first row. Every failure, whether unsupported, empty or thrown, is reported through
 * onError, and the cursor is closed in finally on every path.
 */
package com.dalveren.spspdt.utils.packageprobe;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.part.CursorCloser;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

public class ContentQueryProvider extends BaseProbe {

  public ContentQueryProvider(Context context) {
    super(context);
  }

  /**
   * Returns null for a null or closed cursor, or when the column is absent, because getColumnIndex
   * gives -1 then.
   */
  private String readIdFromCursor(Cursor cursor) {
    String id = null;
    if (cursor != null && !cursor.isClosed()) {
      cursor.moveToFirst();
      int colI = cursor.getColumnIndex(StringGuard.decrypt("190E031A2A", "ooooOO0Oo"));
      if (colI >= 0) {
        id = cursor.getString(colI);
      }
    }
    return id;
  }

  @Override
  public void fetchIds(IdCallback callback) {
    // With a null callback or context nothing happens and no callback is invoked.
    if (callback != null && context != null) {
      boolean isSupported = isSupported();
      if (!isSupported) {
        // A null cause with false marks "not supported" as opposed to a failed lookup.
        callback.onError(isSupported, null);
        return;
      }
      Cursor cursor = null;
      try {
        Uri uri = Uri.parse(StringGuard.decrypt("535F5E442A011B55401F535F5D61020A0615451E565C36020A410040555E592B1C0B0440", "0000Ooooo"));
        ContentResolver resolver = context.getContentResolver();
        cursor = resolver.query(uri, null, null, new String[]{StringGuard.decrypt("5F2E2654", "0OO00O0O0")}, null);
        String id = readIdFromCursor(cursor);
        // Null and empty ids are both treated as failure.
        if (TextUtils.isEmpty(id)) {
          callback.onError(isSupported, StringGuard.decrypt("555D1F1B36", "00ooO0oO0"));
          return;
        }
        callback.onSuccess(id);
      } catch (Throwable tr) {
        LogUtil2.logThrowable(tr);
        callback.onError(isSupported, tr.toString());
      } finally {
        // Also runs after the early return above, so the cursor is closed on the empty-id path
        // too.
        CursorCloser.closeQuietly(cursor);
      }
    }

  }

  @Override
  public boolean isSupported() {
    // True only when the authority resolves; a null context throws here, is caught, and yields
    // false.
    try {
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        ProviderInfo app = pm.resolveContentProvider(StringGuard.decrypt("535F5D41222A2635451E565C16222A612040555E590B3C2B24", "000oOOOO0"), 0);
        if (app != null) {
          return true;
        }
      }
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    return false;
  }
}
