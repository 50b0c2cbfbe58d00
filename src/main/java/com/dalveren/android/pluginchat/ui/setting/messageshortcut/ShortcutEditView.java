/*
 * Builds the screen for editing one message shortcut. It inflates a layout, checks that its
 * required views exist, and wires a submit button, an action bar drop-down and a length filter on
 * the text field. Dependencies come from the hosting Context's component and must be injected
 * before the constructor uses basePresenter, presenter or dropDown. The presenter is added to the
 * view scope, given this view and registered on the event bus before the field shows the starting
 * text. Typed text is capped at 500 chars, with a throttled snackbar when input is cut.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.android.pluginchat.dagger.HasComponent;
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;
import com.dalveren.android.pluginchat.helper.WebPageLauncher;
import com.dalveren.android.pluginchat.ui.base.ViewScope;
import com.dalveren.android.pluginchat.ui.common.ActionBar;
import com.dalveren.android.pluginchat.ui.common.LoadingView;
import com.dalveren.es.R;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ShortcutEditView extends LinearLayout {

    @Inject
    public WebPageLauncher messageHelper;
    @Inject
    public Activity activity;
    @Inject
    public ShortcutEditPresenter presenter;

    @Inject
    public ViewScope basePresenter;

    @Inject
    public LoadingView adapter;
    /**
     * Starting text; must be non-null, because its length sets the cursor.
     */
    public final String text;
    @Inject
    public ActionBar dropDown;
    public EditText editText;
    /**
     * Position of the shortcut being edited, as given by the caller.
     */
    public final int position;

    /**
     * Caps the field at 500 chars, cutting any insertion that would go past the cap.
     */
    public static class LengthLimitFilter implements InputFilter {

        /**
         * Snackbar anchor held weakly, so get() may yield null once the view is gone.
         */
        public final WeakReference<View> viewRef;
        /**
         * Time of the last shown snackbar, in the units IdHelper.now returns.
         */
        public int lastToastTime = 0;

        public LengthLimitFilter(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced span dstart to dend is removed. Example: dest has 498
            // chars and nothing is replaced, so 2 chars of room remain.
            int ret = 500 - (dest.length() - (dend - dstart));
            // No room: the whole insertion is rejected.
            if (ret <= 0) {
                if (shouldShowToast()) {
                    ChatViewUtils.showSnackbarRes(viewRef.get(), R.string.sp_err_edit_message_shortcuts);
                }
                return "";
            } else if (ret >= end - start) {
                return null;
            } else {
                // Example: with room 2, pasting 5 chars at start 0 gives nEnd 2, keeping the first
                // two chars.
                int nEnd = ret + start;
                // Do not cut a surrogate pair in half
                if (Character.isHighSurrogate(source.charAt(nEnd - 1))) {
                    nEnd--;
                    // If the only char that fit was a high surrogate, nothing is kept.
                    if (nEnd == start) {
                        return "";
                    }
                }

                if (shouldShowToast()) {
                    ChatViewUtils.showSnackbarRes(viewRef.get(), R.string.sp_err_edit_message_shortcuts);
                }

                return source.subSequence(start, nEnd);
            }
        }

        public final boolean shouldShowToast() {
            // Allows a snackbar only when more than 2 units have passed since the last one, so
            // repeated over-limit input does not stack snackbars.
            int now = IdHelper.now();
            if (now - lastToastTime > 2) {
                lastToastTime = now;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Context must implement HasComponent with a component that is an Injector, otherwise these
     * casts throw ClassCastException.
     */
    public ShortcutEditView(Context context, int position, String text) {
        super(context);
        this.position = position;
        this.text = text;
        ((Injector) ((HasComponent) context).getComponent()).inject(this);

        // Inflated with attachToRoot false and then added, so root is the layout's own top view.
        View root = LayoutInflater.from(context).inflate(R.layout.cpl_message_shortcut_edit_layout, this, false);
        addView(root);
        // missingId follows the next required view to check; the first one found null is named in
        // the exception at the end.
        int missingId = R.id.hint;
        if ((TextView) root.findViewById(R.id.hint) != null) {
            missingId = R.id.submit;
            Button submitButton = (AppCompatButton) root.findViewById(R.id.submit);
            if (submitButton != null) {
                missingId = R.id.text;
                EditText textField = (EditText) root.findViewById(R.id.text);
                if (textField != null) {
                    RelativeLayout rootLayout = (RelativeLayout) root;
                    this.editText = textField;
                    submitButton.setOnClickListener(new SubmitClickListener(this));

                    basePresenter.addPresenter(presenter);
                    // The presenter gets this view before its handler registers, so events handled
                    // afterwards find a view.
                    presenter.view = this;
                    presenter.eventBus.register();
                    this.editText.setText(text);
                    this.editText.setSelection(text.length());
                    // Set after setText, so the starting text does not pass through the filter and
                    // a longer starting text stays whole.
                    InputFilter[] filter = {new LengthLimitFilter(this)};
                    this.editText.setFilters(filter);
                    ChatViewUtils.postToView(this.editText);
                    dropDown.setDropDownItemClickListener(new ShortcutDropdownListener(this));
                    // The success path returns here; falling through means a required view was
                    // missing.
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public interface Injector {
        void inject(ShortcutEditView view);
    }
}
