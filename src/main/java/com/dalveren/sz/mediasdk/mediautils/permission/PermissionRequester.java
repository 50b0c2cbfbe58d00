/*
 * Serializes Android runtime permission requests so that only one is in flight at a time. request3
 * builds a Request2, the caller fills its public permissions and listener fields, and then calls
 * start. start either finishes at once through notifyGranted, or asks the activity for the
 * still-denied permissions and keeps the request in the static currentRequest slot; any request
 * started in the meantime waits in pendingRequests. notifyGranted and notifyDenied call their
 * listener and then dispatchNext, which frees the slot and starts the next queued request, while
 * notifyResult only forwards details and leaves the queue as it is.
 */
package com.dalveren.sz.mediasdk.mediautils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PermissionRequester {

  /**
   * Static state shared by every Request2; start only touches it on the main thread, and
   * dispatchNext clears currentRequest before polling this queue.
   */
  public static final Queue<Request2> pendingRequests = new LinkedList<>();
  public static Request2 currentRequest;

  public static final String[] READ_STORAGE_PERMISSIONS = new String[] {
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  public static final String[] CAMERA_PERMISSIONS = new String[] {
      Manifest.permission.CAMERA
  };

  public static final String[] CAMERA_AUDIO_PERMISSIONS = new String[] {
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO
  };

  public static final String[] WRITE_STORAGE_PERMISSIONS = new String[] {
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  public static final String[] AUDIO_PERMISSIONS = new String[] {
      Manifest.permission.RECORD_AUDIO
  };

  public PermissionRequester() {
  }

  public static Request2 request3(Activity activity) {
    return new Request2(activity);
  }


  public static class Request2 {

    public final WeakReference<Activity> activityRef;
    public String[] permissions;
    public GrantedListener grantedListener;
    public DeniedListener deniedListener;
    public ResultListener2 resultListener;

    public boolean handled;
    public LinkedHashMap<String, Boolean> permissionStates;

    private Request2(Activity activity) {
      activityRef = new WeakReference<>(activity);
    }


    public void start() {
      if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
        FeatureToggle2.log("media_sdk", "must request permission in main thread");
        return;
      }
      if (permissions == null || permissions.length == 0) {
        FeatureToggle2.log("media_sdk", "must call request(String[])");
        return;
      }

      if (currentRequest != null) {
        pendingRequests.add(this);

        // With two or more requests waiting, the running request is reported denied with interrupt
        // false, and its dispatchNext then starts the oldest waiting request.
        if (pendingRequests.size() > 1) {
          currentRequest.notifyDenied(false);
        }
        return;
      }

      Activity activity = activityRef.get();
      // If the activity has been collected, the request ends here: no listener is called and
      // currentRequest is not set.
      if (activity == null) {
        return;
      }

      currentRequest = this;

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        notifyGranted();
        return;
      }

      // WRITE_EXTERNAL_STORAGE is treated as granted on Android 10 and above.
      if (permissions == WRITE_STORAGE_PERMISSIONS
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Reached only when permissions is the WRITE_STORAGE_PERMISSIONS array itself, because the
        // check compares references, so an equal copy goes on to the runtime check.
        notifyGranted();
        return;
      }

      // Holds only the permissions that are currently denied, in the order of the permissions
      // array, each mapped to its shouldShowRequestPermissionRationale value.
      permissionStates = new LinkedHashMap<>(4);
      for (String permission : permissions) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
          boolean showRationale = activity.shouldShowRequestPermissionRationale(permission);
          permissionStates.put(permission, showRationale);
        }
      }
      int requestCount = permissionStates.size();
      if (requestCount == 0) {
        notifyGranted();
        return;
      }

      int requestCode = 16056;
      String[] deniedPermissions = new String[requestCount];
      int i = 0;
      for (String permission : permissionStates.keySet()) {
        deniedPermissions[i++] = permission;
      }
      // The system answers asynchronously, so currentRequest stays set and later start calls queue
      // until notifyGranted or notifyDenied runs.
      activity.requestPermissions(deniedPermissions, requestCode);

      // onResult fires right after the dialog is requested, before the user answers, with the
      // rationale flags gathered above.
      if (resultListener != null) {
        resultListener.onResult(permissionStates);
      }
    }

    /**
     * A queued request that completes at once inside start calls dispatchNext again, so several
     * queued requests can run in one call chain.
     */
    public final void dispatchNext() {
      currentRequest = null;

      Request2 next = pendingRequests.poll();
      if (next != null) {
        next.start();
      }
    }


    public final void notifyGranted() {
      if (grantedListener != null) {
        grantedListener.onGranted();
      }
      dispatchNext();
    }

    public final void notifyDenied(boolean interrupt) {
      if (deniedListener != null) {
        deniedListener.onDenied(interrupt);
      }
      dispatchNext();
    }

    public final void notifyResult(int requestCode, LinkedHashMap<String, Boolean> deniedStates,
        List<String> stillDeniedPermissions) {

      if (resultListener != null) {
        resultListener.onResultDetail(requestCode, deniedStates, stillDeniedPermissions);
      }
    }

  }

  public interface ResultListener2 {

    void onResult(LinkedHashMap<String, Boolean> deniedStates);

    void onResultDetail(int requestCode, LinkedHashMap<String, Boolean> deniedStates,
        List<String> stillDeniedPermissions);
  }

  public interface GrantedListener {

    void onGranted();
  }


  public interface DeniedListener {

    void onDenied(boolean interrupt);
  }

}
