/*
 * Holds optional, read-only image loader settings with value equality. equals and hashCode use the
 * same four properties, so two configs built from equal arguments compare equal and hash alike.
 * toString also prints three further names with fixed null values.
 */
package com.dalveren.core.imageloader

import okhttp3.OkHttpClient

class ImageLoaderConfig(
        decodeFormat: BitmapFormat? = null,
        networkTimeoutMs: Long? = null,
        memoryCacheSize: Long? = null,
        okHttpClient: OkHttpClient? = null
) {
  // All settings are taken from the arguments.
  val decodeFormat: BitmapFormat? = decodeFormat
  val networkTimeoutMs: Long? = networkTimeoutMs
  val memoryCacheSize: Long? = memoryCacheSize
  val okHttpClient: OkHttpClient? = okHttpClient

  /**
   * Nullable properties are compared with ==, so two nulls count as a match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ImageLoaderConfig) return false

    if (decodeFormat != other.decodeFormat) return false
    if (this.networkTimeoutMs != other.networkTimeoutMs) return false
    if (this.memoryCacheSize != other.memoryCacheSize) return false
    if (this.okHttpClient != other.okHttpClient) return false

    return true
  }

  /**
   * Keeps a 31-multiplier chain of seven slots, three of them fixed at 0. For networkTimeoutMs = 5
   * with everything else null, the result goes 0, 0, 0, 5, 155, 4805, 148955.
   */
  override fun hashCode(): Int {
    var result = decodeFormat?.hashCode() ?: 0
    // diskCacheExecutor and sourceCacheExecutor always hash as 0
    result = 31 * result
    result = 31 * result
    result = 31 * result + (networkTimeoutMs?.hashCode() ?: 0)
    // diskCacheInfo always hashes as 0
    result = 31 * result
    result = 31 * result + (memoryCacheSize?.hashCode() ?: 0)
    result = 31 * result + (okHttpClient?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ImageLoaderConfig(decodeFormat=$decodeFormat, diskCacheExecutor=null, sourceCacheExecutor=null, networkTimeoutMs=$networkTimeoutMs, diskCacheInfo=null, memoryCacheSize=$memoryCacheSize, okHttpClient=$okHttpClient)"
  }

}
