/*
 * Holds lists of STConditions and STTarget plus a flag; no logic, lists start null.
 */
package com.dalveren.sz.videoengine.decode.st;

import java.util.List;

public class STTransition {
    public List<STConditions> conditions;
    public boolean randomShow;
    public List<STTarget> targets;

    public STTransition() {
    }
}
