/*
 * Adds nothing of its own and passes the given ContactPicker to BaseContactPicker.
 */
package com.dalveren.addon.contactpicker.impl

import com.dalveren.addon.contactpicker.BaseContactPicker
import com.dalveren.addon.contactpicker.ContactPicker

class ProviderContactPicker(provider: ContactPicker) : BaseContactPicker(provider)
