package com.dalveren.addon.filepreview

import com.dalveren.app.application.FilePreviewDelegate

/** The file preview add-on of the app component, over the app's delegate (FilePreviewProvider). */
class FilePreviewHandler(val delegate: FilePreviewDelegate)
