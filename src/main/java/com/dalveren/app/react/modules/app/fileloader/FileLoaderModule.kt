package com.dalveren.app.react.modules.app.fileloader

/** The file loader that FileLoaderAddonFactory hands its add-on; no file calls it. */
class FileLoaderModule
