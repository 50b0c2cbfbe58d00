package com.dalveren.app.ui.auth2.otp3rd.confirmation

import com.dalveren.app.ui.auth2.tracking.OtpTracker

/**
 * The logic of the OTP page's third-party channel confirmation (see [OtpConfirmationDialog]),
 * built once per OTP tracking session, which it reports through.
 */
class ConfirmationPresenter(val tracker: OtpTracker)
