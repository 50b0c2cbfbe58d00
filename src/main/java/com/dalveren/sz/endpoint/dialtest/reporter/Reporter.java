/*
 * Empty marker type; DetectReportTask casts any reporter it finds to DefaultReporter.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

public interface Reporter {

}
