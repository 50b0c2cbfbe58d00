package com.dalveren.szconfigurationcenter.network.model;

import java.util.HashMap;

/**
 * @Description: mmc三家播放器比例
 */
public class MMCPlayerSdkPercentageModel {
    /**tx player*/
    public static final int PLAYER_TYPE_TX = 0;
    /**sp player*/
    public static final int PLAYER_TYPE_SP = 1;
    /**mmc player*/
    public static final int PLAYER_TYPE_MMC = 2;
    /**player default version*/
    public static final String DEFAULT_VERSION = "1.0";

    /**
     * Keyed by player version; a version never added returns 0 for every player, not the class
     * defaults.
     */
    private HashMap<String, PercentageVersionModel> mVersionPercentageModelMap = new HashMap<>();

    /**
     * Defaults are 90 + 5 + 5 = 100. They apply only to fields no setter has changed, and no sum
     * is enforced.
     */
    public static class PercentageVersionModel{
        /**player version*/
        private String version = DEFAULT_VERSION;
        /**tx percentage*/
        private int txPercentage = 90;
        /**sp percentage*/
        private int spPercentage = 5;
        /**mmc percentage*/
        private int mmcPercentage = 5;

        public int getMmcPercentage() {
            return mmcPercentage;
        }

        public int getSpPercentage() {
            return spPercentage;
        }

        /**
         * Read by the outer getTxPercentage(String).
         */
        public int getTxPercentage2() {
            return txPercentage;
        }

        public void setMmcPercentage(int mmcPercentage) {
            this.mmcPercentage = mmcPercentage;
        }

        public void setSpPercentage(int spPercentage) {
            this.spPercentage = spPercentage;
        }

        public void setTxPercentage(int txPercentage) {
            this.txPercentage = txPercentage;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Description: add version player percentage
     * @param version player version
     * @param percentageModel player percentage model
     */
    public void addVersionModel(String version, PercentageVersionModel percentageModel) {
        // Replaces any model already stored for the version. A null model is kept and makes the
        // getters return 0.
        mVersionPercentageModelMap.put(version, percentageModel);
    }

    /**
     * Description: get mmc player percentage
     * @param version player version
     * @return mmc player percentage
     */
    public int getMMCPercentage(String version) {
        // The getters below share this rule: an unknown version gives 0, so the shares can total
        // 0.
        PercentageVersionModel percentageVersionModel = mVersionPercentageModelMap.get(version);
        if(percentageVersionModel != null) {
            return percentageVersionModel.getMmcPercentage();
        } else {
            return 0;
        }
    }

    /**
     * Description: get sp player percentage
     * @param version player version
     * @return sp player percentage
     */
    public int getSPPercentage(String version) {
        PercentageVersionModel percentageVersionModel = mVersionPercentageModelMap.get(version);
        if(percentageVersionModel != null) {
            return percentageVersionModel.getSpPercentage();
        } else {
            return 0;
        }
    }

    /**
     * Description: get tx player percentage
     * @param version player version
     * @return tx player percentage
     */
    public int getTxPercentage(String version) {
        PercentageVersionModel percentageVersionModel = mVersionPercentageModelMap.get(version);
        if(percentageVersionModel != null) {
            return percentageVersionModel.getTxPercentage2();
        } else {
            return 0;
        }
    }

    /**
     * Description: remove player by version
     * @param version player version
     * @return percentage version model
     */
    public PercentageVersionModel removeVersionModel(String version) {
        // Returns the removed model, or null when the version was not present.
        return mVersionPercentageModelMap.remove(version);
    }

    /**
     * Description: clear all
     */
    public void clear() {
        mVersionPercentageModelMap.clear();
    }

    /**
     * Description: get percentage model version array size
     * @return version array size
     */
    public int size() {
        // Counts versions, not players.
        return mVersionPercentageModelMap.size();
    }
}
