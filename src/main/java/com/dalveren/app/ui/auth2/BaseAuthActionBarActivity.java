/*
 * Base activity for auth screens. It sets up the action bar with the subclass's tag and, by
 * default, a help icon action. It also reports itself as an auth screen and ignores status and
 * notice messages.
 */
package com.dalveren.app.ui.auth2;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.app.util.AppRouter;
import com.dalveren.es.R;

public abstract class BaseAuthActionBarActivity extends BaseActivity2 {

    public AppRouter navigator;

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        // A null config is left untouched, so no mode, tag or help action is set.
        if (config == null) {
            return;
        }
        config.setMode(1);
        config.tag = getActionBarTag();
        config.style = 0;

        // The default returns true and adds the icon; subclasses override shouldShowHelpAction to
        // return false and leave it out.
        if (shouldShowHelpAction()) {
            final ActionBarIconView iconView = new ActionBarIconView(this);
            iconView.setImageResource(R.drawable.ic_login_help);
            // The same iconView instance is passed twice, along with the "ACTION_BAR_HELP" key.
            LoginSignupBackHandler helpAction = new LoginSignupBackHandler(this,
                    iconView,
                    "ACTION_BAR_HELP",
                    iconView
            );
            config.actionItems.add(helpAction);
        }
    }

    public abstract String getActionBarTag();

    public void setActionBarTitle(final int titleRes) {
        ActionBarDelegate actionBarDelegate = getActionBarDelegate();
        // The title is set only when a delegate exists; calls made without one are dropped.
        if (actionBarDelegate != null) {
            actionBarDelegate.setTitle(getString(titleRes));
        }
    }

    public boolean shouldShowHelpAction() {
        return true;
    }

    /**
     * Empty by default; subclasses override it to react to help clicks.
     */
    public void onHelpClicked() {
    }

    @Override
    public boolean isAuthScreen() {
        return true;
    }

    @Override
    public void onStatusMessage(String key) {

    }

    @Override
    public void onStatusCleared() {

    }

    @Override
    public void onNoticeMessage(String key) {

    }

    @Override
    public void onNoticeCleared() {

    }
}
