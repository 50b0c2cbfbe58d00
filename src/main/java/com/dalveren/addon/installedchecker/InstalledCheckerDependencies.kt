package com.dalveren.addon.installedchecker

/** Hands the host's installed-app checker to the add-on. */
abstract class InstalledCheckerDependencies(@JvmField val service: InstalledCheckerService)
