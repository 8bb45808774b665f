/*
 * Collects a four-character code and a new password, checks them on the device, and sends them
 * with the mobile number from the launching intent to create the password. It then returns to the
 * login screen on success. All typing goes into one hidden field: its text watcher copies each
 * character into four visible boxes and moves a highlight, and its key listener handles delete.
 * Tapping any box sends focus and the keyboard back to the hidden field. onCreate must set the
 * layout, look up the views, attach listeners and clear the code in that order, because the later
 * steps dereference the views found in init.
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
import com.quavanor.api.request.CreatePasswordRequest
import com.quavanor.api.request.GetOTPRequest
import com.quavanor.api.request.UpdatePhoneNumberRequest
import com.quavanor.api.response.CreatePasswordResponse
import com.quavanor.api.response.GetOtpResponse
import com.quavanor.api.response.UpdatePhoneNumberResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.utils.SharedPref

import javax.inject.Inject

/**
 * The activity is its own focus, key and text listener, so events from every box and from the
 * hidden field all arrive at the overrides below and are told apart by view id.
 */
class SetPasswordActivity : BaseActivity(), View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    /**
     * Both injected fields are filled by the inject call in onCreate, and reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mLoginSignupProvider: LoginSignupProvider
    @Inject lateinit var sharedPref: SharedPref
    /**
     * Created in init and shared by the resend and create-password calls; each call shows it
     * before the request and both callbacks dismiss it.
     */
    lateinit var progressDialog : ProgressDialog
    /**
     * Comes from the "mobile_number" extra and is null if the extra is missing; it is passed as is
     * to both requests.
     */
    private var mMobileNumber : String? = null

    /**
     * Rebuilt from the four boxes each time verify is tapped, and cleared by resetOTP.
     */
    internal var OTP = ""

    /**
     * The four digit boxes only display characters; the real input lives in mPinHiddenEditText.
     * All five are null until init runs, and the !! uses below depend on that order.
     */
    private var mPinFirstDigitEditText: EditText? = null
    private var mPinForthDigitEditText: EditText? = null
    private var mPinHiddenEditText: EditText? = null
    private var mPinSecondDigitEditText: EditText? = null
    private var mPinThirdDigitEditText: EditText? = null

    companion object {
        val TAG = SetPasswordActivity::class.java.simpleName

        /**
         * The field is made focusable, including in touch mode, before requestFocus so that the
         * request can succeed. A null field is ignored.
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

    /**
     * The keyboard is hidden by the field's window token, so any field in this window works;
     * onTextChanged calls it once the fourth character arrives.
     */
    fun hideSoftKeyboard(editText: EditText?) {
        if (editText == null) {
            return
        }

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainLayout inflates the screen in its init block, so the views exist before init calls
        // findViewById.
        setContentView(MainLayout(this, null))

        (application as App).daggerComponent.inject(this)

        init()
        setPINListeners()
        // Starts with an empty code; clearing the hidden field also runs onTextChanged with length
        // 0, which highlights the first box.
        resetOTP()
    }

    private fun init(){
        // The same number is used for resending the code and for creating the password.
        mMobileNumber = intent.getStringExtra("mobile_number")
        progressDialog = ProgressDialog(this)

        mPinFirstDigitEditText = findViewById<EditText>(R.id.pin_first_edittext)
        mPinSecondDigitEditText = findViewById<EditText>(R.id.pin_second_edittext)
        mPinThirdDigitEditText = findViewById<EditText>(R.id.pin_third_edittext)
        mPinForthDigitEditText = findViewById<EditText>(R.id.pin_forth_edittext)
        mPinHiddenEditText = findViewById<EditText>(R.id.pin_hidden_edittext)

        // Resend requests a new code for the same number; a successful reply clears every field
        // through resetOTP.
        findViewById<TextView>(R.id.buttonResendOtp)?.setOnClickListener { getOtpApiCall(mMobileNumber)}
        findViewById<ImageView>(R.id.back)?.setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.buttonVerify)?.setOnClickListener { onClickVerifyButton() }
    }

    /**
     * Whichever box gains focus, focus and the keyboard move to the hidden field, so boxes never
     * keep focus or receive typing. All four cursors are turned on. Losing focus, and views other
     * than the four boxes, change nothing.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (view.getId()) {
            R.id.pin_first_edittext -> if (hasFocus) {
                setFocus(mPinHiddenEditText)
                showSoftKeyboard(mPinHiddenEditText)
                mPinSecondDigitEditText!!.isCursorVisible = true
                mPinThirdDigitEditText!!.isCursorVisible = true
                mPinForthDigitEditText!!.isCursorVisible = true
                mPinFirstDigitEditText!!.isCursorVisible = true
                return
            } else {
                return
            }
            R.id.pin_forth_edittext -> if (hasFocus) {
                setFocus(mPinHiddenEditText)
                showSoftKeyboard(mPinHiddenEditText)
                mPinFirstDigitEditText!!.isCursorVisible = true
                mPinSecondDigitEditText!!.isCursorVisible = true
                mPinThirdDigitEditText!!.isCursorVisible = true
                mPinForthDigitEditText!!.isCursorVisible = true
                return
            } else {
                return
            }
            R.id.pin_second_edittext -> if (hasFocus) {
                setFocus(mPinHiddenEditText)
                showSoftKeyboard(mPinHiddenEditText)
                mPinFirstDigitEditText!!.isCursorVisible = true
                mPinThirdDigitEditText!!.isCursorVisible = true
                mPinForthDigitEditText!!.isCursorVisible = true
                mPinSecondDigitEditText!!.isCursorVisible = true
                return
            } else {
                return
            }
            R.id.pin_third_edittext -> if (hasFocus) {
                setFocus(mPinHiddenEditText)
                showSoftKeyboard(mPinHiddenEditText)
                mPinFirstDigitEditText!!.isCursorVisible = true
                mPinSecondDigitEditText!!.isCursorVisible = true
                mPinForthDigitEditText!!.isCursorVisible = true
                mPinThirdDigitEditText!!.isCursorVisible = true
                return
            } else {
                return
            }
            else -> return
        }
    }

    /**
     * Only a key-down delete on the hidden field is handled. The boxes share this listener but
     * never match the hidden id, so they return false and keep the default handling. Example: with
     * hidden text "123", delete clears the third box, highlights it, and trims the text to "12".
     * The watcher then runs for length 2, which again highlights the third box and empties the
     * third and fourth.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (view.getId()) {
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
                    // Returning true consumes the delete in both branches. The character has
                    // already been removed by hand here, and letting the field handle the key as
                    // well would remove a second one. An empty field simply swallows the key.
                    return if (mPinHiddenEditText!!.length() > 0) {
                        val hiddenEditText = mPinHiddenEditText!!
                        hiddenEditText.setText(hiddenEditText.text.subSequence(0, hiddenEditText.length() - 1))
                        // setText puts the cursor at the start; the next digit belongs at the end.
                        hiddenEditText.setSelection(hiddenEditText.length())
                        true
                    } else {
                        true
                    }
                } else {
                    return false
                }
            }
            return false
        } else {
            return false
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * The hidden field's length picks the box to highlight. Each branch writes every box up to
     * that length, so a code pasted in one change fills all of them. Lengths above four change no
     * box.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        setDefaultPinBackground(mPinFirstDigitEditText)
        setDefaultPinBackground(mPinSecondDigitEditText)
        setDefaultPinBackground(mPinThirdDigitEditText)
        setDefaultPinBackground(mPinForthDigitEditText)
        // Example: hidden text "12" takes the length-2 branch, so the boxes show "1", "2", "", ""
        // and the third box is highlighted as the next to fill.
        if (charSequence.length == 0) {
            setFocusedPinBackground(mPinFirstDigitEditText, 1)
            mPinFirstDigitEditText!!.setText("")
        } else if (charSequence.length == 1) {
            setFocusedPinBackground(mPinSecondDigitEditText, 2)
            mPinFirstDigitEditText!!.setText(charSequence[0].toString())
            mPinSecondDigitEditText!!.setText("")
            mPinThirdDigitEditText!!.setText("")
            mPinForthDigitEditText!!.setText("")
        } else if (charSequence.length == 2) {
            setFocusedPinBackground(mPinThirdDigitEditText, 3)
            mPinFirstDigitEditText!!.setText(charSequence[0].toString())
            mPinSecondDigitEditText!!.setText(charSequence[1].toString())
            mPinThirdDigitEditText!!.setText("")
            mPinForthDigitEditText!!.setText("")
        } else if (charSequence.length == 3) {
            setFocusedPinBackground(mPinForthDigitEditText, 4)
            mPinFirstDigitEditText!!.setText(charSequence[0].toString())
            mPinSecondDigitEditText!!.setText(charSequence[1].toString())
            mPinThirdDigitEditText!!.setText(charSequence[2].toString())
            mPinForthDigitEditText!!.setText("")
        } else if (charSequence.length == 4) {
            setFocusedPinBackground(mPinForthDigitEditText, 4)
            mPinFirstDigitEditText!!.setText(charSequence[0].toString())
            mPinSecondDigitEditText!!.setText(charSequence[1].toString())
            mPinThirdDigitEditText!!.setText(charSequence[2].toString())
            mPinForthDigitEditText!!.setText(charSequence[3].toString())
            hideSoftKeyboard(mPinForthDigitEditText)
        }
    }

    /**
     * Inner, so onMeasure can read the activity's box fields; the init block inflates the screen
     * layout into this LinearLayout itself.
     */
    inner class MainLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

        init {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.activity_create_password, this)
        }

        /**
         * When the current height is at least the proposed height, the first box is highlighted if
         * nothing has been typed yet. On the first pass the height is 0 and this step is skipped.
         * mPinHiddenEditText must already be assigned by the time a measure pass runs.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val size = View.MeasureSpec.getSize(heightMeasureSpec)
            val height = height
            Log.d("TAG", "proposed: $size, actual: $height")
            if (height >= size) {
                if (mPinHiddenEditText!!.length() == 0) {
                    setFocusedPinBackground(mPinFirstDigitEditText, 1)
                } else {
                    setDefaultPinBackground(mPinFirstDigitEditText)
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    /**
     * Sets the focused drawable on the box at the given position (1 to 4) and the normal drawable
     * on the other three. It then sets the focused drawable on editText as well. Example: (third
     * box, 3) gives normal, normal, focused, normal. Other positions leave every box unchanged
     * except editText.
     */
    private fun setFocusedPinBackground(editText: EditText?, position: Int) {
        if (position == 1) {
            setViewBackground(mPinFirstDigitEditText, resources.getDrawable(R.drawable.bg_otp_focused))
            setViewBackground(mPinSecondDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinThirdDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinForthDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
        } else if (position == 2) {
            setViewBackground(mPinFirstDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinSecondDigitEditText, resources.getDrawable(R.drawable.bg_otp_focused))
            setViewBackground(mPinThirdDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinForthDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
        } else if (position == 3) {
            setViewBackground(mPinFirstDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinSecondDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinThirdDigitEditText, resources.getDrawable(R.drawable.bg_otp_focused))
            setViewBackground(mPinForthDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
        } else if (position == 4) {
            setViewBackground(mPinFirstDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinSecondDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinThirdDigitEditText, resources.getDrawable(R.drawable.bg_otp_normal))
            setViewBackground(mPinForthDigitEditText, resources.getDrawable(R.drawable.bg_otp_focused))
        }
        setViewBackground(editText, resources.getDrawable(R.drawable.bg_otp_focused))
    }

    private fun setDefaultPinBackground(editText: EditText?) {

    }

    /**
     * Must run after init has found the views. Only the hidden field gets the text watcher. All
     * five fields get the key listener, and focus changes are watched on the four boxes so that a
     * tap on any of them redirects to the hidden field.
     */
    private fun setPINListeners() {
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

    /**
     * Clearing the hidden field runs the watcher, which highlights the first box and empties it.
     * The four boxes are then emptied directly. Called from onCreate and after a resend succeeds.
     */
    private fun resetOTP(){
        OTP = ""
        mPinHiddenEditText!!.setText("")
        mPinForthDigitEditText!!.setText("")
        mPinThirdDigitEditText!!.setText("")
        mPinSecondDigitEditText!!.setText("")
        mPinFirstDigitEditText!!.setText("")
    }

    /**
     * A null view or drawable is ignored. setBackground is used on API 16 (JELLY_BEAN) and above,
     * and setBackgroundDrawable below that.
     */
    fun setViewBackground(view: View?, drawable: Drawable?) {
        if (view != null && drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable)
            } else {
                view.setBackgroundDrawable(drawable)
            }
        }
    }

    /**
     * Requests the keyboard for the given field with no flags; a null field is ignored.
     */
    fun showSoftKeyboard(editText: EditText?) {
        if (editText == null) {
            return
        }

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, 0)
    }

    /**
     * The code is read from the four boxes, not from the hidden field. Each box holds at most one
     * character, so a length under 4 means at least one box is empty. The checks run in order:
     * code, password, confirm, then a match, and the first failure shows its message and stops.
     */
    private fun onClickVerifyButton(){
        OTP = ""
        OTP = OTP + mPinFirstDigitEditText!!.text.toString()
        OTP = OTP + mPinSecondDigitEditText!!.text.toString()
        OTP = OTP + mPinThirdDigitEditText!!.text.toString()
        OTP = OTP + mPinForthDigitEditText!!.text.toString()
        if(OTP.length < 4){
            Toast.makeText(this, "Please enter OTP",Toast.LENGTH_LONG).show()
            return
        } else if(findViewById<EditText>(R.id.editTextPassword).text.toString().trim { it <= ' ' }.length == 0){
            findViewById<EditText>(R.id.editTextPassword).error = "Please enter password"
            Toast.makeText(this, "Please enter password",Toast.LENGTH_SHORT).show()
            return
        } else if(findViewById<EditText>(R.id.editTextConfirmPassword).text.toString().length == 0){
            findViewById<EditText>(R.id.editTextConfirmPassword).error = "Please enter confirm password "
            Toast.makeText(this, "Please enter confirm password",Toast.LENGTH_SHORT).show()
            return
        } else if(findViewById<EditText>(R.id.editTextConfirmPassword).text.toString() != findViewById<EditText>(R.id.editTextPassword).text.toString()){
            findViewById<EditText>(R.id.editTextConfirmPassword).error = "Confirm password do not match"
            Toast.makeText(this, "Confirm password do not match",Toast.LENGTH_SHORT).show()
            return
        } else {
            // api call
            setPasswordApiCall(OTP,findViewById<EditText>(R.id.editTextPassword).text.toString().trim { it <= ' ' })
        }
    }

    /**
     * Reads the token and number saved under "AuthToken" and "MOBILE". A status equal to "PASS" in
     * any case shows a toast and opens MainActivity without finishing this screen. Any other
     * status shows the response message, and a null status throws at the !!.
     */
    private fun updateUserMobileNumber(){
        val updatePhoneNumberRequest = UpdatePhoneNumberRequest()
        updatePhoneNumberRequest.setAuthToken(sharedPref.getStringData("AuthToken"))
        updatePhoneNumberRequest.setMobile(sharedPref.getStringData("MOBILE"))
        mLoginSignupProvider.updatePhoneNumber(updatePhoneNumberRequest, object : ProviderResult<UpdatePhoneNumberResponse> {
            override fun success(response: UpdatePhoneNumberResponse) {
                val status = response.status!!
                if (status.equals("PASS", ignoreCase = true)) {
                    Toast.makeText(this@SetPasswordActivity, "Registered Successfully", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this@SetPasswordActivity, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(this@SetPasswordActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun failure(message: String) {
                Toast.makeText(this@SetPasswordActivity, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sends the stored mobile number, the code and the trimmed password. Any success callback,
     * whatever the response holds, leads to the login screen. CLEAR_TOP with SINGLE_TOP reuses a
     * LoginActivity already in the task and removes the activities above it, and finish then
     * closes this screen. On failure the dialog closes, the message is shown and the user stays
     * here.
     */
    private fun setPasswordApiCall(otp: String, password: String) {
        val createPasswordRequest = CreatePasswordRequest()
        createPasswordRequest.setMobile(mMobileNumber)
        createPasswordRequest.setOtp(otp)
        createPasswordRequest.setPassword(password)
        progressDialog.setMessage("Please wait....")
        progressDialog.show()
        mLoginSignupProvider.createPassword(createPasswordRequest, object : ProviderResult<CreatePasswordResponse> {
            override fun success(response: CreatePasswordResponse) {
                Log.d(TAG, "success: " + response)
                progressDialog.dismiss()
                Toast.makeText(App.getInstance(), "Password Changed Successfully", Toast.LENGTH_LONG).show()
                val intent = Intent(App.getInstance(), LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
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

    /**
     * Asks the provider to send a fresh code to the given number. On success the typed code is
     * cleared so the new one can be entered; on failure the message is shown and the fields keep
     * their contents.
     */
    private fun getOtpApiCall(mobile: String?) {
        val getOTPRequest = GetOTPRequest()
        getOTPRequest.setMobile(mobile)
        progressDialog.setMessage("Please wait....")
        progressDialog.show()
        mLoginSignupProvider.getOTP(getOTPRequest, object : ProviderResult<GetOtpResponse> {
            override fun success(response: GetOtpResponse) {
                Log.d(TAG, "success: " + response)
                progressDialog.dismiss()
                resetOTP()
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog.dismiss()
                Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
