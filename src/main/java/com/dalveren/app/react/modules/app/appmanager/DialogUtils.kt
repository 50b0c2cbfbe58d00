/*
 * Builds the app's MaterialDialog-based dialogs from plain strings or string resources, and
 * provides small helpers for versions, session values, lists, intents and device memory.
 * Everything lives in the companion object and is exposed to Java callers through @JvmStatic. Most
 * builders follow one path. They create a MaterialDialog.Builder and usually apply the black87
 * title color and primary accent. They add the title, content and buttons only when the text is
 * non-empty or the resource id is non-zero, and wrap the caller's listener in a button callback.
 * Finally they either return the built dialog or show it at once. Many overloads only fill in
 * defaults and delegate, such as createSimpleDialog to createSimpleDialogWithCallback to
 * createDialogWithResIds, or createTextDialog to createTextDialogWithCallback to
 * createTextDialogFull. No state is kept between calls, and session values are read from the
 * application component on each access.
 */
package com.dalveren.app.react.modules.app.appmanager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.rengwuxian.materialedittext.MaterialEditText
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.helpers.AppRlIntentHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.Voucher
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.dialog.CancelableDialogButtonCallback
import com.dalveren.app.ui.dialog.ConfirmButtonCallback
import com.dalveren.app.ui.dialog.ConfirmDialogListener
import com.dalveren.app.ui.dialog.DatePickerButtonUpdater
import com.dalveren.app.ui.dialog.DatePickerCallback
import com.dalveren.app.ui.dialog.DatePickerDismissListener
import com.dalveren.app.ui.dialog.DialogButtonCallback
import com.dalveren.app.ui.dialog.DialogButtonWrapper
import com.dalveren.app.ui.dialog.DialogCancelCallback
import com.dalveren.app.ui.dialog.DialogCancelListener
import com.dalveren.app.ui.dialog.DialogCancelWrapper
import com.dalveren.app.ui.dialog.DialogItemClickListener
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.ui.dialog.DialogListenerAdapter
import com.dalveren.app.ui.dialog.DialogListenerWrapper
import com.dalveren.app.ui.dialog.DismissDialogCallback
import com.dalveren.app.ui.dialog.ItemClickWrapper
import com.dalveren.app.ui.dialog.LengthValidator
import com.dalveren.app.ui.dialog.OtpConfirmationListener
import com.dalveren.app.ui.dialog.ReportCallback
import com.dalveren.app.ui.dialog.ReportDialogListener
import com.dalveren.app.ui.dialog.ResetPasswordCallback
import com.dalveren.app.ui.dialog.SignInCallback
import com.dalveren.app.ui.dialog.TextDialogButtonCallback
import com.dalveren.app.ui.dialog.TrackedDialogCallback
import com.dalveren.app.ui.dialog.VoucherInfoView
import com.dalveren.app.ui.product.scam.ScamWarningView
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ItemFilter
import com.dalveren.app.util.ObjectMapper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.ResourceHelper
import com.dalveren.es.R
import com.dalveren.materialdialogs.DialogAction
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.internal.MDButton
import com.dalveren.navigator.routing.Route
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar

/**
 * Declares no instance members, so all behavior is reached through the companion object.
 */
open class DialogUtils : BaseBridgeModule() {

    /** An OK/cancel dialog: its listener hears which of the two buttons was clicked. */
    abstract class BaseOkCancelDialogFragment {
        /**
         * Passed to the createTextDialogFull overload that takes it, which forwards the dialog's
         * positive and negative button presses to these two methods.
         */
        interface OnClickListener {
            fun onPositiveButtonClick()
            fun onNegativeButtonClick()
        }
    }

    companion object {

        /**
         * Wraps a caller-supplied view in a dialog whose button presses reach the listener through
         * DialogButtonCallback. The title and each button are added only when their text is
         * non-empty, so a null or empty negative gives a dialog with just the positive button.
         * customView is given true here, where the date picker and update dialogs pass false. The
         * dialog is returned unshown.
         */
        @JvmStatic
        fun createCustomViewDialog(
            context: Context,
            title: String?,
            view: View?,
            cancelable: Boolean,
            negative: String?,
            positive: String?,
            listener: DialogListener?
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.cancelable = cancelable
            builder.callback = DialogButtonCallback(listener)

            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            builder.customView(view, true)

            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText = negative
            }

            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }

            return builder.build()
        }

        /**
         * All four resource ids are resolved without any check, so each must name a string
         * resource; there is no "0 means leave out" rule here as there is in
         * createDialogWithResIds. Presses go to the listener through TextDialogButtonCallback, and
         * the dialog is returned unshown.
         */
        @JvmStatic
        fun createTextDialog(
            context: Context,
            titleRes: Int,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            listener: DialogListener?
        ): Dialog {
            val dialog = MaterialDialog.Builder(context)
            dialog.title = context.getText(titleRes)
            dialog.content(dialog.context.getText(messageRes))
            dialog.positiveText = dialog.context.getText(positiveRes)
            dialog.negativeText = dialog.context.getText(negativeRes)
            dialog.titleColor(AppTools.getColor(R.color.black87))
            dialog.accentColor(AppTools.getColor(R.color.primary))
            dialog.callback = TextDialogButtonCallback(listener)

            return dialog.build()
        }

        /**
         * Same shape as the string createConfirmDialog below, but the listener is a
         * ConfirmDialogListener wrapped in ConfirmButtonCallback and no cancel listener is
         * installed. An empty title, message or label leaves that part out.
         */
        @JvmStatic
        fun createMessageDialog(
            context: Context,
            title: String?,
            message: String?,
            negative: String?,
            positive: String?,
            listener: ConfirmDialogListener?
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.callback = ConfirmButtonCallback(listener)

            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            if (!TextUtils.isEmpty(message)) {
                builder.content(message)
            }
            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText = negative
            }
            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }

            return builder.build()
        }

        /**
         * Installs two separate wrappers: button presses go through CancelableDialogButtonCallback
         * to listener, and cancelling the dialog goes through DialogCancelCallback to
         * cancelListener. Both wrappers are created even when the listeners are null. The dialog
         * is returned unshown.
         */
        @JvmStatic
        fun createConfirmDialog(
            context: Context,
            title: String?,
            message: String?,
            negative: String?,
            positive: String?,
            listener: DialogListener?,
            cancelListener: DialogCancelListener?
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.cancelListener = DialogCancelCallback(cancelListener)
            builder.callback = CancelableDialogButtonCallback(listener)

            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            if (!TextUtils.isEmpty(message)) {
                builder.content(message)
            }
            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText = negative
            }
            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }

            return builder.build()
        }

        /**
         * Puts a spinner-only DatePicker, starting at currentTime and bounded by minTime and
         * maxTime, inside a dialog with cancel and submit buttons. The picker is initialised only
         * after the dialog is built. Its change listener, DatePickerButtonUpdater, needs the
         * positive button, which exists only on the built dialog and starts disabled. Dismissal is
         * reported through DatePickerDismissListener with the same picker, callback and dialog,
         * and the dialog is returned unshown.
         */
        @JvmStatic
        fun createDatePickerDialog(
            context: Context,
            currentTime: Long,
            minTime: Long,
            maxTime: Long,
            hideDay: Boolean,
            dateChangeListener: DatePicker.OnDateChangedListener?,
            dialogCallback: MaterialDialog.Callback?
        ): MaterialDialog {
            // The calendar uses the default time zone; its year, its month (0-based, as
            // Calendar.MONTH is) and its day of month later seed the picker through init.
            val mCalendar = Calendar.getInstance().apply {
                timeInMillis = currentTime
            }
            val year = mCalendar[Calendar.YEAR]
            val month = mCalendar[Calendar.MONTH]
            val day = mCalendar[Calendar.DAY_OF_MONTH]

            val datePickerView = DatePicker(context, null, R.style.SpinnerDatePicker).apply {
                calendarViewShown = false
                spinnersShown = true
                // The selectable range is bounded, shifted by the calendar zone's raw offset
                val rawOffset = mCalendar.timeZone.rawOffset
                // Each bound is kept only when it is positive and not past the fixed upper limit
                // shifted by rawOffset. For minTime 0, or one past the limit, the shifted fixed
                // lower default is used instead. A maxTime of 0 or one past the limit becomes the
                // shifted limit itself.
                if (minTime > 0 && minTime <= rawOffset + 2145887999000L) {
                    minDate = minTime
                } else {
                    minDate = rawOffset + -1893484800000L
                }
                if (maxTime > 0 && maxTime <= rawOffset + 2145887999000L) {
                    maxDate = maxTime
                } else {
                    maxDate = rawOffset + 2145887999000L
                }
                // The day spinner is looked up through the platform's "day" view id. When no child
                // has that id, the ?. call skips it and all three spinners stay visible.
                if (hideDay) {
                    val daySpinner =
                        findViewById<View>(Resources.getSystem().getIdentifier("day", "id", "android"))
                    daySpinner?.visibility = View.GONE
                }
            }
            val labels = ResourceHelper.EMPTY_LABELS
            // Never reset inside the loops, so once one inner LinearLayout holds three
            // NumberPickers with layout params, that container and every container scanned after
            // it get the margin. For counts of 2, then 3, then 1, the first container is left
            // alone and the second and third are changed.
            var hasSetMargin = false
            for (i in 0 until datePickerView.childCount) {
                val spinnersView: View = datePickerView.getChildAt(i)
                if (spinnersView is LinearLayout) {
                    for (j in 0 until spinnersView.childCount) {
                        val mContent: View = spinnersView.getChildAt(j)
                        if (mContent is LinearLayout) {
                            // Only pickers that already carry layout params are counted, because
                            // the margin step below casts those params to
                            // LinearLayout.LayoutParams.
                            var pickerCount = 0
                            for (k in 0 until mContent.childCount) {
                                val view: View = mContent.getChildAt(k)
                                if (view is NumberPicker) {
                                    if (view.layoutParams != null) {
                                        pickerCount++
                                    }
                                }
                            }

                            if (pickerCount == 3) {
                                hasSetMargin = true
                            }
                            if (hasSetMargin) {
                                for (k in 0 until mContent.childCount) {
                                    val view: View = mContent.getChildAt(k)
                                    if (view is NumberPicker) {
                                        // The cast relies on mContent being a LinearLayout, as
                                        // checked above, so its children hold
                                        // LinearLayout.LayoutParams.
                                        val param = (view.layoutParams as LinearLayout.LayoutParams)
                                        // 设置间距
                                        param.rightMargin = DimensionHelper.PICKER_MARGIN
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val builder = MaterialDialog.Builder(context)
            builder.customView(datePickerView, false)
            builder.title(R.string.sp_label_select_date)
            builder.callback = DatePickerCallback(datePickerView, dateChangeListener, dialogCallback)
            builder.negativeText(R.string.sp_label_cancel)
            builder.positiveText(R.string.sp_submit)
            // With autoDismiss on, the dialog closes after either button press, and
            // DatePickerCallback still receives the press.
            builder.autoDismiss = true

            val dialog = builder.build()
            // getActionButton needs the built dialog, which is why build comes before
            // datePickerView.init.
            val positiveButton: MDButton = dialog.getActionButton(DialogAction.POSITIVE)
            positiveButton.isEnabled = false
            datePickerView.init(year, month, day, DatePickerButtonUpdater(positiveButton))

            dialog.setOnDismissListener(
                DatePickerDismissListener(
                    datePickerView,
                    dialogCallback,
                    dialog
                )
            )
            return dialog
        }

        /**
         * Inflates the update layout, fills its icon, title, version and content views, and puts
         * it in a dialog with positive and negative buttons reporting to callback. It differs from
         * createAppUpdateDialog only by the negative button. A null titleVersion leaves the
         * version text empty. With cancelable false, only the buttons close the dialog.
         */
        @JvmStatic
        fun createForceAppUpdateDialog(
            activity: Activity,
            iconRes: Int,
            titleRes: Int,
            titleVersion: String?,
            contentRes: Int,
            positiveTextRes: Int,
            negativeRes: Int,
            callback: MaterialDialog.Callback?,
            cancelable: Boolean
        ): Dialog {
            val view: View = activity.layoutInflater.inflate(R.layout.dialog_force_app_update, null)
            val mIconIv: AppCompatImageView = view.findViewById(R.id.iconIv)
            mIconIv.setImageResource(iconRes)
            val mTitleTv: AppCompatTextView = view.findViewById(R.id.titleTv)
            mTitleTv.setText(titleRes)
            val mVersion: AppCompatTextView = view.findViewById(R.id.versionTv)
            mVersion.text = titleVersion
            val mContentTv: AppCompatTextView = view.findViewById(R.id.contentTv)
            mContentTv.setText(contentRes)

            val builder = MaterialDialog.Builder(activity)
            builder.customView(view, false)
            builder.positiveText = builder.context.getText(positiveTextRes)
            builder.negativeText = builder.context.getText(negativeRes)
            builder.callback = callback
            builder.cancelable = cancelable

            return builder.build()
        }

        /**
         * Same layout and filling as createForceAppUpdateDialog but with only a positive button,
         * so whether the user can leave without pressing it depends on cancelable alone.
         */
        @JvmStatic
        fun createAppUpdateDialog(
            activity: Activity,
            iconRes: Int,
            titleRes: Int,
            titleVersion: String?,
            contentRes: Int,
            positiveTextRes: Int,
            callback: MaterialDialog.Callback?,
            cancelable: Boolean
        ): Dialog {
            val view: View = activity.layoutInflater.inflate(R.layout.dialog_force_app_update, null)
            val mIconIv: AppCompatImageView = view.findViewById(R.id.iconIv)
            mIconIv.setImageResource(iconRes)
            val mTitleTv: AppCompatTextView = view.findViewById(R.id.titleTv)
            mTitleTv.setText(titleRes)
            val mVersion: AppCompatTextView = view.findViewById(R.id.versionTv)
            mVersion.text = titleVersion
            val mContentTv: AppCompatTextView = view.findViewById(R.id.contentTv)
            mContentTv.setText(contentRes)

            val builder = MaterialDialog.Builder(activity)
            builder.customView(view, false)
            builder.positiveText = builder.context.getText(positiveTextRes)
            builder.callback = callback
            builder.cancelable = cancelable

            return builder.build()
        }

        /**
         * msg is the string resource for the body. The title and the OK and cancel labels are
         * fixed, and SignInCallback is given the context to act on the pressed button.
         */
        @JvmStatic
        fun createSignInDialog(context: Context, msg: Int): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.content(context.getText(msg))
            builder.title(R.string.sp_sign_in_continue)
            builder.positiveText(R.string.sp_label_ok)
            builder.negativeText(R.string.sp_label_cancel)
            builder.callback = SignInCallback(context)

            return builder.build()
        }

        /**
         * ScamWarningView is built with a constructor, not inflated, so onFinishInflate is called
         * directly here. The built dialog is handed back to the view with setDialog, which can
         * only happen after build.
         */
        @JvmStatic
        fun createScamWarningDialog(context: Context, cause: String?): MaterialDialog {
            val warningView = ScamWarningView(context, cause).apply {
                onFinishInflate()
            }
            val builder = MaterialDialog.Builder(context)
            builder.customView(warningView, false)
            val dialog = builder.build()
            warningView.setDialog(dialog)
            return dialog
        }

        /**
         * Shows a plain item list at once. A tap reaches the listener through ItemClickWrapper,
         * and listCallbackSingleChoice is cleared so the items callback is the only list callback
         * set.
         */
        @JvmStatic
        fun showListDialog(
            context: Context,
            content: Array<CharSequence>,
            listener: DialogItemClickListener?
        ) {
            val builder = MaterialDialog.Builder(context)
            builder.items(*content)
            builder.itemsCallback(ItemClickWrapper(listener))
            builder.listCallbackSingleChoice = null

            builder.show()
        }

        /**
         * Formats phoneNumber into the converted-login message and builds a text dialog with only
         * an OK button. The empty title is skipped, and negativeRes 0 leaves out the negative
         * button. DismissDialogCallback handles the OK press, and the caller's listener is set as
         * the dismiss listener, so it hears every way the dialog closes.
         */
        @JvmStatic
        fun createConvertedLoginDialog(
            context: Context,
            phoneNumber: String?,
            listener: DialogInterface.OnDismissListener?
        ): Dialog {
            val summary = AppTools.getStringFormat(
                R.string.sp_label_converted_login_number_message,
                phoneNumber
            )
            val dialog = createTextDialogWithCallback(
                context,
                "",
                summary,
                0,
                R.string.sp_label_ok,
                DismissDialogCallback()
            )

            dialog.setOnDismissListener(listener)

            return dialog
        }

        /**
         * Fills a VoucherInfoView with the formatted voucher amount, name and discount and wraps
         * it in an unshown dialog. Any exception while filling the view is logged, and null is
         * returned instead of a dialog, so callers must handle null.
         */
        @JvmStatic
        fun createVoucherInfoDialog(
            context: Context,
            voucher: Voucher,
            okListener: View.OnClickListener?
        ): Dialog? {
            val voucherInfoView = VoucherInfoView(context).apply {
                onFinishInflate()
            }

            // The builder is created only after the view was filled without an exception.
            var success = true

            try {
                voucherInfoView.titleView.text = AppTools.getStringFormat(
                    R.string.sp_label_voucher_info_title,
                    AppUtil.formatPrice(voucher.amount)
                )
                voucherInfoView.nameView.text = voucher.name

                // A discount of 0 or less leaves the price line empty; a discount of 500 shows the
                // description string with formatPrice(500).
                val discount = voucher.discount
                if (discount > 0) {
                    voucherInfoView.priceView.text = AppTools.getStringFormat(
                        R.string.sp_label_voucher_info_desc,
                        AppUtil.formatPrice(discount)
                    )
                } else {
                    voucherInfoView.priceView.text = ""
                }

                voucherInfoView.confirmButton.setOnClickListener(okListener)
            } catch (e: Exception) {
                AppLogger.logException(e)
                success = false
            }

            if (!success) {
                return null
            }

            val builder = MaterialDialog.Builder(context)
            builder.customView(voucherInfoView, false)
            return builder.build()
        }

        /**
         * Shows a cancelable dialog at once, with Cancel as the negative button and Reset password
         * as the positive one. A null or empty msg falls back to the default require-update text,
         * and ResetPasswordCallback receives the context and locale.
         */
        @JvmStatic
        fun showResetPasswordDialog(
            context: Context,
            msg: String?,
            locale: String?
        ) {
            showDialog(
                context,
                if (TextUtils.isEmpty(msg)) {
                    AppTools.getString(R.string.sp_login_require_update_password)
                } else {
                    msg
                },
                AppTools.getString(
                    R.string.sp_label_cancel
                ),
                AppTools.getString(R.string.sp_label_reset_password),
                ResetPasswordCallback(context, locale)
            )
        }

        /**
         * Same as createSimpleDialogWithCallback with no callback, so the builder's default button
         * handling stays in place.
         */
        @JvmStatic
        fun createSimpleDialog(
            context: Context,
            titleRes: Int,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int
        ): Dialog {
            return createSimpleDialogWithCallback(
                context,
                titleRes,
                messageRes,
                negativeRes,
                positiveRes,
                null
            )
        }

        /**
         * Always passes cancelable true; use createDialogWithResIds directly for a dialog that
         * must not be cancelled.
         */
        @JvmStatic
        fun createSimpleDialogWithCallback(
            context: Context, titleRes: Int, messageRes: Int,
            negativeRes: Int, positiveRes: Int, callback: MaterialDialog.Callback?
        ): Dialog {
            return createDialogWithResIds(context, titleRes, messageRes, negativeRes, positiveRes, callback, true)
        }

        /**
         * Each resource id of 0 leaves that part out; createConfirmDialog relies on this, passing
         * titleRes 0 for an untitled dialog. A null callback leaves the builder's default in
         * place. Unlike most builders here, no title or accent color is applied.
         */
        @JvmStatic
        fun createDialogWithResIds(
            context: Context,
            titleRes: Int,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            callback: MaterialDialog.Callback?,
            cancelable: Boolean
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.cancelable = cancelable
            if (titleRes != 0) {
                builder.title = context.getText(titleRes)
            }
            if (messageRes != 0) {
                builder.content(builder.context.getText(messageRes))
            }
            if (negativeRes != 0) {
                builder.negativeText = builder.context.getText(negativeRes)
            }
            if (positiveRes != 0) {
                builder.positiveText = builder.context.getText(positiveRes)
            }
            if (callback != null) {
                builder.callback = callback
            }

            // None of the callers shows the dialog it is handed, so it is shown here.
            return builder.show()
        }

        /**
         * A confirm dialog from string resources (message, negative and positive button); the
         * button clicks go to callback.
         */
        @JvmStatic
        fun createConfirmDialog(
            context: Context, messageRes: Int, negativeRes: Int, positiveRes: Int,
            callback: MaterialDialog.Callback?
        ): Dialog {
            return createDialogWithResIds(context, 0, messageRes, negativeRes, positiveRes, callback, true)
        }

        /**
         * Passes a null callback and cancelable true. A negativeRes or positiveRes of 0 leaves
         * that button out, and an empty title or message is skipped.
         */
        @JvmStatic
        fun createTextDialog(
            context: Context,
            title: String?,
            message: String?,
            negativeRes: Int,
            positiveRes: Int
        ): Dialog {
            return createTextDialogWithCallback(context, title, message, negativeRes, positiveRes, null)
        }

        /**
         * Only fixes cancelable to true before delegating to createTextDialogFull.
         */
        @JvmStatic
        fun createTextDialogWithCallback(
            context: Context,
            title: String?,
            message: String?,
            negativeRes: Int,
            positiveRes: Int,
            callback: MaterialDialog.ButtonCallback?
        ): Dialog {
            return createTextDialogFull(context, title, message, negativeRes, positiveRes, callback, true)
        }

        /**
         * Base of the text-dialog family. An empty title or message and a button resource of 0 are
         * left out, and a null callback keeps the builder's default. The dialog is returned
         * unshown and without the color styling most other builders here apply.
         */
        @JvmStatic
        fun createTextDialogFull(
            context: Context,
            title: String?,
            message: String?,
            negativeRes: Int,
            positiveRes: Int,
            callback: MaterialDialog.ButtonCallback?,
            cancelable: Boolean
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            builder.cancelable = cancelable
            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            if (!TextUtils.isEmpty(message)) {
                builder.content(message)
            }
            if (negativeRes != 0) {
                builder.negativeText = builder.context.getText(negativeRes)
            }
            if (positiveRes != 0) {
                builder.positiveText = builder.context.getText(positiveRes)
            }
            if (callback != null) {
                builder.callback = callback
            }

            return builder.build()
        }

        /** As above, with the OK/cancel listener told which button was clicked. */
        @JvmStatic
        fun createTextDialogFull(
            context: Context,
            title: String?,
            message: String?,
            negativeRes: Int,
            positiveRes: Int,
            listener: BaseOkCancelDialogFragment.OnClickListener,
            cancelable: Boolean
        ): Dialog {
            // The anonymous callback forwards only positive and negative presses; cancelling the
            // dialog does not reach the listener.
            return createTextDialogFull(context, title, message, negativeRes, positiveRes,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        listener.onPositiveButtonClick()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        listener.onNegativeButtonClick()
                    }
                }, cancelable)
        }

        /** A cancelable text dialog whose buttons go to callback, shown at once. */
        @JvmStatic
        fun createDialog(
            context: Context,
            title: String?,
            message: String?,
            negativeRes: Int,
            positiveRes: Int,
            callback: MaterialDialog.ButtonCallback?
        ): Dialog {
            val dialog = createTextDialogFull(context, title, message, negativeRes, positiveRes, callback, true)
            dialog.show()
            return dialog
        }

        /** Shows a message with two buttons from string resources; the clicks go to listener. */
        @JvmStatic
        fun showTwoButtonDialog(
            context: Context, messageRes: Int, negativeRes: Int, positiveRes: Int,
            cancelable: Boolean, listener: DialogListener?
        ): Dialog = createDialogWithButtons(
            context, null, context.getString(messageRes), context.getString(positiveRes),
            context.getString(negativeRes), cancelable, listener
        ).also { it.show() }

        /**
         * Takes the positive label before the negative one, unlike most builders here. An empty
         * negativeLabel gives a single positive button. The positive label is set in both
         * branches, even when it is empty. The listener is wrapped in DialogListenerWrapper, and
         * the dialog is returned unshown.
         */
        @JvmStatic
        fun createDialogWithButtons(
            context: Context,
            title: String?,
            message: String?,
            positiveLabel: String?,
            negativeLabel: String?,
            cancelable: Boolean,
            listener: DialogListener?
        ): Dialog {
            val builder = MaterialDialog.Builder(context)
            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            if (!TextUtils.isEmpty(message)) {
                builder.content(message)
            }
            if (!TextUtils.isEmpty(negativeLabel)) {
                builder.positiveText = positiveLabel
                builder.negativeText = negativeLabel
            } else {
                builder.positiveText = positiveLabel
            }

            builder.cancelable = cancelable
            builder.callback = DialogListenerWrapper(listener)

            return builder.build()
        }

        /**
         * Shows the confirmation dialog for WhatsApp 3rd party verification.
         *
         * @param context the [Context].
         * @param phone the phone number used for WhatsApp 3rd party verification, shown masked.
         * @param cancelText the cancel text string resource id.
         * @param confirmText the confirm text string resource id.
         * @param listener the result call back listener.
         */
        @JvmStatic
        fun showOtpWhatsAppConfirmDialog(
            context: Context,
            phone: String?,
            cancelText: Int,
            confirmText: Int,
            listener: DialogListener?
        ) {
            // A null or empty phone gives null here, and that null is what OtpConfirmationDialog
            // receives.
            val maskedPhone = if (phone.isNullOrEmpty()) null else PhoneNumberHelper.maskPhoneNumber(phone)
            val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
            val builder = f(context, title)
            val whatsappFormat = builder.c(R.string.sp_label_whatsapp).b()
            whatsappFormat.f = true
            (whatsappFormat.a as d.b).a()

            val message = builder.f()
            // The composed message, the icon and the masked number are passed in. show then takes
            // the confirm label before the cancel label and routes the result through
            // OtpConfirmationListener.
            val otpConfirmationCallbacks = OtpConfirmationDialog(
                context,
                message,
                R.drawable.ic_whatsapp,
                maskedPhone,
                false,
                null
            )
            otpConfirmationCallbacks.show(
                context.getString(confirmText),
                context.getString(cancelText),
                null,
                OtpConfirmationListener(listener)
            )
        }

        /**
         * True when both are null or both hold equal text, and false when only one is null: (null,
         * null) is true, ("a", null) is false, ("a", "a") is true.
         */
        @JvmStatic
        fun equalsNullSafe(str0: String?, str1: String?): Boolean {
            return str0 == null && str1 == null || str0 != null && str0 == str1
        }

        /**
         * Returns a new list with the items that pass shouldInclude, in their original order; the
         * input list is not changed, and an empty input gives an empty list.
         */
        @JvmStatic
        fun <T> filterList(list: List<T>, filter: ItemFilter<T>): List<T> {
            val result = ArrayList<T>()
            for (item in list) {
                if (filter.shouldInclude(item)) {
                    result.add(item)
                }
            }
            return result
        }

        /**
         * The platform API level as a decimal string, such as "33".
         */
        @JvmStatic
        val sdkVersion: String
            get() = Build.VERSION.SDK_INT.toString()

        /**
         * appVersion run through padVersionParts, giving a digits-only form of the version.
         */
        @JvmStatic
        val formattedAppVersion: String
            get() = padVersionParts(appVersion)

        /**
         * Splits on dots, pads every one-character part after the first with a leading zero, and
         * joins the parts with no separator. "1.2.13" gives "1", "02" and "13", so "10213". The
         * first part is never padded, and longer parts stay as they are. An inner empty part
         * becomes "0", so "1..2" gives "1002", and an empty input gives "".
         */
        @JvmStatic
        fun padVersionParts(base: String): String {
            val sb = StringBuilder()
            // Trailing empty parts are dropped, as String.split does
            for ((index, s) in base.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.withIndex()) {
                val part = if (s.length < 2 && index > 0) {
                    "0$s"
                } else {
                    s
                }
                sb.append(part)
            }
            return sb.toString()
        }

        /**
         * Keeps the text before the first "@"; a literal with no "@" comes back whole.
         */
        @JvmStatic
        val appVersion: String
            get() = "2.88.41".split("@")[0]

        @JvmStatic
        val fullVersion: String
            get() = appVersion + "." + ReactApplication.getInstance().bundleVersion

        /**
         * Read from the session store on every access, not cached here; the language, device id
         * and user id below work the same way.
         */
        @JvmStatic
        val locale: String
            get() = ShopeeApplication.getInstance().component.sessionStore().locale

        /** The version shown to the user: the app's version with the RN bundle's. */
        @JvmStatic
        fun getDisplayVersion(): String = fullVersion

        @JvmStatic
        fun getLanguage(): String = ShopeeApplication.getInstance().component.sessionStore().getLanguage()

        @JvmStatic
        fun getDeviceId(): String = ShopeeApplication.getInstance().component.sessionStore().getDeviceId()

        @JvmStatic
        val userId: String
            get() = ShopeeApplication.getInstance().component.sessionStore().userId

        /**
         * Parses the route URL extra as a Route and returns its "smtt" parameter. A route without
         * params or without that entry gives null. A null intent or missing extra gives "". Any
         * exception while parsing or reading is logged and also gives "".
         */
        @JvmStatic
        fun getSmttParamFromIntent(intent: Intent?): String? {
            try {
                val stringExtra = intent?.getStringExtra(AppRlIntentHelper.EXTRA_ROUTE_URL)
                val route = if (intent == null || stringExtra == null) {
                    null
                } else {
                    Route(stringExtra)
                }
                if (route != null) {
                    return route.params?.get("smtt")?.asString
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
            return ""
        }

        /**
         * 获取系统总内存大小
         *
         * @return 系统内存大小
         */
        @JvmStatic
        fun getTotalMemory(): Long {
            // /proc/meminfo读出的内核信息进行解释
            val memInfoPath = "/proc/meminfo"
            // Declared outside the try so the finally block can close the reader however the try
            // ends.
            var localBufferedReader: BufferedReader? = null
            try {
                // With a first line of "MemTotal:   517468 kB", the split gives "MemTotal:",
                // "517468" and "kB", and the result is 517468.
                val fileReader = FileReader(memInfoPath)
                localBufferedReader = BufferedReader(fileReader)
                // 载入文件来得都是一行的数据，即MemTotal	517468 kB
                // 读入meminfo的第一行，用以获取系统总内存大小
                val firstLine = localBufferedReader.readLine()
                //以一个或多个空白符作为分隔符
                val parts = firstLine.split("\\s+".toRegex())
                // 获得系统总内存，单位KB
                return parts[1].toLong()
            } catch (e: FileNotFoundException) {
                // A missing file or a read error prints the stack trace and falls through to the
                // -1 return.
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // 关闭输入流
                if (localBufferedReader != null) {
                    try {
                        localBufferedReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // -1 marks that the total could not be read.
            return -1L
        }

        /**
         * Shows the account banned dialog;
         *
         * @param context Application [Context]
         * @param appRouter [AppRouter] handed to the button callback
         * @param suspensionReason The content shown in message box
         * @param callback          [MaterialDialog.Callback] wrapped by the button callback
         */
        @JvmStatic
        fun showAccountBannedDialog(
            context: Context,
            appRouter: AppRouter?,
            suspensionReason: String?,
            callback: MaterialDialog.Callback?
        ) {
            // Not cancelable, so only the buttons close it: Learn more as negative and OK as
            // positive, both handled by TrackedDialogCallback built from callback and appRouter.
            // An empty suspensionReason falls back to the default banned text, and the empty title
            // is left out.
            createTextDialogFull(
                context, "", if (TextUtils.isEmpty(suspensionReason)) {
                    AppTools.getString(R.string.sp_error_account_banned)
                } else {
                    suspensionReason
                }, R.string.sp_label_learn_more, R.string.sp_label_ok,
                TrackedDialogCallback(
                    callback,
                    appRouter
                ), false
            ).show()
        }

        /**
         * Shows the device limit dialog;
         *
         * @param context Application [Context]
         * @param appRouter [AppRouter] handed to the button callback
         * @param suspensionReason The content shown in message box
         * @param callback          [MaterialDialog.Callback] wrapped by the button callback
         */
        @JvmStatic
        fun showDeviceLimitDialog(
            context: Context,
            appRouter: AppRouter?,
            suspensionReason: String?,
            callback: MaterialDialog.Callback?
        ) {
            // Same layout and callback as the account banned dialog, with the device-limit text as
            // the fallback message.
            createTextDialogFull(
                context, "", if (TextUtils.isEmpty(suspensionReason)) {
                    AppTools.getString(R.string.sp_login_device_limit)
                } else {
                    suspensionReason
                }, R.string.sp_label_learn_more, R.string.sp_label_ok,
                TrackedDialogCallback(
                    callback,
                    appRouter
                ), false
            ).show()
        }

        /**
         * Null and empty lists both count as empty.
         */
        @JvmStatic
        fun <T> isListEmpty(list: List<T>?): Boolean {
            return list == null || list.isEmpty()
        }

        /**
         * Always returns a new list: empty for null or empty input, otherwise mapper.map applied
         * to each element in order.
         */
        @JvmStatic
        fun <T, K> mapList(fromList: List<K>?, mapper: ObjectMapper<T, K>): List<T> {
            val toList = ArrayList<T>()
            if (!isListEmpty(fromList)) {
                // The !! cannot throw, because isListEmpty has already ruled out null.
                for (fromObject in fromList!!) {
                    toList.add(mapper.map(fromObject))
                }
            }
            return toList
        }

        /**
         * Builds an unshown dialog holding one padded MaterialEditText for a report description.
         * The 250-character cap is set twice: setMaxCharacters sets the widget's limit, and
         * LengthFilter stops input past it. LengthValidator carries the length error text.
         * autoDismiss is off, so a button press does not close the dialog by itself, and
         * ReportCallback receives both the listener and the input field.
         */
        @JvmStatic
        fun createReportDialog(
            context: Context,
            titleRes: Int, negativeRes: Int,
            positiveRes: Int, listener: ReportDialogListener?
        ): Dialog {
            val container = FrameLayout(context)
            val input = MaterialEditText(context).apply {
                setFloatingLabelText(AppTools.getString(R.string.sp_description))
                setMaxCharacters(250)
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(250))
                hint = AppTools.getString(R.string.sp_leave_a_comment)
                addValidator(LengthValidator(AppTools.getString(R.string.sp_err_report_length)))
            }

            val paddingH = DimensionHelper.PADDING_HORIZONTAL
            val paddingV = DimensionHelper.PADDING_VERTICAL
            container.setPadding(paddingH, paddingV, paddingH, paddingV)
            container.addView(input)

            val builder = MaterialDialog.Builder(context)
            builder.customView(container, false)
            builder.title = builder.context.getText(titleRes)
            builder.positiveText = builder.context.getText(positiveRes)
            builder.negativeText = builder.context.getText(negativeRes)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.autoDismiss = false
            builder.callback = ReportCallback(listener, input)
            val dialog = builder.build()

            return dialog
        }

        /**
         * Resolves the three resources and shows an untitled, cancelable dialog at once through
         * showDialog.
         */
        @JvmStatic
        fun showSimpleDialog(
            context: Context,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            listener: DialogListener?
        ) {
            showDialog(
                context,
                AppTools.getString(messageRes),
                AppTools.getString(negativeRes),
                AppTools.getString(positiveRes),
                listener
            )
        }

        /**
         * Like showSimpleDialog, but the caller decides whether the dialog can be cancelled.
         */
        @JvmStatic
        fun showCancelableDialog(
            context: Context,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            cancelable: Boolean,
            listener: DialogListener?
        ) {
            showDialogInternal(
                context,
                AppTools.getString(messageRes),
                AppTools.getString(negativeRes),
                AppTools.getString(positiveRes),
                listener,
                cancelable
            )
        }

        /**
         * Fixes cancelable to true before delegating to showDialogInternal.
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            message: String?,
            negative: String?,
            positive: String?,
            listener: DialogListener?
        ) {
            showDialogInternal(context, message, negative, positive, listener, true)
        }

        /**
         * Shows at once with no title. An empty label leaves its button out, and a null listener
         * leaves the builder's default callback in place.
         */
        @JvmStatic
        fun showDialogInternal(
            context: Context, message: String?, negative: String?,
            positive: String?, listener: DialogListener?, cancelable: Boolean
        ) {
            val builder = MaterialDialog.Builder(context)
            builder.content(message)
            builder.cancelable = cancelable
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))

            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }

            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText = negative
            }

            if (listener != null) {
                builder.callback = DialogListenerAdapter(listener)
            }

            builder.show()
        }

        /** A confirm dialog of string resources: the message and its two buttons. */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            listener: DialogListener?
        ) {
            showSimpleDialog(context, messageRes, negativeRes, positiveRes, listener)
        }

        /** A titled message with two buttons; the clicks go to listener. */
        @JvmStatic
        fun showTitledConfirmDialog(
            context: Context,
            title: String?,
            message: String?,
            negative: String?,
            positive: String?,
            listener: DialogListener?
        ) {
            val builder = MaterialDialog.Builder(context)
            // Unlike most builders here, the title and both labels are set without any emptiness
            // check.
            builder.title = title
            builder.content(message)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.negativeText = negative
            builder.positiveText = positive
            if (listener != null) {
                builder.callback = DialogListenerAdapter(listener)
            }
            builder.show()
        }

        /** A titled message of string resources; a button whose resource is 0 is left out. */
        @JvmStatic
        fun showInfoDialog(context: Context, titleRes: Int, messageRes: Int, negativeRes: Int, positiveRes: Int) {
            val builder = MaterialDialog.Builder(context)
            // The title and message resources are resolved without a check for 0; only the button
            // resources may be 0. No callback is set.
            builder.title = AppTools.getString(titleRes)
            builder.content(AppTools.getString(messageRes))
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            if (negativeRes != 0) {
                builder.negativeText = AppTools.getString(negativeRes)
            }
            if (positiveRes != 0) {
                builder.positiveText = AppTools.getString(positiveRes)
            }
            builder.show()
        }

        /** A dialog with a title, a message and one button, whose presses go to callback. */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            title: String?,
            message: String?,
            positive: String?,
            callback: MaterialDialog.ButtonCallback
        ) {
            val builder = MaterialDialog.Builder(context)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            if (!TextUtils.isEmpty(title)) {
                builder.title = title
            }
            if (!TextUtils.isEmpty(message)) {
                builder.content(message)
            }
            // Only a positive label is ever added, so the dialog has at most one button.
            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }
            builder.callback = callback
            builder.show()
        }

        /**
         * Asks to verify the phone number by SMS: messageRes takes the masked number, positiveRes
         * names the button that goes on.
         */
        @JvmStatic
        fun showSmsConfirmDialog(
            context: Context,
            phone: String?,
            messageRes: Int,
            positiveRes: Int,
            listener: DialogListener?
        ) {
            // A null or empty phone is formatted into messageRes as "" rather than null, so the
            // message never reads "null". The cancel label is fixed.
            val maskedPhone = if (phone.isNullOrEmpty()) "" else PhoneNumberHelper.maskPhoneNumber(phone)
            showDialog(
                context,
                context.getString(messageRes, maskedPhone),
                AppTools.getString(R.string.sp_label_cancel),
                context.getString(positiveRes),
                listener
            )
        }

        /**
         * The phone number (feature) already has an account: offers to log in to it; the login
         * page opens on the positive button, after callback.
         */
        @JvmStatic
        fun showAuthDialog(context: Context, navigator: AppRouter, feature: String?, callback: MaterialDialog.ButtonCallback) {
            // A null feature is formatted as "". This method and showAuthAlternativeDialog differ
            // only in the message passed to showLoginOffer.
            showLoginOffer(context, navigator, context.getString(R.string.sp_label_account_exists_phone, feature ?: ""), callback)
        }

        /** The email (feature) already has an account: offers to log in to it instead. */
        @JvmStatic
        fun showAuthAlternativeDialog(context: Context, navigator: AppRouter, feature: String?, callback: MaterialDialog.ButtonCallback) {
            showLoginOffer(context, navigator, context.getString(R.string.sp_label_account_exists_email, feature ?: ""), callback)
        }

        /**
         * Shows at once with Cancel and Log in buttons. On positive, the caller's callback runs
         * first and the login page opens after it; on negative, only the callback runs. Cancelling
         * the dialog calls neither.
         */
        private fun showLoginOffer(context: Context, navigator: AppRouter, message: String, callback: MaterialDialog.ButtonCallback) {
            val builder = MaterialDialog.Builder(context)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            builder.content(message)
            builder.negativeText = AppTools.getString(R.string.sp_label_cancel)
            builder.positiveText = AppTools.getString(R.string.sp_label_login)
            builder.callback = object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    callback.onPositive(dialog)
                    navigator.openLoginPage()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    callback.onNegative(dialog)
                }
            }
            builder.show()
        }

        /**
         * Resolves the three resources and shows a dialog at once, dropping any button whose
         * resolved label is empty. Presses go through DialogButtonWrapper and cancels through
         * DialogCancelWrapper, both created even when the listeners are null.
         */
        @JvmStatic
        fun showDialogWithTwoButtons(
            context: Context,
            messageRes: Int,
            negativeRes: Int,
            positiveRes: Int,
            listener: DialogListener?,
            cancelListener: DialogCancelListener?
        ) {
            val msg = AppTools.getString(messageRes)
            val negative = AppTools.getString(negativeRes)
            val positive = AppTools.getString(positiveRes)
            val builder = MaterialDialog.Builder(context)
            builder.content(msg)
            builder.titleColor(AppTools.getColor(R.color.black87))
            builder.accentColor(AppTools.getColor(R.color.primary))
            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText = positive
            }
            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText = negative
            }
            builder.callback = DialogButtonWrapper(listener)
            builder.cancelListener = DialogCancelWrapper(cancelListener)
            builder.show()
        }
    }
}
