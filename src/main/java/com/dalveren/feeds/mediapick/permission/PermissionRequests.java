/*
 * Serialises runtime permission requests: one request is current at a time, others wait in a FIFO
 * queue, and each ends through notifyDenied or notifyGranted, whose finishAndNext clears current
 * and starts the next queued request. request2 asks the system only for permissions not yet held.
 * Beforehand it records whether each needed a rationale, which PermissionFragment compares against
 * the answer. The public fields must be set before request2 is called on the main thread.
 */
package com.dalveren.feeds.mediapick.permission;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.dalveren.feeds.mediapick.logger.MediaPickLogger;
import com.dalveren.feeds.mediapick.permission.fragment.PermissionFragmentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PermissionRequests {

    public static final String[] DEFAULT_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * PermissionFragment reads this to find the request a system result belongs to. request2 only
     * touches it on the main thread.
     */
    public static PermissionRequest current;

    public static final Queue<PermissionRequest> pending = new LinkedList<>();

    public static class PermissionRequest {

        public final PermissionFragmentProvider fragmentProvider;
        public final Activity activity;
        public String[] permissions;
        public ResultCallback resultCallback;
        public DenyCallback denyCallback;
        public TrackCallback trackCallback;
        /**
         * Filled by request2 with each permission that was not held, mapped to whether a rationale
         * was needed at that moment. Its key set is exactly what gets requested.
         */
        public HashMap<String, Boolean> rationaleMap;
        public boolean showSettingsFallback;

        public PermissionRequest(Activity activity) {
            this.activity = activity;
            // Only the manager is captured here; the fragment is looked up or created each time it
            // is needed.
            final FragmentManager manager = activity.getFragmentManager();
            fragmentProvider = new PermissionFragmentProvider(manager);
        }

        public void request2() {
            if (!(Looper.getMainLooper().getThread() == Thread.currentThread())) {
                MediaPickLogger.logger.logError(new IllegalThreadStateException("must request permission in main thread"), "");
                return;
            }
            if (permissions == null || permissions.length == 0) {
                MediaPickLogger.logger.logError(new IllegalArgumentException("must call request(String[])"), "");
                return;
            }
            // While another request is current, this one is queued and returns, and it starts
            // later from finishAndNext. With two or more queued, the current request is denied,
            // which through finishAndNext starts the oldest queued request.
            if (current != null) {
                pending.add(this);
                if (pending.size() > 1) {
                    // more than 1 pending request is currently not supported, deliver permission denied
                    PermissionRequests.current.notifyDenied();
                }

                return;
            }
            current = this;

            if (Build.VERSION.SDK_INT < 23) {
                notifyGranted();
                return;
            }
            // This is an identity comparison: only the shared DEFAULT_PERMISSIONS array itself,
            // not an equal copy, is auto-granted on Android 10 (Q) and later.
            if (permissions == DEFAULT_PERMISSIONS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notifyGranted();
                    return;
                }
            }

            PermissionHost permissionHost = fragmentProvider.getPermissionFragment();
            if (permissionHost == null) {
                return;
            }

            rationaleMap = new HashMap<>(4);
            for (String p : permissions) {
                Context context = ((Activity) ((PermissionFragment) permissionHost).getActivity());
                int status = context == null ? PackageManager.PERMISSION_DENIED
                    : ((Activity) context).checkSelfPermission(p);

                if (status == PackageManager.PERMISSION_DENIED) {
                    boolean rationale = ((PermissionFragment) permissionHost).shouldShowRequestPermissionRationale(p);
                    rationaleMap.put(p, rationale);
                }
            }

            // Example: asking for camera and storage when storage is already held leaves one
            // entry, so only camera is requested. If nothing is missing, the request is granted at
            // once.
            final int realPermissionCount = rationaleMap.size();
            if (realPermissionCount == 0) {
                notifyGranted();
                return;
            }

            // Keys come out in HashMap order, which need not match the order of permissions.
            final String[] fixedPermissionsRequired = new String[realPermissionCount];
            int index = 0;
            for (String key : rationaleMap.keySet()) {
                fixedPermissionsRequired[index++] = key;
            }
            try {
                ((PermissionFragment) permissionHost).requestPermissions(fixedPermissionsRequired, 16056);
            } catch (IllegalStateException e) {
                PermissionRequest.this.notifyDenied();
            }
        }

        /**
         * Current is cleared before polling, so the next request's request2 sees no current
         * request and runs instead of queuing itself again.
         */
        public final void finishAndNext() {
            PermissionRequests.current = null;
            final PermissionRequest pendingRequest = pending.poll();
            if (pendingRequest != null) {
                pendingRequest.request2();
            }
        }

        /**
         * Tells denyCallback, then lets the queue advance.
         */
        public final void notifyDenied() {
            if (denyCallback != null) {
                denyCallback.onDenied(permissions, showSettingsFallback);
            }
            finishAndNext();
        }

        /**
         * Tells resultCallback before the queue advances.
         */
        public final void notifyGranted() {
            if (resultCallback != null) {
                resultCallback.onResult(true, permissions);
            }
            finishAndNext();
        }

        /**
         * Does nothing without a callback or entries. Result codes are 2 for granted, 1 for auto
         * denied and 11 for user denied.
         */
        public final void trackResults(PermissionStatus status, ArrayList<String> requests) {
            if (trackCallback == null || requests.isEmpty()) {
                return;
            }

            for (String permission : requests) {
                String resultCode;
                switch (status) {
                    case USER_GRANTED:
                        resultCode = String.valueOf(2);
                        break;
                    case AUTO_DENIED:
                        resultCode = String.valueOf(1);
                        break;
                    case USER_DENIED:
                        resultCode = String.valueOf(11);
                        break;
                    default:
                        continue;
                }
                // Each permission is reported separately, with the activity this request was
                // created with.
                trackCallback.onTrack(activity, permission, resultCode);
            }
        }
    }

    public enum PermissionStatus {
        USER_GRANTED,
        AUTO_DENIED,
        USER_DENIED
    }

    public interface TrackCallback {
        void onTrack(Activity activity, String permission, String response);
    }

    public interface DenyCallback {
        void onDenied(String[] permissions, boolean showSettings);
    }

    public interface ResultCallback {
        void onResult(boolean granted, String[] permissions);
    }
}
