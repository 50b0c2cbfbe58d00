package com.dalveren.addon.fileloader.impl

import com.dalveren.app.react.modules.app.fileloader.FileLoaderModule

/** The file loader add-on of the app component, over its own loader (FileLoaderAddonFactory). */
class FileLoaderAddonImpl(val module: FileLoaderModule)
