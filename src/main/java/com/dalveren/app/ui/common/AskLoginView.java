package com.dalveren.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalveren.app.util.AppRouter;
import com.dalveren.es.R;

/**
 * The empty-list prompt shown to a user who is not logged in, with a button to the login page.
 */
public class AskLoginView extends DialogHelper {

    public AskLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button login = new Button(context);
        login.setText(R.string.sp_label_login);
        login.setOnClickListener(v -> new AppRouter((Activity) getContext()).openLoginPage());
        addView(login);
    }
}
