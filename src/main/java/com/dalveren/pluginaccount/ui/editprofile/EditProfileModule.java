package com.dalveren.pluginaccount.ui.editprofile;

/**
 * The {@link EditProfileModule} is the component of the edit profile screen,
 * built by {@link EditProfileComponent.Builder}
 */
public interface EditProfileModule {
}
