package com.dalveren.addon.file

/**
 * Hands the host's file handler factory to the add-on.
 */
abstract class FileModule(val factory: FileHandler.Factory)
