package com.dalveren.app.ui.home.me.editprofile.biov2.data

import java.io.Serializable

/** The profile text page's start: the text as it stands, and whether a saved change is toasted. */
class BioExtraData(val text: String?, val showSuccessToast: Boolean) : Serializable
