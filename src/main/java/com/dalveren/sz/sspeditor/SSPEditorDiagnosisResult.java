/*
 * Holds four timing statistics as public fields; setDiagnosisResult overwrites all four at once,
 * in the order avgAll, avgTrim, max, min.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorDiagnosisResult {
    // 平均耗时
    public double mAvgAll;
    // 平均耗时
    public double mAvgTrim;
    // 最大耗时
    public double mMax;
    // 最小耗时
    public double mMin;

    public void setDiagnosisResult(double avgAll, double avgTrim, double max, double min) {
        mAvgAll = avgAll;
        mAvgTrim = avgTrim;
        mMax = max;
        mMin = min;
    }
}
