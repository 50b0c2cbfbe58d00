package com.dalveren.app.ext

/** An int array with no items, shared so that callers need not make one each time. */
@JvmField
val EMPTY_INT_ARRAY = IntArray(0)
