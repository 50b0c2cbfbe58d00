/*
 * TabLayout whose addTab gives every tab a custom single-line, centered TextView holding the tab's
 * text and the tab_text_color state list, before the normal insertion runs.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class SSZTabLayout extends TabLayout {
    public SSZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        TextView textView = new TextView(getContext());
        textView.setText(tab.getText());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColorStateList(com.dalveren.es.R.color.tab_text_color));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // Preselecting the view lets the colour state list show the selected colour for a tab
        // added as selected.
        textView.setSelected(setSelected);
        tab.setCustomView(textView);
        super.addTab(tab, position, setSelected);
    }

}
