/*
 * Glide loader that turns a FetchCallable into a MediaStore thumbnail Bitmap. buildLoadData pairs
 * an ObjectKey of the model with a new ThumbnailFetcher for each load, so cache hits depend on the
 * model's equals and hashCode. The fetcher loads through ContentResolver.loadThumbnail on Android
 * Q and later, and through the older MediaStore thumbnail API below that. Its cancel sets a flag
 * that loadData checks before starting, then stops the pending request.
 */
package com.dalveren.react.modules.glideloader

import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.dalveren.react.modules.model.FetchCallable
import java.util.concurrent.atomic.AtomicBoolean

class ThumbnailModelLoader(val contentResolver: ContentResolver) :
    ModelLoader<FetchCallable, Bitmap> {
  override fun buildLoadData(
      model: FetchCallable, width: Int, height: Int,
      options: Options
  ): ModelLoader.LoadData<Bitmap> =
      ModelLoader.LoadData(ObjectKey(model), ThumbnailFetcher(model, contentResolver))

  override fun handles(model: FetchCallable) = true

  class ThumbnailFetcher(val photoModel: FetchCallable, val contentResolver: ContentResolver) :
      DataFetcher<Bitmap> {

    val cancelled: AtomicBoolean = AtomicBoolean(false)
    val cancellationSignal = CancellationSignal()

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
      // A cancel that arrives before loading starts fails the load at once, without querying
      // MediaStore.
      if (cancelled.get()) {
        callback.onLoadFailed(Exception())
        return
      }
      try {
        // Q and later fetch by uri at 150x150 and can be interrupted through cancellationSignal;
        // older versions fetch the MINI_KIND thumbnail by id.
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          contentResolver.loadThumbnail(photoModel.uri, Size(150, 150), cancellationSignal)
        } else {
          MediaStore.Images.Thumbnails.getThumbnail(
              contentResolver, photoModel.id, MediaStore.Images.Thumbnails.MINI_KIND, null
          )
        }
        callback.onDataReady(bitmap)
      } catch (error: Exception) {
        // Any exception from either path is passed to Glide as a failure instead of escaping the
        // fetcher.
        callback.onLoadFailed(error)
      }
    }

    override fun cleanup() {
    }

    override fun cancel() {
      cancelled.set(true)
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          cancellationSignal.cancel()
        } else {
          MediaStore.Images.Thumbnails.cancelThumbnailRequest(contentResolver, photoModel.id)
        }
      } catch (error: Exception) {
        // failures while cancelling are ignored
      }
    }

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    /**
     * LOCAL tells Glide the data was read on the device, not fetched over the network.
     */
    override fun getDataSource(): DataSource = DataSource.LOCAL
  }
}
