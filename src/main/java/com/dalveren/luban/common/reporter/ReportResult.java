/*
 * Outcomes a report can end with: delivered, undelivered, or failed.
 */
package com.dalveren.luban.common.reporter;

public enum ReportResult {
    DELIVERED,
    UNDELIVERED,
    FAILURE;

    ReportResult() {
    }
}
