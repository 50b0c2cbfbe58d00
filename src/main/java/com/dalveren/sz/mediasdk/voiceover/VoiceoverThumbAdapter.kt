/*
 * RecyclerView adapter that shows one thumbnail image for each entry in its public bitmap list.
 * Callers fill or change that list and notify the adapter, because nothing here does.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

class VoiceoverThumbAdapter(val context: Context) : RecyclerView.Adapter<VoiceoverThumbAdapter.ThumbViewHolder>() {

  val bitmaps = ArrayList<Bitmap>()

  override fun getItemCount() = bitmaps.size

  override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
    // The position must lie within bitmaps, which is read directly.
    holder.imageView.setImageBitmap(bitmaps[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
    return LayoutInflater.from(context).inflate(
      R.layout.video_thumb_voiceover_item_layout, parent, false)
      .let {
        ThumbViewHolder(it)
      }
  }

  class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The !! throws when a holder is created if the item layout has no iv_thumb view.
     */
    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_thumb)!!
  }
}
