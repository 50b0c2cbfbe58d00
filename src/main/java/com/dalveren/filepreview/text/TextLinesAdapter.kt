/*
 * Shows a list of text lines in a RecyclerView, one row per line, each row inflated through
 * ItemTextLineBinding with its text set to the line.
 */
package com.dalveren.filepreview.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.databinding.ItemTextLineBinding

class TextLinesAdapter(private val lines: List<String>)
    : RecyclerView.Adapter<TextLinesAdapter.LineViewHolder>() {
    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount(): Int { return lines.size }
    override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
        val line = lines[position]
        holder.binding.textLine.text = line
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
        // The row is not attached to the parent here because RecyclerView adds it itself.
        return LineViewHolder(ItemTextLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class LineViewHolder(val binding: ItemTextLineBinding)
    :RecyclerView.ViewHolder(binding.root)
}
