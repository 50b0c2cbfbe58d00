/*
 * Holds a static, volatile instance slot and a cache of tooltip menu item lists keyed by int.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.util.SparseArray;

import java.util.ArrayList;

public class TooltipRegistry {

    public static volatile TooltipRegistry instance;
    public SparseArray<ArrayList<TooltipMenuItem>> menuCache = new SparseArray<>();
}
