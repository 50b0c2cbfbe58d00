/*
 * Presenter for EditProfileBioActivity, adding nothing beyond what BasePresenter gives.
 */
package com.dalveren.pluginaccount.ui.editprofile;

import com.dalveren.pluginaccount.ui.base.BasePresenter;

public final class EditProfileBioInjector extends BasePresenter<EditProfileBioActivity> {
}
