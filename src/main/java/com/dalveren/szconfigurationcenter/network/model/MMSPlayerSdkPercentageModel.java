package com.dalveren.szconfigurationcenter.network.model;

import java.util.HashMap;

/**
 * @Description: mms四家播放器比例
 */
public class MMSPlayerSdkPercentageModel {
    /**mms player*/
    public static final int PLAYER_TYPE_MMS = 0;
    /**tx player*/
    public static final int PLAYER_TYPE_TX = 1;
    /**sp player*/
    public static final int PLAYER_TYPE_SP = 2;
    /**mmc player*/
    public static final int PLAYER_TYPE_MMC = 3;
    /**player default version*/
    public static final String DEFAULT_VERSION = "1.0";

    /**
     * Each version maps to a second map keyed by player type (the PLAYER_TYPE_* values), each
     * entry holding all four shares. A missing version or type gives 0.
     */
    private HashMap<String, HashMap<Integer, PercentageVersionModel>> mVersionPercentageModelMap = new HashMap<>();

    /**
     * Defaults total 9990 + 10 = 10000, while MMCPlayerSdkPercentageModel's defaults total 100.
     * Setters enforce no sum.
     */
    public static class PercentageVersionModel{
        /**player version*/
        private String version = DEFAULT_VERSION;
        /**mms percentage*/
        private int mmsPercentage = 9990;
        /**tx percentage*/
        private int txPercentage = 0;
        /**sp percentage*/
        private int spPercentage = 0;
        /**mmc percentage*/
        private int mmcPercentage = 10;

        public int getMmcPercentage() {
            return mmcPercentage;
        }

        public int getMmsPercentage() {
            return mmsPercentage;
        }

        public int getSpPercentage() {
            return spPercentage;
        }

        /**
         * Read by the outer getTxPercentage(String, int).
         */
        public int getTxPercentage3() {
            return txPercentage;
        }

        public void setMmcPercentage(int mmcPercentage) {
            this.mmcPercentage = mmcPercentage;
        }

        public void setMmsPercentage(int mmsPercentage) {
            this.mmsPercentage = mmsPercentage;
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
     * @param percentageModel player percentage models by player type
     */
    public void addVersionModel(String version, HashMap<Integer, PercentageVersionModel> percentageModel) {
        // Stores a reference to the given map, so later changes to it show in lookups. Replaces
        // any earlier map for the version.
        mVersionPercentageModelMap.put(version, percentageModel);
    }

    /**
     * Description: get mms player percentage
     * @param version player version
     * @param playerType player type
     * @return mms player percentage
     */
    public int getMMSPercentage(String version, int playerType) {
        // playerType is boxed to Integer for the inner lookup, so keys must be Integer values such
        // as PLAYER_TYPE_MMS.
        HashMap<Integer, PercentageVersionModel> versionModelHashMap = mVersionPercentageModelMap.get(version);
        if(versionModelHashMap != null) {
            // Each getter here returns 0 when the version or the player type is absent, or when
            // the stored model is null.
            PercentageVersionModel percentageVersionModel = versionModelHashMap.get(playerType);
            if(percentageVersionModel != null) {
                return percentageVersionModel.getMmsPercentage();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Description: get mmc player percentage
     * @param version player version
     * @param playerType player type
     * @return mmc player percentage
     */
    public int getMMCPercentage(String version, int playerType) {
        HashMap<Integer, PercentageVersionModel> versionModelHashMap = mVersionPercentageModelMap.get(version);
        if(versionModelHashMap != null) {
            PercentageVersionModel percentageVersionModel = versionModelHashMap.get(playerType);
            if(percentageVersionModel != null) {
                return percentageVersionModel.getMmcPercentage();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Description: get sp player percentage
     * @param version player version
     * @param playerType player type
     * @return sp player percentage
     */
    public int getSPPercentage(String version, int playerType) {
        HashMap<Integer, PercentageVersionModel> versionModelHashMap = mVersionPercentageModelMap.get(version);
        if(versionModelHashMap != null) {
            PercentageVersionModel percentageVersionModel = versionModelHashMap.get(playerType);
            if(percentageVersionModel != null) {
                return percentageVersionModel.getSpPercentage();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Description: get tx player percentage
     * @param version player version
     * @param playerType player type
     * @return tx player percentage
     */
    public int getTxPercentage(String version, int playerType) {
        HashMap<Integer, PercentageVersionModel> versionModelHashMap = mVersionPercentageModelMap.get(version);
        if(versionModelHashMap != null) {
            PercentageVersionModel percentageVersionModel = versionModelHashMap.get(playerType);
            if(percentageVersionModel != null) {
                return percentageVersionModel.getTxPercentage3();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Description: remove player by version
     * @param version player version
     * @return percentage version models by player type
     */
    public HashMap<Integer, PercentageVersionModel> removeVersionModel(String version) {
        // Removes the whole per-type map for the version and returns it, or null if it was absent.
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
        // Counts versions; the player types inside each version are not counted.
        return mVersionPercentageModelMap.size();
    }
}
