/*
 * A manufacturer and model pair used as one blacklist entry; the getters return "" for unset
 * fields, so CommonBlackListModel can compare them without null checks.
 */
package com.dalveren.szconfigurationcenter.network;

import java.io.Serializable;

/**
 * @Description: 推拉sdk机型数据结构
 */
public class SSZDeviceModel implements Serializable {
    private String man;

    private String model;

    public SSZDeviceModel() {
    }

    public SSZDeviceModel(String man, String model) {
        this.man = man;
        this.model = model;
    }

    public String getMan() {
        return man == null ? "" : man;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
