/*
 * Marker type for the object a shortcut menu listener acts on; it declares no methods.
 */
package com.dalveren.android.pluginchat.ui.dialog;

public interface ShortcutDialogTarget {

}
