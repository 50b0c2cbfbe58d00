package com.dalveren.addon.modeldownloader

/** Hands the host's model downloader service to the add-on. */
abstract class ModelDownloaderDependencies(@JvmField val service: ModelDownloaderService)
