package com.ixtefen.reactpush.data

/** A bundle file to have in the bundle folder: its name and where it is fetched from. */
class ReactBundle(val name: String, val url: String?)
