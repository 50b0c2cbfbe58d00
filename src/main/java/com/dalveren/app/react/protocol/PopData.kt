package com.dalveren.app.react.protocol

/**
 * What a page hands back to the page below it when it closes (the "popData" extra): the result as
 * JSON text, which the receiving page reads in its own shape.
 */
class PopData(val data: String? = null)
