package com.dalveren.feeds.mediapick.rn.view.templateinput;

import android.widget.EditText;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The review text input that the picker's React package serves.
 */
public class ReviewTemplateInputManager extends SimpleViewManager<EditText> {

    @Override
    public String getName() {
        return "ReviewTemplateInput";
    }

    @Override
    protected EditText createViewInstance(ThemedReactContext reactContext) {
        return new EditText(reactContext);
    }
}
