package cn.zenbedex.android.core.model;

/**
 * One collected item: its value, or the error that reading it gave.
 */
public class ItemResult {

    public boolean success;
    public Object value;
    public String error;
}
