/*
 * Gson type token carrying the generic List<Long> type for IdListStore's JSON.
 */
package com.dalveren.android.pluginchat.data.store

import com.google.gson.reflect.TypeToken

internal class IdListTypeToken : TypeToken<List<Long>>()
