package cn.zenbedex.android.shell.inter;

/**
 * Told once a collection has ended, with the report (the blackbox) it produced.
 */
public interface FMCallback {

    void onEvent(String blackbox);
}
