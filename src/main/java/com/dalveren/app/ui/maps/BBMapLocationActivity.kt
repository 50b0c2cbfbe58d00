package com.dalveren.app.ui.maps

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The location picker for devices without Google Play's maps. It shows the place it was given
 * (an address, or a latitude and longitude) under its title; confirming hands the same place back
 * with RESULT_OK, under the keys it came with. This build has no map view to move the pin on.
 */
class BBMapLocationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("BUNDLE_TITLE_KEY")
        val address = intent.getStringExtra("BUNDLE_ADDRESS")
        val place = TextView(this)
        place.text = address ?: "${intent.getSerializableExtra("BUNDLE_LATITUDE_KEY") ?: 0f}, " +
            "${intent.getSerializableExtra("BUNDLE_LONGITUDE_KEY") ?: 0f}"
        val confirm = Button(this)
        confirm.setText(android.R.string.ok)
        confirm.setOnClickListener {
            setResult(RESULT_OK, intent)
            finish()
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(place)
        layout.addView(confirm)
        setContentView(layout)
    }
}
