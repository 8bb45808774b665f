/*
 * Drives the email and password sign-in screen and routes the user according to the login result.
 * Tapping login validates the fields. Only when both pass is a LoginRequest sent through the
 * injected LoginSignupProvider, with a progress dialog shown until a callback dismisses it. Users
 * with a verified mobile number are stored through mLoginManager and sent to MainActivity in a
 * fresh task. Other users go to VerifyMobileActivity carrying their user id. The sign-up and
 * forgot-password buttons open their screens directly.
 */
package com.quavanor.ui.authentication

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import android.content.Intent

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.LoginRequest
import com.quavanor.api.response.LoginResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.utils.Utils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {

    @Inject
    lateinit var loginSignupProvider: LoginSignupProvider
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        (application as App).daggerComponent.inject(this)
        progressDialog = ProgressDialog(this)
        button_login?.setOnClickListener {
            onClickLogin()
        }

        button_signup?.setOnClickListener {
            startActivity(Intent(this, SignupActivity::class.java))
        }
        button_forgot_password?.setOnClickListener {
            // No user_id is passed, so the verification screen treats this as the password-reset
            // path and later opens SetPasswordActivity.
            startActivity(Intent(this, VerifyMobileActivity::class.java))
        }
    }

    private fun onClickLogin() {
        // Email is checked first and the method returns on the first failure, so only one field
        // shows an error at a time.
        if (!Utils.isValidEmail(edit_text_email?.text.toString())) {
            edit_text_email?.requestFocus()
            edit_text_email?.error = getString(R.string.email_validation_msg)
            return
        } else if (TextUtils.isEmpty(edit_text_password?.text.toString())) {
            edit_text_password?.requestFocus()
            edit_text_password?.error = getString(R.string.password_validation_msg)
            return
        }

        loginAPiCall()
    }

    private fun loginAPiCall() {
        val request = LoginRequest()
        // The trim removes leading and trailing characters at or below a space, which covers
        // whitespace and control characters.
        request.emailId = edit_text_email?.text.toString().trim { it <= ' ' }
        request.password = edit_text_password?.text.toString().trim { it <= ' ' }
        progressDialog.setMessage("Please wait....")
        progressDialog.show()

        // Each callback dismisses the dialog before doing anything else.
        loginSignupProvider.login(request, object : ProviderResult<LoginResponse> {
            override fun success(result: LoginResponse) {
                Log.d(TAG, "success: $result")
                progressDialog.dismiss()
                Toast.makeText(this@LoginActivity, "Login success", Toast.LENGTH_SHORT).show()
                if (result.isVerifiedMobileNumber) {
                    mLoginManager.updateUser(result)
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back
                    // on the dashboard cannot return to this screen.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else {
                    // The user id makes the verification screen send it with the OTP request and
                    // then open OTPActivity. Finishing here leaves its Back handler to relaunch
                    // login.
                    val intent = Intent(this@LoginActivity, VerifyMobileActivity::class.java)
                    intent.putExtra("user_id", result.userID)
                    startActivity(intent)
                    finish()
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog.dismiss()
                Toast.makeText(this@LoginActivity, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        val TAG = LoginActivity::class.java.simpleName
    }
}
