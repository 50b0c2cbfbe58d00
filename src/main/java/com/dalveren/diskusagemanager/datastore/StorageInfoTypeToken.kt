package com.dalveren.diskusagemanager.datastore

import com.dalveren.diskusagemanager.data.StorageInfo
import com.google.gson.reflect.TypeToken

/**
 * The type Gson reads the stored storage info as.
 */
class StorageInfoTypeToken : TypeToken<StorageInfo>()
