package com.dalveren.appdirstat

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.appdirstat.data.SearchResult
import java.io.File
import java.util.ArrayDeque

/**
 * The app directory statistics: the entries of a folder under the app's data folder, largest
 * first, each with its size (a folder's is the sum of its files). A tap on a folder opens it, back
 * goes up to the folder above, and closes the screen at the app's data folder. It opens at the
 * route's search result (the `search-result-key` extra), else at the app's data folder.
 */
class AppDirStatActivity : AppCompatActivity() {
    /** The open folders, the current one first. */
    lateinit var folders: ArrayDeque<String>
    lateinit var list: ListView
    var entries: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.getSerializableExtra("search-result-key") as? SearchResult
        folders = result?.path?.let { ArrayDeque(it) } ?: ArrayDeque<String>().apply { push(filesDir.parent!!) }
        list = ListView(this)
        list.setOnItemClickListener { _, _, position, _ ->
            val entry = entries[position]
            if (entry.isDirectory) {
                folders.push(entry.path)
                show()
            }
        }
        setContentView(list)
        show()
    }

    private fun show() {
        val folder = File(folders.peek()!!)
        title = folder.name
        val sized = (folder.listFiles() ?: emptyArray()).map { it to sizeOf(it) }.sortedByDescending { it.second }
        entries = sized.map { it.first }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            sized.map { (file, size) -> "${file.name}${if (file.isDirectory) "/" else ""}  $size B" })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (folders.size > 1) {
            folders.pop()
            show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun sizeOf(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
    }
}
