package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.app.ui.common.ShadowContainer;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and updates a screen's action bar from the ActionBarConfig that the screen fills in:
 * a back button (mode MODE_BACK), the title (with an optional subtitle under it) and the action
 * items, each a tappable view with a badge. In search mode (entered by hand, or from the start
 * with OPTION_SEARCH) a search field takes the place of the title and the actions; a search
 * posts SEARCH_TEXT_DONE with the typed text on the UI bus.
 */
public class ActionBarDelegate {

    public static final int MODE_PLAIN = 0;
    public static final int MODE_BACK = 1;
    /** The option that puts a search field in place of the title. */
    public static final int OPTION_SEARCH = 2;

    public final Activity activity;
    public ActionBarConfig config;
    public LinearLayout view;
    public ImageView backView;
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout titleContainer;
    public LinearLayout titleTextContainer;
    public EditText searchView;
    public LinearLayout actionsView;

    public ActionBarDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The shadows of the bar built last. */
    public ShadowContainer getShadowContainer() {
        return new ShadowContainer(view);
    }

    /** Builds the bar for the config; the activity adds the returned view above its content. */
    public View build(ActionBarConfig config) {
        this.config = config;
        Context context = activity;
        int height = context.getResources().getDimensionPixelSize(R.dimen.app_ui_action_bar_height);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(context.getColor(config.style == 0
                ? R.color.app_ui_action_bar : R.color.app_ui_action_bar_light));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        backView = new ActionBarIconView(context);
        backView.setImageResource(config.homeIcon != 0 ? config.homeIcon : R.drawable.app_ui_ic_back);
        backView.setContentDescription(context.getString(R.string.app_ui_back));
        backView.setOnClickListener(v -> activity.onBackPressed());
        backView.setVisibility(config.mode == MODE_BACK ? View.VISIBLE : View.GONE);
        view.addView(backView, new LinearLayout.LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(config.titleColor != 0 ? config.titleColor
                : context.getColor(config.style == 0 ? R.color.app_ui_action_bar_text : R.color.app_ui_action_bar_text_light));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleSize != 0 ? config.titleSize : 18);
        int padding = height / 4;
        titleContainer = new RelativeLayout(context);
        titleContainer.setPadding(config.mode == MODE_BACK ? 0 : padding, 0, padding, 0);
        view.addView(titleContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        titleTextContainer = new LinearLayout(context);
        titleTextContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleContainer.addView(titleTextContainer, textParams);
        titleTextContainer.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextColor(titleView.getCurrentTextColor());
        subtitleView.setVisibility(View.GONE);
        titleTextContainer.addView(subtitleView);
        if (config.title != null) {
            titleView.setText(config.title);
        } else if (config.titleResId != 0) {
            titleView.setText(config.titleResId);
        }

        actionsView = new LinearLayout(context);
        actionsView.setOrientation(LinearLayout.HORIZONTAL);
        view.addView(actionsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        for (ActionBarItem item : config.actionItems) {
            addActionView(item);
        }
        if (config.search) {
            enterSearchMode();
            searchView.setHint(config.searchHint);
            setSearchText(config.searchQuery);
        }
        return view;
    }

    public void setTitle(CharSequence title) {
        if (config != null) {
            config.title = title == null ? null : title.toString();
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Applies a new config to the bar built before (a tab of the home screen sets the bar up for
     * itself): its title and back button; the theme is applied by ThemeManager.adjustActionBar.
     */
    public void setupActionBar(ActionBarConfig config) {
        this.config = config;
        setTitle(config.title);
        showBackButton(config.mode == MODE_BACK);
    }

    public void showBackButton(boolean show) {
        if (backView != null) {
            backView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** A second, smaller line under the title; an empty text hides it. */
    public void setSubtitle(CharSequence subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    /** Replaces the title and the actions with an empty search field. */
    public void enterSearchMode() {
        if (titleContainer == null) {
            return;
        }
        if (searchView == null) {
            searchView = new EditText(activity);
            searchView.setSingleLine(true);
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                EventBus.post("SEARCH_TEXT_DONE", new EventBusMessage(v.getText().toString()), EventBus.BusType.UI_BUS);
                return true;
            });
            titleContainer.addView(searchView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        searchView.setText("");
        searchView.setVisibility(View.VISIBLE);
        titleTextContainer.setVisibility(View.GONE);
        actionsView.setVisibility(View.GONE);
        searchView.requestFocus();
    }

    /** Puts text in the search field, with the cursor after it. */
    public void setSearchText(String text) {
        if (searchView != null) {
            searchView.setText(text);
            searchView.setSelection(searchView.length());
        }
    }

    /** Brings back the title and the actions. */
    public void exitSearchMode() {
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        if (titleContainer != null) {
            titleTextContainer.setVisibility(View.VISIBLE);
            actionsView.setVisibility(View.VISIBLE);
        }
    }

    /** Adds an item after the present ones. */
    public void addAction(ActionBarItem item) {
        if (config != null) {
            config.actionItems.add(item);
        }
        if (actionsView != null) {
            addActionView(item);
        }
    }

    /** Removes every action item. */
    public void clearActions() {
        if (config != null) {
            config.actionItems.clear();
        }
        if (actionsView != null) {
            actionsView.removeAllViews();
        }
    }

    public ActionBarItem findAction(String id) {
        if (config != null) {
            for (ActionBarItem item : config.actionItems) {
                if (item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Shows the count on the badge of action item id; 0 hides the badge. */
    public void setBadgeNumber(String id, int number) {
        View badge = view == null ? null : view.findViewWithTag(id);
        if (badge instanceof BadgeView) {
            ((BadgeView) badge).setNumber(number);
        }
    }

    private void addActionView(ActionBarItem item) {
        View itemView = item.getView(activity);
        itemView.setOnClickListener(v -> item.onClick());
        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        int size = activity.getResources().getDimensionPixelSize(R.dimen.app_ui_action_bar_height);
        // Each item carries a badge in its top end corner, tagged with the item's id.
        FrameLayout cell = new FrameLayout(activity);
        cell.addView(itemView, new FrameLayout.LayoutParams(size, size));
        BadgeView badge = new BadgeView(activity);
        badge.setTag(item.id);
        cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        actionsView.addView(cell, new LinearLayout.LayoutParams(size, size));
    }

    /**
     * What a screen asks of its action bar. mode: MODE_PLAIN or MODE_BACK (a back button that
     * goes back); style 0 is the dark bar, any other value the light one.
     */
    public static class ActionBarConfig {
        public int mode;
        public int style;
        public String title;
        public int titleResId;
        /** The back button's icon; 0 keeps the default arrow. */
        public int homeIcon;
        public int titleColor;
        public int titleSize;
        public String tag;
        public boolean search;
        public String searchHint;
        public String searchQuery;
        /** The campaign theme's icon colour: 1 for white icons on the background image, else 0. */
        public int themeType;
        /** The campaign theme's background image. */
        public String fullStandardBgUrl;
        public final List<ActionBarItem> actionItems = new ArrayList<>();

        public void setMode(int mode) {
            this.mode = mode;
        }

        /** MODE_BACK adds the back button, OPTION_SEARCH the search field. */
        public void addOption(int option) {
            if (option == MODE_BACK) {
                mode = MODE_BACK;
            } else if (option == OPTION_SEARCH) {
                search = true;
            }
        }

        public void setSearchQuery(String query) {
            searchQuery = query;
        }
    }

    /**
     * One action: an icon (a drawable or a view of its own) that calls onClick when tapped.
     */
    public static class ActionBarItem {
        public final String id;
        public final int iconResId;
        public View view;

        public ActionBarItem(String id, int iconResId) {
            this.id = id;
            this.iconResId = iconResId;
        }

        public ActionBarItem(String id, View view) {
            this.id = id;
            this.iconResId = 0;
            this.view = view;
        }

        public View getView(Context context) {
            if (view == null) {
                ActionBarIconView icon = new ActionBarIconView(context);
                icon.setImageResource(iconResId);
                icon.setColor(Color.WHITE);
                icon.setContentDescription(id);
                view = icon;
            }
            return view;
        }

        public void onClick() {
        }
    }
}
