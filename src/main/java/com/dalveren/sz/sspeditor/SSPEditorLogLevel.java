/*
 * Log level codes rising from VERBOSE 0 to NONE 4, taken by SSPEditorConfig.setConsoleLogLevel and
 * registerLogCallback and reported back through SSPEditorLogCallbackListener.onLog.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorLogLevel.SSPELOG_VERBOSE,
        SSPEditorLogLevel.SSPELOG_INFO,
        SSPEditorLogLevel.SSPELOG_WARNING,
        SSPEditorLogLevel.SSPELOG_ERROR,
        SSPEditorLogLevel.SSPELOG_NONE
})
public @interface SSPEditorLogLevel {
    int SSPELOG_VERBOSE = 0;
    int SSPELOG_INFO = 1;
    int SSPELOG_WARNING = 2;
    int SSPELOG_ERROR = 3;
    int SSPELOG_NONE = 4;
}
