/*
 * Empty marker interface; LanguageSettingComponent is its one implementation here.
 */
package com.dalveren.pluginaccount.ui.setting.language;

public interface LanguageSettingSubcomponent {
}
