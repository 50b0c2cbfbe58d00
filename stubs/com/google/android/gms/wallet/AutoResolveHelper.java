// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not served): hands a payment
// task's outcome back to the activity as an activity result under the request code, through the
// activity's own onActivityResult (on the main thread, where the task's listener runs), as the
// system delivers a result.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
  public static final int RESULT_ERROR = 1;
  static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

  private AutoResolveHelper() {}

  public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    task.addOnCompleteListener(done -> {
      Intent data = new Intent();
      int resultCode;
      if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
        data.putExtra(PaymentData.EXTRA, ((PaymentData) done.getResult()).toJson());
        resultCode = Activity.RESULT_OK;
      } else {
        Exception e = done.getException();
        Status status = e instanceof ApiException
            ? new Status(((ApiException) e).getStatusCode(), e.getMessage())
            : new Status(CommonStatusCodes.INTERNAL_ERROR);
        data.putExtra(EXTRA_STATUS, status);
        resultCode = RESULT_ERROR;
      }
      if (activity.isDestroyed()) {
        return; // The activity is gone; nobody waits for the result.
      }
      try {
        Method onActivityResult =
            Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(activity, requestCode, resultCode, data);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  public static Status getStatusFromIntent(Intent data) {
    return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
  }
}
