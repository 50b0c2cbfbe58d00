package com.dalveren.addon.inappupdate.impl

import com.dalveren.addon.inappupdate.InAppUpdateAddonProvider

/** The add-on's own provider, for a context that is not a screen offering its updater. */
class InAppUpdateAddonImpl : InAppUpdateAddonProvider
