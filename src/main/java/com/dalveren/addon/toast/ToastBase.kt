package com.dalveren.addon.toast

/** Hands the host's toast service to the add-on. */
abstract class ToastBase(val service: ToastService)
