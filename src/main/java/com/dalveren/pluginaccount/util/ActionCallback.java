/*
 * Two-way callback for a user action that is either cancelled or confirmed.
 */
package com.dalveren.pluginaccount.util;

public interface ActionCallback {
   void onCancel();

   void onConfirm();
}
