/*
 * Mutable holder with public fields, including string-keyed maps of STPart and STTransition; no
 * logic, maps start null.
 */
package com.dalveren.sz.videoengine.decode.st;

import java.util.Map;

public class STData {
    public String newPartField;
    public Map<String, STPart> parts;
    public String stickerType;
    public String toolVersion;
    public int totalMem;
    public Map<String, STTransition> transitions;
    public String version;

    public STData() {
    }
}
