/*
 * Drives a small rating prompt as a three-state machine. State 0 asks a yes/no question, state 1
 * follows a yes and offers a store rating, and state 2 follows a no and offers feedback.
 * setRatingState swaps which child is visible, sets the texts and rebinds click listeners, so each
 * tap moves the panel on and reports the choice through the injected tracker. The widget fields
 * are not assigned here and must be set before setRatingState is first called.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.interactor.ActionRequiredTracker;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.es.R;

import javax.inject.Inject;

public class RatingPanel extends RelativeLayout {

    @Inject
    public ActionRequiredTracker trackingInteractor;

    @Inject
    public AppRouter appHelper;

    public LinearLayout defaultPanel;
    public Button feedbackButton;

    /**
     * Current rating state, expected to be 0, 1 or 2.
     */
    public int state = 0;
    /**
     * Passed along with every tracking call made by the buttons.
     */
    public boolean trackingEnabled = true;

    public Button yesButton;
    public Button noButton;
    public TextView titleText;

    /**
     * The Context must implement ComponentProvider, and its component must implement
     * RatingPanelInjector, or the casts throw; injection fills trackingInteractor and appHelper
     * during construction.
     */
    public RatingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((RatingPanelInjector) ((ComponentProvider) context).getComponent()).inject(this);
    }

    public final void setRatingState(int state) {
        this.state = state;
        // Any value other than 0, 1 or 2 matches no case, so the state field changes but the views
        // stay as they were.
        switch (state) {
            case 0:
                defaultPanel.setVisibility(View.VISIBLE);
                feedbackButton.setVisibility(View.GONE);
                titleText.setText(R.string.sp_enjoying_shopee);
                yesButton.setText(R.string.sp_oh_yes);
                noButton.setText(R.string.sp_not_really);
                // Listeners are replaced on every call, so re-entering a state rebinds the
                // handlers instead of stacking them.
                yesButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Yes moves to state 1 and is tracked as option 1; no moves to state 2 and
                        // is tracked as option 2.
                        setRatingState(1);
                        trackingInteractor.trackRatingOption(1, trackingEnabled);
                    }
                });
                noButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRatingState(2);
                        trackingInteractor.trackRatingOption(2, trackingEnabled);
                    }
                });
                break;
            case 1:
                defaultPanel.setVisibility(View.GONE);
                feedbackButton.setVisibility(View.VISIBLE);
                titleText.setText(R.string.sp_enjoying_shopee_confirmed);
                feedbackButton.setText(R.string.sp_rate_now);
                feedbackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both follow-up buttons report option 3, so the option value alone does
                        // not tell rate-now from give-feedback.
                        trackingInteractor.trackRatingOption(3, trackingEnabled);
                        // Hides the whole panel rather than just the button before leaving for the
                        // store.
                        setVisibility(View.GONE);
                        appHelper.openMarketApp(RatingPanel.this.getContext());
                    }
                });
                break;
            case 2:
                defaultPanel.setVisibility(View.GONE);
                feedbackButton.setVisibility(View.VISIBLE);
                titleText.setText(R.string.sp_enjoying_shopee_denied);
                feedbackButton.setText(R.string.sp_give_feedback);
                feedbackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackingInteractor.trackRatingOption(3, trackingEnabled);
                        setVisibility(View.GONE);
                        AppRouter router = appHelper;
                        NavbarMessage message = new NavbarMessage();
                        message.setTitle(AppTools.getString(R.string.sp_bugs_and_feedback));
                        // With new routing the feedback page opens through the router. Otherwise
                        // WebPageActivity_ is started directly, with the URL and the
                        // JSON-serialized navbar title passed in the url and navbar extras.
                        if (router.isNewRouting) {
                            router.openRnPageWithNavbar(AppConstants.FEEDBACK_URL, message);
                        } else {
                            Activity activity = router.activity;
                            Intent intent = new Intent(activity, WebPageActivity_.class);
                            intent.putExtra("url", AppConstants.FEEDBACK_URL);
                            intent.putExtra("navbar", WebRegister.GSON.toJson(message));
                            if (activity instanceof Activity) {
                                // A negative request code means no result is delivered back to the
                                // activity.
                                activity.startActivityForResult(intent, -1, null);
                            } else {
                                activity.startActivity(intent, null);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the host component so the constructor can inject this panel.
     */
    public interface RatingPanelInjector {
        void inject(RatingPanel ratingPanel);
    }
}
