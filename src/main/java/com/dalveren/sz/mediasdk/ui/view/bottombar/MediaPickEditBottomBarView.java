/*
 * Bottom bar for the media edit screen: a row of menu items in a LinearLayout beside a post
 * button. addMenuItem gives each item a new BottomMenuItemView, wires its click and keeps the item
 * in menuItems. refreshItems then passes one shared MediaEditBottomBarEntity to every item's
 * onItemUpdate in insertion order. calculateMenuOffset measures the on-screen gap, in dp, from a
 * view's right edge to the post button's left edge. getCompactItems and getDistance use it to find
 * items that crowd the button.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class MediaPickEditBottomBarView extends RelativeLayout {
    public LinearLayout menuLayout;
    public RelativeLayout bottomContainer;
    public List<BottomBarMenuItem> menuItems = new ArrayList<>();
    public MenuClickListener menuClickListener;
    public RobotoTextView postButton;

    public MediaPickEditBottomBarView(Context context, @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_edit_media_bottombar, this, true);
        postButton = view.findViewById(R.id.tv_pick_next);
        menuLayout = view.findViewById(R.id.lyt_menu);
        bottomContainer = view.findViewById(R.id.rl_bottom_container);
        // The post button is set up once here: enabled, with its selector background, white text
        // and the next-click listener.
        postButton.setEnabled(true);
        postButton.setBackground(AppTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
        postButton.setTextColor(AppTools.getColor(R.color.white));
        postButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Each item receives itself as the first argument plus the shared entity, in the order the
     * items were added.
     */
    public void refreshItems(MediaEditBottomBarEntity entity) {
        for (BottomBarMenuItem bottomBarMenuItem : menuItems) {
            bottomBarMenuItem.onItemUpdate(bottomBarMenuItem, entity);
        }
    }

    /**
     * Returns the gap from the right edge of self to the left edge of reference, negative when
     * they overlap. E.g. self at x=100 with width 200 and reference at x=330 gives 30 px, which
     * pxToDp converts. Screen positions only mean something once both views are laid out.
     */
    public final int calculateMenuOffset(View self, View reference) {
        int[] selfLoc = new int[2];
        int[] refLoc = new int[2];
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the view's wanted
        // width, which can differ from its width on screen.
        self.measure(0, 0);
        self.getLocationOnScreen(selfLoc);
        reference.getLocationOnScreen(refLoc);
        int selfRight = selfLoc[0] + self.getMeasuredWidth();
        int referenceLeft = refLoc[0];
        FeatureToggle2.log("MediaPickEditBottomBar", "relocateMenu: distance self.getMeasuredWidth() " + self.getMeasuredWidth());
        FeatureToggle2.log("MediaPickEditBottomBar", "relocateMenu: distance selfRight " + (selfLoc[0] + self.getMeasuredWidth()));
        FeatureToggle2.log("MediaPickEditBottomBar", "relocateMenu: distance referenceLeft " + refLoc[0]);
        int dpDiff = referenceLeft - selfRight;
        return FeatureToggle2.pxToDp(getContext(), dpDiff);
    }

    /**
     * Builds a new list in menu order; overlapping items (negative offsets) count too, and
     * menuItems itself is left unchanged.
     */
    public List<BottomBarMenuItem> getCompactItems() {
        List<BottomBarMenuItem> compactItems = new ArrayList<>();
        for (BottomBarMenuItem menuItem : menuItems) {
            // items closer than 12 to the post button
            if (calculateMenuOffset(menuItem.menuView, postButton) < 12) {
                compactItems.add(menuItem);
            }
        }
        return compactItems;
    }

    /**
     * Same measure for the whole menu row, so a negative result means the row reaches past the
     * post button's left edge.
     */
    public int getDistance() {
        return  calculateMenuOffset(menuLayout, postButton);

    }

    /** Puts a menu item on the bar: it gets its own item view, whose single click it handles. */
    public void addMenuItem(BottomBarMenuItem item) {
        BottomMenuItemView itemView = new BottomMenuItemView(getContext());
        // The item keeps its view so offset checks can measure it. Adding the same item twice
        // gives it a second view and a second list entry, and menuView then points to the newer
        // view.
        item.menuView = itemView;
        itemView.setOnClickListener(new BottomBarClickListener(this, item, itemView));
        menuLayout.addView(itemView);
        menuItems.add(item);
    }

    /**
     * Returns the live list, so a caller's changes affect refreshItems and getCompactItems.
     */
    public List<BottomBarMenuItem> getMenuList() {
        return menuItems;
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
    }

    public void setPostText(String text){
        postButton.setText(text);
    }

    public interface MenuClickListener {
    }

    /**
     * One bar entry's behaviour; menuView stays null until addMenuItem fills it in.
     */
    public static abstract class BottomBarMenuItem {
        public BottomMenuItemView menuView;

        public abstract void bindListener(BottomMenuItemView menuItemView);

        public abstract void onItemUpdate(BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity entity);

        public abstract void onItemSelected(BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity entity);

        public abstract void onItemClick(BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity entity);
    }
}
