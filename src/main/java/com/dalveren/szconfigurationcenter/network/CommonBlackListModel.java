/*
 * Decides whether the running device, identified by Build.MANUFACTURER and Build.MODEL, appears in
 * a list of manufacturer/model entries. The list comes in through setBlacklist and is read only by
 * isInBlackList, which scans it in order, compares strings without regard to case and stops at the
 * first match.
 */
package com.dalveren.szconfigurationcenter.network;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 黑名单相关基础数据结构
 */
public class CommonBlackListModel implements Serializable {
    private static final String TAG = "CommonBlackListModel";
    private List<SSZDeviceModel> blacklist;

    public List<SSZDeviceModel> getBlacklist() {
        return blacklist;
    }

    /**
     * Returns false when the list is null or empty. Example: entries [(ALL, ALL)] match every
     * device, while [(M, ALL)] matches any model whose manufacturer is M.
     */
    public boolean isInBlackList() {
        boolean result = false;
        String man = Build.MANUFACTURER;
        String model = Build.MODEL;
        StringBuilder stringBuiler = new StringBuilder();
        if (null != blacklist && blacklist.size() > 0) {
            for (int count = 0; count < blacklist.size(); count++) {
                stringBuiler.append("man = " + blacklist.get(count).getMan() + " model = " + blacklist.get(count).getModel() + "\n");
            }
        }
        stringBuiler.toString();
        if (null != blacklist && blacklist.size() > 0) {
            for (int count = 0; count < blacklist.size(); count++) {
                // The full wildcard counts only as the first entry; a later (ALL, ALL) falls
                // through to the normal check below.
                if (count == 0) {
                    SSZDeviceModel deviceModel = blacklist.get(count);
                    String ManUpperCase = deviceModel.getMan().toUpperCase();
                    String ModelUpperCase = deviceModel.getModel().toUpperCase();
                    if (ManUpperCase.equalsIgnoreCase("ALL") && ModelUpperCase.equalsIgnoreCase("ALL")) {
                        result = true;
                        break;
                    }
                }
                SSZDeviceModel deviceModel = blacklist.get(count);
                if (deviceModel.getMan().equalsIgnoreCase(man)) {
                    if (deviceModel.getModel().equalsIgnoreCase(model) || deviceModel.getModel().equalsIgnoreCase("ALL")) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void setBlacklist(List<SSZDeviceModel> blacklist) {
        this.blacklist = blacklist;
    }
}
