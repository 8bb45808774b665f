/*
 * Collects a mobile number, requests an OTP for it, and picks the next screen based on whether a
 * user id came in the launching intent. An id of 0 means the forgot-password path, which leads to
 * SetPasswordActivity. A nonzero id means a login that still needs phone verification, which leads
 * to OTPActivity. The ccp country picker is bound to the phone field for formatting, and its
 * selected country name is kept in countryCode. Back always returns to LoginActivity.
 */
package com.quavanor.ui.authentication

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.GetOTPRequest
import com.quavanor.api.response.GetOtpResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_verify_mobile.*

open class VerifyMobileActivity : BaseActivity() {

    @Inject
    lateinit var mLoginSignupProvider: LoginSignupProvider

    private var countryCode: String? = null

    // Zero means no user id. It decides both whether userid is sent and which screen follows a
    // successful request.
    private var mUserId: Long = 0

    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile)
        (application as App).daggerComponent.inject(this)
        initUI()
    }

    private fun initUI() {
        // A missing extra yields 0, as happens when this screen is opened from the forgot-password
        // button.
        mUserId = intent.getLongExtra("user_id", 0)
        progressDialog = ProgressDialog(this)
        // Binds the picker to the number field so typed digits are auto-formatted for the selected
        // country.
        ccp!!.registerPhoneNumberTextView(edtPhoneNumber)
        ccp!!.enablePhoneAutoFormatter(true)
        ccp!!.setOnCountryChangeListener { selectedCountry ->
            countryCode = selectedCountry.name
        }

        buttonNext?.setOnClickListener(View.OnClickListener {
            onClickNextButton()
        })
    }

    fun onClickNextButton() {
        // Formatting inserts spaces, so all whitespace is removed before counting. For example,
        // "98765 43210" becomes ten characters and passes, while any other length shows the error.
        val phoneNumberWithoutSpaces = edtPhoneNumber!!.text!!.toString().trim { it <= ' ' }.replace("\\s+".toRegex(), "")
        if (phoneNumberWithoutSpaces.length != 10) {
            edtPhoneNumber!!.error = getString(R.string.error_mobile_number)
        } else {
            getOtpApiCall(phoneNumberWithoutSpaces)
        }
    }

    // Brings an existing LoginActivity to the front, clearing screens above it, and hands the user
    // id back.
    override fun onBackPressed() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("user_id", mUserId)
        startActivity(intent)
        finish()
    }

    private fun getOtpApiCall(mobile: String) {
        val request = GetOTPRequest()
        request.mobile = mobile
        // Only the login path sends userid; the reset path sends the number alone.
        if (mUserId != 0L) {
            request.userid = mUserId.toString()
        }
        progressDialog.setMessage("Please wait....")
        progressDialog.show()

        mLoginSignupProvider.getOTP(request, object : ProviderResult<GetOtpResponse> {
            override fun success(result: GetOtpResponse) {
                Log.d(TAG, "success: $result")
                progressDialog.dismiss()
                val intent: Intent
                if (mUserId == 0L) {
                    intent = Intent(App.getInstance(), SetPasswordActivity::class.java)
                } else {
                    intent = Intent(App.getInstance(), OTPActivity::class.java)
                    intent.putExtra("user_id", mUserId)
                }
                // Both destinations receive the number, and finishing removes this screen from the
                // back stack.
                intent.putExtra("mobile_number", mobile)
                startActivity(intent)
                finish()
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog.dismiss()
                Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        val TAG = VerifyMobileActivity::class.java.simpleName
    }
}
