package cn.zenbedex.android.core.device;

/**
 * One SIM slot's subscription: id, serial number (ICCID), carrier name and operator code
 * (MCC + MNC).
 */
public class SimInfo {
    private final int subId;
    private final String simSerialNumber;
    private final String operatorName;
    private final String operator;

    public SimInfo(int subId, String simSerialNumber, String operatorName, String operator) {
        this.subId = subId;
        this.simSerialNumber = simSerialNumber;
        this.operatorName = operatorName;
        this.operator = operator;
    }

    public int getSubId() {
        return subId;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperator() {
        return operator;
    }
}
