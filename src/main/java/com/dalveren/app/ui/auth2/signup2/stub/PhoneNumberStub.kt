/*
 * Gives the phone-number step its input field and continue button, inflating the stub the first
 * time either one is read.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.ViewStub
import android.widget.TextView
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

class PhoneNumberStub(viewStub: ViewStub) : InflatableStub(viewStub) {

    private var mPhoneNumberInput: CustomRobotoEditText? = null
        get() {
            // Reading either backing field triggers inflation, which runs onInflate to fill both
            // fields before the value is returned.
            inflate()
            return field
        }
    private var mContinueButton: TextView? = null
        get() {
            inflate()
            return field
        }

    val phoneNumberInput get() = mPhoneNumberInput!!
    val continueButton get() = mContinueButton!!

    override fun onInflate() {
        mPhoneNumberInput = view!!.findViewById(R.id.edtPhoneNumber)
        mContinueButton = view!!.findViewById(R.id.btnContinue)
    }

}
