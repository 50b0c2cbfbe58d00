package com.dalveren.addon.actionsheet

/**
 * Host apps subclass this to supply the action sheet provider.
 */
abstract class ActionSheetDependencies(
    /**
     * Implement to integrate with the host application and provide the desired action sheet UI.
     *
     * @see ActionSheetProvider
     */
    val provider: ActionSheetProvider
)
