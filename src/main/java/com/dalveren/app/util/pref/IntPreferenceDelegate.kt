/*
 * Adapts an IntPreference into a Kotlin property delegate, so a property declared with `by` reads
 * and writes one integer preference key. thisRef and property are ignored, so the name and default
 * passed in alone decide which value is stored.
 */
package com.dalveren.app.util.pref

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.IntPreference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreferenceDelegate(
    preferences: SharedPreferences,
    name: String,
    defaultValue: Int
) :
    ReadWriteProperty<Any, Int> {
    val typedPreference: IntPreference =
        IntPreference(
            preferences,
            name,
            defaultValue
        )

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        typedPreference.set(value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return typedPreference.get()
    }
}
