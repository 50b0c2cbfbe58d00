package com.dalveren.addon.application

/** Hands the host's application add-on on to the plug-ins. */
class ApplicationAddonImpl(private val addon: ApplicationAddon) : ApplicationAddon by addon
