package com.dalveren.addon.filepicker

/**
 * Hands the host's file picker to the add-on.
 */
abstract class FilePickerAddon(val filePicker: FilePicker)
