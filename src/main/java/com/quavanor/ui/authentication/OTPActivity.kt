/*
 * Runs the screen where a user enters a four-digit one-time code, sends it for checking, and opens
 * the dashboard once it passes. The real input lives in one hidden field. Its text watcher copies
 * each digit into four visible boxes and moves the highlight to the next box to fill. A key
 * listener turns a delete press into trimming the hidden field. A focus listener sends any tap on
 * a box back to the hidden field. onCreate needs its order: the layout is inflated and the
 * dependencies are injected, then init() finds the views, the listeners are attached, and the
 * input is cleared. The verify and resend buttons call the injected provider, and both share one
 * progress dialog.
 */
package com.quavanor.ui.authentication

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.GetOTPRequest
import com.quavanor.api.request.UpdatePhoneNumberRequest
import com.quavanor.api.request.VerifyOTPRequest
import com.quavanor.api.response.GetOtpResponse
import com.quavanor.api.response.LoginResponse
import com.quavanor.api.response.UpdatePhoneNumberResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.utils.SharedPref

import javax.inject.Inject

/**
 * One instance acts as the focus, key and text listener for all five fields, so each callback
 * tells the fields apart by view id.
 */
class OTPActivity() : BaseActivity(), View.OnFocusChangeListener, View.OnKeyListener,
    TextWatcher {
    /**
     * The four visible boxes stay null until init() runs, and every later use dereferences them
     * with !!, so they must be looked up before any listener or reset runs.
     */
    private var mPinForthDigitEditText: EditText? = null
    private var mPinThirdDigitEditText: EditText? = null
    private var mPinSecondDigitEditText: EditText? = null
    private var mPinFirstDigitEditText: EditText? = null
    /**
     * Holds the digits the user actually typed; the visible boxes are rebuilt from it on every
     * change.
     */
    private var mPinHiddenEditText: EditText? = null
    /**
     * Both values come from the launching intent in init() and go with every verify and resend
     * request; the user id stays 0 if the extra is absent.
     */
    private var mMobileNumber: String? = null
    private var mUserId: Long = 0

    /**
     * Filled by the Dagger component in onCreate, so nothing may use it before that inject call.
     */
    @Inject
    lateinit var mLoginSignupProvider: LoginSignupProvider
    @Inject
    lateinit var sharedPref: SharedPref

    /**
     * Built again from the four boxes on each verify tap and emptied by resetOTP.
     */
    internal var OTP = ""

    /**
     * Created in init(); the verify and resend calls both show it, and each of their callbacks
     * dismisses it.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Reads the auth token and the mobile number from shared preferences, not from mMobileNumber.
     * A status of "PASS", in any letter case, opens MainActivity and leaves this activity on the
     * stack; any other status shows the server message.
     */
    private fun updateUserMobileNumber() {

        val updatePhoneNumberRequest = UpdatePhoneNumberRequest()
        updatePhoneNumberRequest.authToken = sharedPref.getStringData("AuthToken")
        updatePhoneNumberRequest.mobile = sharedPref.getStringData("MOBILE")
        mLoginSignupProvider.updatePhoneNumber(
            updatePhoneNumberRequest,
            object : ProviderResult<UpdatePhoneNumberResponse> {
                override fun success(response: UpdatePhoneNumberResponse) {
                    if (response.status!!.equals("PASS", true)) {
                        Toast.makeText(
                            this@OTPActivity,
                            "Registered Successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@OTPActivity, MainActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@OTPActivity, response.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun failure(errorMessage: String) {
                    Toast.makeText(this@OTPActivity, errorMessage, Toast.LENGTH_SHORT).show()
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps the layout in MainLayout rather than setting the layout id, so that its onMeasure
        // can watch for height changes.
        setContentView(MainLayout(this, null))

        (application as App).daggerComponent.inject(this)
        init()
        setPINListeners()
        // Runs after the listeners are attached, so clearing the hidden field goes through
        // onTextChanged with length 0 and highlights box one.
        resetOTP()
    }

    private fun init() {
        mUserId = getIntent().getLongExtra("user_id", 0)
        mMobileNumber = getIntent().getStringExtra("mobile_number");
        progressDialog = ProgressDialog(this)

        mPinFirstDigitEditText = findViewById(R.id.pin_first_edittext)
        mPinSecondDigitEditText = findViewById(R.id.pin_second_edittext)
        mPinThirdDigitEditText = findViewById(R.id.pin_third_edittext)
        mPinForthDigitEditText = findViewById(R.id.pin_forth_edittext)
        mPinHiddenEditText = findViewById(R.id.pin_hidden_edittext)
        // These three lookups use safe calls, so a layout without one of these views simply gets
        // no listener for it.
        findViewById<ImageView>(R.id.back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickBackButton()
            }
        })
        findViewById<Button>(R.id.buttonVerify)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickVerifyButton()
            }
        })

        findViewById<TextView>(R.id.buttonResendOtp)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onClickResendButton()
            }
        })
    }

    /**
     * Whichever box gains focus, focus and the keyboard move to the hidden field, so typed
     * characters always land there; all four cursors are made visible. Losing focus, or focus on
     * any other id, does nothing.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {

            R.id.pin_first_edittext -> if (hasFocus) {
                setFocus(mPinHiddenEditText)
                showSoftKeyboard(mPinHiddenEditText)
                mPinSecondDigitEditText!!.isCursorVisible = true
                mPinThirdDigitEditText!!.isCursorVisible = true
                mPinForthDigitEditText!!.isCursorVisible = true
                mPinFirstDigitEditText!!.isCursorVisible = true


            }

            R.id.pin_second_edittext -> {
                if (hasFocus) {
                    setFocus(mPinHiddenEditText)
                    showSoftKeyboard(mPinHiddenEditText)
                    mPinFirstDigitEditText!!.isCursorVisible = true
                    mPinThirdDigitEditText!!.isCursorVisible = true
                    mPinForthDigitEditText!!.isCursorVisible = true
                    mPinSecondDigitEditText!!.isCursorVisible = true

                }

            }

            R.id.pin_third_edittext -> {
                if (hasFocus) {
                    setFocus(mPinHiddenEditText)
                    showSoftKeyboard(mPinHiddenEditText)
                    mPinFirstDigitEditText!!.isCursorVisible = true
                    mPinSecondDigitEditText!!.isCursorVisible = true
                    mPinForthDigitEditText!!.isCursorVisible = true
                    mPinThirdDigitEditText!!.isCursorVisible = true
                }
            }

            R.id.pin_forth_edittext -> {
                if (hasFocus) {
                    setFocus(mPinHiddenEditText)
                    showSoftKeyboard(mPinHiddenEditText)
                    mPinFirstDigitEditText!!.isCursorVisible = true
                    mPinSecondDigitEditText!!.isCursorVisible = true
                    mPinThirdDigitEditText!!.isCursorVisible = true
                    mPinForthDigitEditText!!.isCursorVisible = true
                }
            }
        }

    }

    /**
     * Only a key-down of delete on the hidden field is handled. The box at the current length is
     * cleared and highlighted, then the last character is cut. Example: "572" has length 3, so box
     * three is cleared and "57" remains. Returning true consumes the key, so the field does not
     * delete a second character. Other keys return false and get normal handling. On an empty
     * field only the selection is reset.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (v.id) {

                R.id.pin_hidden_edittext -> if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (mPinHiddenEditText!!.text.length == 4) {
                        mPinForthDigitEditText!!.setText("")
                        setFocusedPinBackground(mPinForthDigitEditText, 4)
                    } else if (mPinHiddenEditText!!.text.length == 3) {
                        mPinThirdDigitEditText!!.setText("")
                        setFocusedPinBackground(mPinThirdDigitEditText, 3)
                    } else if (mPinHiddenEditText!!.text.length == 2) {
                        mPinSecondDigitEditText!!.setText("")
                        setFocusedPinBackground(mPinSecondDigitEditText, 2)
                    } else if (mPinHiddenEditText!!.text.length == 1) {
                        mPinFirstDigitEditText!!.setText("")
                        setFocusedPinBackground(mPinFirstDigitEditText, 1)
                    }
                    // This setText fires onTextChanged again, which redraws the boxes for the
                    // shorter length; for "57" it highlights box three and clears it, which
                    // matches the step above.
                    if (mPinHiddenEditText!!.length() > 0) mPinHiddenEditText!!.setText(
                        mPinHiddenEditText!!.text.subSequence(
                            0,
                            mPinHiddenEditText!!.length() - 1
                        )
                    )
                    // setText puts the cursor at the start; the next digit belongs at the end.
                    mPinHiddenEditText!!.setSelection(mPinHiddenEditText!!.length())
                    return true
                }
            }
        }
        return false
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * The hidden field holds the real input, and the four visible boxes only mirror it. This is
     * called once per change to that field. Every box up to the current length is written, so a
     * code pasted in one change fills all of them. Example: typing "5", then "7" sets box one to 5
     * on the first call and boxes one and two to 5 and 7 on the second. Lengths above 4 change no
     * box.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        setDefaultPinBackground(mPinFirstDigitEditText)
        setDefaultPinBackground(mPinSecondDigitEditText)
        setDefaultPinBackground(mPinThirdDigitEditText)
        setDefaultPinBackground(mPinForthDigitEditText)
        val digitsCount = s.length
        if (digitsCount == 0) {
            setFocusedPinBackground(mPinFirstDigitEditText, 1)
            mPinFirstDigitEditText!!.setText("")
        } else if (digitsCount == 1) {
            setFocusedPinBackground(mPinSecondDigitEditText, 2)
            mPinFirstDigitEditText!!.setText("" + s[0])
            mPinSecondDigitEditText!!.setText("")
            mPinThirdDigitEditText!!.setText("")
            mPinForthDigitEditText!!.setText("")
        } else if (digitsCount == 2) {
            setFocusedPinBackground(mPinThirdDigitEditText, 3)
            mPinFirstDigitEditText!!.setText("" + s[0])
            mPinSecondDigitEditText!!.setText("" + s[1])
            mPinThirdDigitEditText!!.setText("")
            mPinForthDigitEditText!!.setText("")
        } else if (digitsCount == 3) {
            // With three digits the highlight moves to box four, the next one to fill.
            setFocusedPinBackground(mPinForthDigitEditText, 4)
            mPinFirstDigitEditText!!.setText("" + s[0])
            mPinSecondDigitEditText!!.setText("" + s[1])
            mPinThirdDigitEditText!!.setText("" + s[2])
            mPinForthDigitEditText!!.setText("")
        } else if (digitsCount == 4) {
            // With four digits the highlight stays on box four and the keyboard is hidden.
            setFocusedPinBackground(mPinForthDigitEditText, 4)
            mPinFirstDigitEditText!!.setText("" + s[0])
            mPinSecondDigitEditText!!.setText("" + s[1])
            mPinThirdDigitEditText!!.setText("" + s[2])
            mPinForthDigitEditText!!.setText("" + s[3])
            hideSoftKeyboard(mPinForthDigitEditText)
        } else if (digitsCount > 4) {

        }
    }

    /**
     * The code is read from the visible boxes, not from the hidden field. Empty boxes add nothing,
     * so boxes 5, 7, 2 and an empty fourth send "572".
     */
    private fun onClickVerifyButton() {
        OTP =
            mPinFirstDigitEditText!!.text.toString() + mPinSecondDigitEditText!!.text.toString() + mPinThirdDigitEditText!!.text.toString() + mPinForthDigitEditText!!.text.toString()

        verifyOtpApiCall(OTP)
    }

    fun onClickResendButton() {
        // Asks again for the number from the intent extra; a successful reply clears the input
        // through resetOTP.
        getOtpApiCall(mMobileNumber)
    }

    /**
     * A pinNumber from 1 to 4 gives that box the focused drawable and the other three the normal
     * one. Any other number leaves the boxes alone, and only editText is set below. Each call
     * loads new drawables from resources.
     */
    private fun setFocusedPinBackground(editText: EditText?, pinNumber: Int) {
        if (pinNumber == 1) {
            setViewBackground(
                mPinFirstDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_focused)
            )
            setViewBackground(
                mPinSecondDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinThirdDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinForthDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
        } else if (pinNumber == 2) {
            setViewBackground(
                mPinFirstDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinSecondDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_focused)
            )
            setViewBackground(
                mPinThirdDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinForthDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
        } else if (pinNumber == 3) {
            setViewBackground(
                mPinFirstDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinSecondDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(
                mPinThirdDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_focused)
            )
            setViewBackground(mPinForthDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
        } else if (pinNumber == 4) {
            setViewBackground(mPinFirstDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(
                mPinSecondDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_normal)
            )
            setViewBackground(mPinThirdDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(
                mPinForthDigitEditText,
                resources.getDrawable(R.drawable.bg_otp_focused)
            )
        }

        // In every call in this class the box passed matches pinNumber, so this sets the same
        // focused drawable on it again.
        setViewBackground(editText, resources.getDrawable(R.drawable.bg_otp_focused))
    }

    private fun setDefaultPinBackground(editText: EditText?) {
    }

    private fun setPINListeners() {
        // The text watcher goes only on the hidden field and the focus listener only on the boxes.
        // The key listener goes on all five, but onKey acts only for the hidden field.
        mPinHiddenEditText!!.addTextChangedListener(this)
        mPinFirstDigitEditText!!.onFocusChangeListener = this
        mPinSecondDigitEditText!!.onFocusChangeListener = this
        mPinThirdDigitEditText!!.onFocusChangeListener = this
        mPinForthDigitEditText!!.onFocusChangeListener = this
        mPinFirstDigitEditText!!.setOnKeyListener(this)
        mPinSecondDigitEditText!!.setOnKeyListener(this)
        mPinThirdDigitEditText!!.setOnKeyListener(this)
        mPinForthDigitEditText!!.setOnKeyListener(this)
        mPinHiddenEditText!!.setOnKeyListener(this)
    }

    private fun resetOTP() {
        OTP = ""
        // Clearing the hidden field first fires onTextChanged with length 0, which empties box one
        // and highlights it. The lines below then empty the other boxes directly.
        mPinHiddenEditText!!.setText("")
        mPinForthDigitEditText!!.setText("")
        mPinThirdDigitEditText!!.setText("")
        mPinSecondDigitEditText!!.setText("")
        mPinFirstDigitEditText!!.setText("")
    }

    /**
     * A null view or drawable leaves the view unchanged. On API 16 and above the background
     * property is used; older versions use setBackgroundDrawable.
     */
    fun setViewBackground(view: View?, background: Drawable?) {
        if (view == null || background == null) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = background
        } else {
            view.setBackgroundDrawable(background)
        }
    }

    /**
     * Does nothing for null; the keyboard is hidden through the field's window token.
     */
    fun hideSoftKeyboard(editText: EditText?) {
        if (editText == null) {
            return
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Does nothing for null; asks the input method to show the keyboard for this field.
     */
    fun showSoftKeyboard(editText: EditText?) {
        if (editText == null) {
            return
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    companion object {
        val TAG = OTPActivity::class.java.simpleName
        /**
         * The field is made focusable in touch mode before requestFocus, so the request can
         * succeed while the device is in touch mode.
         */
        fun setFocus(editText: EditText?) {
            if (editText == null) {
                return
            }

            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
        }
    }

    private fun onClickBackButton() {
        val intent = Intent(this, LoginActivity::class.java)
        // If LoginActivity is already on the back stack, everything above it is removed and that
        // instance is reused; this activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    private fun verifyOtpApiCall(OTP: String) {

        val verifyOtpRequest = VerifyOTPRequest()
        verifyOtpRequest.mobile = mMobileNumber
        // The user id is sent as a decimal string, so a missing extra sends "0".
        verifyOtpRequest.userid = mUserId.toString()
        verifyOtpRequest.otp = OTP

        progressDialog.setMessage("Please wait....")
        progressDialog.show()

        // The dialog shown above is dismissed in both callbacks before any navigation or toast.
        mLoginSignupProvider.verifyOTP(verifyOtpRequest, object : ProviderResult<LoginResponse> {
            override fun success(response: LoginResponse) {
                println(response.toString())
                Log.d(TAG, "success: $response")
                progressDialog.dismiss()
                if (response.isStatus) {
                    // The response is passed to updateUser on mLoginManager before MainActivity
                    // starts. This activity then finishes, so back does not return to code entry.
                    mLoginManager.updateUser(response)
                    val intent = Intent(App.getInstance(), MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    // A false status keeps the user here with the entered digits intact; toasts
                    // use the application instance as context.
                    Toast.makeText(App.getInstance(), response.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun failure(errorMessage: String) {
                Log.d(TAG, "failure: $errorMessage")
                progressDialog.dismiss()
                Toast.makeText(App.getInstance(), errorMessage, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Sends the mobile number and user id, and empties the input as soon as any successful reply
     * arrives, whatever that reply holds.
     */
    private fun getOtpApiCall(mobile: String?) {

        val getOtpRequest = GetOTPRequest()
        getOtpRequest.mobile = mobile
        getOtpRequest.userid = mUserId.toString()

        progressDialog.setMessage("Please wait....")
        progressDialog.show()

        mLoginSignupProvider.getOTP(getOtpRequest, object : ProviderResult<GetOtpResponse> {
            override fun success(response: GetOtpResponse) {
                Log.d(TAG, "success: $response")
                progressDialog.dismiss()
                resetOTP()
            }

            override fun failure(errorMessage: String) {
                Log.d(TAG, "failure: $errorMessage")
                progressDialog.dismiss()
                Toast.makeText(App.getInstance(), errorMessage, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * An inner class, so it can reach the activity's fields and methods. Its init block inflates
     * activity_otp straight into this LinearLayout.
     */
    inner class MainLayout(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {

        init {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.activity_otp, this)
        }

        /**
         * Compares the current height with the height offered by the measure spec. Example: a
         * height of 1800 offered 1100 takes the branch. On the first pass the height is still 0,
         * so the branch is skipped. The branch relies on init() having set mPinHiddenEditText.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val proposedheight = MeasureSpec.getSize(heightMeasureSpec)
            val actualHeight = height
            Log.d("TAG", "proposed: $proposedheight, actual: $actualHeight")
            if (actualHeight >= proposedheight) {
                // Keyboard is shown
                if (mPinHiddenEditText!!.length() == 0)
                    // With the keyboard up and nothing typed, box one is highlighted as the place
                    // for the first digit.
                    setFocusedPinBackground(mPinFirstDigitEditText, 1)
                else
                    setDefaultPinBackground(mPinFirstDigitEditText)
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


}
