/*
 * Wraps an IntentFilePicker that copies into the given cache directory as a FilePickerAddon.
 */
package com.dalveren.addon.filepicker.impl

import com.dalveren.addon.filepicker.FilePickerAddon
import java.io.File

class CachedFilePicker(cacheDirectory: File) : FilePickerAddon(
    IntentFilePicker(cacheDirectory),
)
