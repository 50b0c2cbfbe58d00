package com.dalveren.addon.contactpicker

/**
 * Hands the host's contact picker to the add-on.
 */
abstract class BaseContactPicker(val provider: ContactPicker)
