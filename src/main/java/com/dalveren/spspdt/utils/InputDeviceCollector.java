/*
 * Takes one snapshot of the attached input devices and derives strings from it.
 * collectInputDevices reads each device from InputManager into a SortableEntry and sorts the list.
 * getCachedInputDevices keeps that list, so every public method works on the same snapshot, and
 * nothing here refreshes it. reportDeviceInfo writes a joined name list and two hashes into
 * SparseObjectCache. It also fills the name cache that getDeviceNames would otherwise build, while
 * the other methods check names or format short records.
 */
package com.dalveren.spspdt.utils;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.view.InputDevice;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.ReflectUtils;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.model.SortableEntry;
import com.dalveren.spspdt.utils.cache.SparseObjectCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InputDeviceCollector {
    private static volatile List<SortableEntry> cachedInputDevices = null;
    private static volatile String cachedDeviceNames = null;

    /**
     * Each entry maps name to key, descriptor to title, id to line index, controller number to
     * rank, keyboard type to start position, vendor id to column index and product id to end
     * position. With no Context an empty list is returned. On any failure the error is logged, and
     * the entries gathered so far are still sorted and returned.
     */
    private static List<SortableEntry> collectInputDevices() {
        final List<SortableEntry> deviceInfoList = new ArrayList<>();
        Context context = SpsClient.getInstance().getContext();
        if (context == null) {
            return deviceInfoList;
        }
        try {
            InputManager inputManager = (InputManager) context.getSystemService(StringGuard.decrypt("060140451B",
                    "oo00ooOoO"));
            int[] arr = inputManager.getInputDeviceIds();
            if (arr != null && arr.length > 0) {
                for (int id : arr) {
                    InputDevice device = inputManager.getInputDevice(id);
                    if (device != null) {
                        SortableEntry info = new SortableEntry();
                        String name = device.getName();
                        String toStringResult = device.toString();
                        // Prefer the name parsed from the device's toString() output when available
                        if (!TextUtils.isEmpty(toStringResult)) {
                            // Takes the trimmed text after the first colon up to an encoded
                            // marker; with the colon at index 14 and the marker at 30, that is
                            // substring(15, 30). The marker is searched from index 0, so if it is
                            // missing or lies before the colon, getName() is kept.
                            int start = toStringResult.indexOf(':');
                            if (start >= 0) {
                                start += 1;
                                int end = toStringResult.indexOf(StringGuard.decrypt("74551C2C3D063F3B5F420A", "00oOOoOO0"));
                                if (start < end) {
                                    name = toStringResult.substring(start, end).trim();
                                }
                            }
                        }
                        info.setKey(name);
                        info.setTitle(device.getDescriptor());
                        info.setLineIndex(device.getId());
                        info.setRank(device.getControllerNumber());
                        int keyboardType = -1;
                        try {
                            // Keyboard type is read by reflection through an encoded method name;
                            // a failed call or a non-Integer result leaves it at -1.
                            Object obj = ReflectUtils.invokeMethodNoArgs(device,
                                    StringGuard.decrypt("28554408555E553D2E3B595F21", "O00O000OO"));
                            if (obj instanceof Integer) {
                                keyboardType = (Integer) obj;
                            }
                        } catch (Throwable ignore) {
                        }

                        info.setStartPos(keyboardType);
                        info.setColumnIndex(device.getVendorId());
                        info.setEndPos(device.getProductId());
                        deviceInfoList.add(info);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil2.logErrorStack(e);
        }
        Collections.sort(deviceInfoList);
        return deviceInfoList;
    }

    /**
     * Does nothing for an empty snapshot. Otherwise it stores the separator-joined names in slot
     * 4233 and in cachedDeviceNames, a hash of every name followed by its descriptor in 4234, and
     * a hash of name, descriptor and id for each device in 4235.
     */
    public static void reportDeviceInfo() {
        List<SortableEntry> deviceInfoList2 = getCachedInputDevices();
        if (deviceInfoList2.isEmpty()) {
            return;
        }
        final StringBuilder nameDesc = new StringBuilder();
        final StringBuilder allInfoDesc = new StringBuilder();
        final StringBuilder allWithIdDesc = new StringBuilder();
        for (int i = 0; i < deviceInfoList2.size(); i++) {
            SortableEntry deviceInfo = deviceInfoList2.get(i);
            if (i != 0) {
                nameDesc.append(StringGuard.decrypt("43", "o00oO0ooo"));
            }
            nameDesc.append(deviceInfo.getKey());
            allInfoDesc.append(deviceInfo.getKey()).append(deviceInfo.getTitle());
            allWithIdDesc.append(deviceInfo.getKey()).append(deviceInfo.getTitle()).append(deviceInfo.getLineIndex());
        }
        if (nameDesc.length() > 0) {
            SparseObjectCache.getInstance().put(4233, nameDesc.toString());
            cachedDeviceNames = nameDesc.toString();
        }
        if (allInfoDesc.length() > 0) {
            SparseObjectCache.getInstance().put(4234, CryptoUtils.hashString(allInfoDesc.toString()));
        }
        if (allWithIdDesc.length() > 0) {
            SparseObjectCache.getInstance().put(4235, CryptoUtils.hashString(allWithIdDesc.toString()));
        }
    }

    /**
     * Returns true as soon as any non-empty cached device name contains one of the encoded markers
     * in arr; an empty snapshot gives false.
     */
    public static boolean hasSuspiciousDevice() {
        List<SortableEntry> deviceNames = getCachedInputDevices();
        if (deviceNames.isEmpty()) {
            return false;
        }
        String[] arr = new String[]{StringGuard.decrypt("0D5C452A633B2E2C5B3C", "O00O0OOO0")};
        for (SortableEntry info : deviceNames) {
            String name = info.getKey();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            for (String item : arr) {
                if (name.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String joinDeviceNames() {
        List<SortableEntry> deviceNames = getCachedInputDevices();
        if (deviceNames.isEmpty()) {
            return "";
        }
        final StringBuilder nameDesc = new StringBuilder();
        for (int i = 0; i < deviceNames.size(); i++) {
            SortableEntry item = deviceNames.get(i);
            if (i != 0) {
                nameDesc.append(StringGuard.decrypt("43", "oo0000O0O"));
            }
            nameDesc.append(item.getKey());
        }
        if (nameDesc.length() > 0) {
            return nameDesc.toString();
        } else {
            return "";
        }
    }

    /**
     * Builds one record per device of name, id, controller number, keyboard type, vendor id and
     * product id, each ending in a comma, for example kbd,3,0,-1,1452,591, and returns null for an
     * empty snapshot.
     */
    public static String[] getDeviceInfoSummaries() {
        List<SortableEntry> deviceInfoList2 = getCachedInputDevices();
        if (deviceInfoList2.isEmpty()) {
            return null;
        } else {
            final List<String> summaryList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (SortableEntry deviceInfo : deviceInfoList2) {
                stringBuilder.setLength(0);
                stringBuilder.append(deviceInfo.getKey());
                stringBuilder.append(',');
                stringBuilder.append(deviceInfo.getLineIndex());
                stringBuilder.append(',');
                stringBuilder.append(deviceInfo.getRank());
                stringBuilder.append(',');
                stringBuilder.append(deviceInfo.getStartPos());
                stringBuilder.append(',');
                stringBuilder.append(deviceInfo.getColumnIndex());
                stringBuilder.append(',');
                stringBuilder.append(deviceInfo.getEndPos());
                stringBuilder.append(',');
                summaryList.add(stringBuilder.toString());
                // Caps the result at ten records, so later devices in sort order are dropped.
                if (summaryList.size() == 10) {
                    break;
                }
            }
            if (summaryList.isEmpty()) {
                return null;
            }
            return summaryList.toArray(new String[0]);
        }
    }

    /**
     * Lazily joins the cached names; if reportDeviceInfo ran first, its value is returned instead.
     * An empty result is stored as a non-null empty string, so it is not rebuilt.
     */
    public static String getDeviceNames() {
        if (cachedDeviceNames == null) {
            synchronized (InputDeviceCollector.class) {
                cachedDeviceNames = joinDeviceNames();
            }
        }
        return cachedDeviceNames;
    }

    /**
     * Collects the device list on first use and reuses it afterwards; an empty list caused by a
     * missing Context is cached as well, so later calls do not retry.
     */
    private static List<SortableEntry> getCachedInputDevices() {
        if (cachedInputDevices == null) {
            synchronized (InputDeviceCollector.class) {
                cachedInputDevices = collectInputDevices();
            }
        }
        return cachedInputDevices;
    }

}
