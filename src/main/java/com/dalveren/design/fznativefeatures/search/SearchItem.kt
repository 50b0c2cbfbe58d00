package com.dalveren.design.fznativefeatures.search

/**
 * One suggestion: its id (handed to the click callback) and the text shown.
 */
data class SearchItem(val id: Int, val title: String)
