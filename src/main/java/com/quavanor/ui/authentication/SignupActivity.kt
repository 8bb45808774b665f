/*
 * Collects sign-up details on one screen, checks them in a fixed order, and sends them through the
 * injected LoginSignupProvider. On success it saves the returned auth token and opens
 * VerifyMobileActivity with the user id. onCreate must run injection before getProfessionList,
 * because that call fills the profession spinner, with a placeholder at index 0, from the
 * provider. The OTP fields move focus forward as each one gets a character. The referral code is
 * checked with the server when its field loses focus. All three provider callbacks dismiss the one
 * shared progressDialog.
 */
package com.quavanor.ui.authentication

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.ProfessionResponse
import com.quavanor.api.request.SignUpRequest
import com.quavanor.api.response.SignUpResponse
import com.quavanor.api.response.ValidateReferralCodeResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider
import com.quavanor.utils.Utils

import java.util.ArrayList

import javax.inject.Inject

class SignupActivity : BaseActivity() {

    /**
     * Both are lateinit and are assigned only inside signupAPiCall, from the button checked in
     * each group, so reading them before the first sign-up tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var genderRadioButton:RadioButton
    lateinit var professionRadioButton:RadioButton

    /**
     * Shared by three buttons, but the when only acts on button_signup; clicks on any other id
     * match no branch and do nothing.
     */
    private val buttonListener = View.OnClickListener { view ->
        when (view.id) {

            R.id.button_signup -> signupAPiCall()
        }
    }

    /**
     * Filled by the daggerComponent.inject call in onCreate; any provider call placed before that
     * line would hit an uninitialized lateinit.
     */
    @Inject
    lateinit var loginSignupProvider: LoginSignupProvider

    /**
     * Created in onCreate and shown only by signupAPiCall, yet every provider callback dismisses
     * it, so it must exist before getProfessionList is called.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Stays null until the profession request succeeds with a non-null list.
     */
    private var professionResponseArrayAdapter: ArrayAdapter<ProfessionResponse>? = null

    private var spinnerValue = mutableListOf("PHP", "ANDROID", "WEB-DESIGN", "PHOTOSHOP")

    /**
     * Starts as an empty ArrayList and is replaced by the server list plus the placeholder entry
     * when the profession request succeeds.
     */
    private var professionResponseList: MutableList<ProfessionResponse>? = null

    /**
     * Both stay empty until signupAPiCall reads the checked radio buttons, and they keep their old
     * values if that lookup throws.
     */
    private var selectedGender:String = ""
    private var selectedProfession:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        (application as App).daggerComponent.inject(this)

        // The four labels are added, then a hint last; MySpinnerAdapter reports one item fewer, so
        // with 5 items getCount returns 4 and the hint is not listed.
        val adapter = MySpinnerAdapter(this, android.R.layout.simple_list_item_1)
        adapter.addAll(spinnerValue)
        adapter.add("This is Hint")

        progressDialog = ProgressDialog(this)

        professionResponseList = ArrayList()



        // Its callbacks set the spinner adapter, so the spinner has no items until a response
        // arrives.
        getProfessionList()

        var genderRadioGroup = findViewById<RadioGroup>(R.id.gender_group)
        // Pre-checking one button in each group means checkedRadioButtonId is not -1 at start, so
        // the radio lookups in signupAPiCall find a button.
        genderRadioGroup?.check(R.id.other)

        var professionRadioGroup = findViewById<RadioGroup>(R.id.interested_in)
        professionRadioGroup?.check(R.id.other_interest)

        // The selected item is read here but not stored; signupAPiCall reads selectedItem and
        // selectedItemPosition again at submit time.
        findViewById<Spinner>(R.id.spinnerProfession)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                findViewById<Spinner>(R.id.spinnerProfession)?.selectedItem
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        findViewById<Button>(R.id.button_signup)?.setOnClickListener(buttonListener)
        findViewById<Button>(R.id.buttonVerify)?.setOnClickListener(buttonListener)
        findViewById<Button>(R.id.button_done)?.setOnClickListener(buttonListener)
        findViewById<TextView>(R.id.button_login)?.setOnClickListener { finish() }


        // The test is on the whole text, not the change, so the jump happens whenever the field
        // holds exactly one character, whether typing into an empty field or deleting from two
        // characters down to one.
        findViewById<EditText>(R.id.otp1)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp2)?.requestFocus()
                    findViewById<EditText>(R.id.otp2)?.isCursorVisible=true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<EditText>(R.id.otp2)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp3)?.requestFocus()
                    findViewById<EditText>(R.id.otp3)?.isCursorVisible=true
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<EditText>(R.id.otp3)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp4)?.requestFocus()
                    findViewById<EditText>(R.id.otp4)?.isCursorVisible=true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<EditText>(R.id.otp4)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp5)?.requestFocus()
                    findViewById<EditText>(R.id.otp5)?.isCursorVisible=true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<EditText>(R.id.otp5)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp6)?.requestFocus()
                    findViewById<EditText>(R.id.otp6)?.isCursorVisible=true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The last field requests focus on itself, so when it fills, focus stays in it.
        findViewById<EditText>(R.id.otp6)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    System.out.println("count   "+count)
                    findViewById<EditText>(R.id.otp6)?.requestFocus()
                    findViewById<EditText>(R.id.otp6)?.isCursorVisible=true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Validation runs only when focus leaves the field and its text is non-empty; an empty
        // field is never sent to the server.
        findViewById<EditText>(R.id.referralCode)?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus){
                    if (findViewById<EditText>(R.id.referralCode).text.toString().length > 0){
                        validateReferralCode(findViewById<EditText>(R.id.referralCode).text.toString())
                    }
                }
            }
        })

    }

    /**
     * super is not called, so the system back handling does not run here. CLEAR_TOP with
     * SINGLE_TOP brings an existing LoginActivity in the task to the front and finishes every
     * activity above it, including this one.
     */
    override fun onBackPressed() {
        val intent = Intent(this@SignupActivity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * First reads the checked radio buttons, then runs one validation chain where the first
     * failing check sets its error or toast and stops, so each tap reports at most one problem;
     * only when all pass is the request sent.
     */
    private fun signupAPiCall(){
        try {


            // If no button is checked the id is -1, findViewById returns null and the cast throws;
            // the catch keeps the previous selectedGender and selectedProfession values.
            var id = findViewById<RadioGroup>(R.id.gender_group)!!.checkedRadioButtonId
             genderRadioButton = findViewById<View>(id) as RadioButton

            selectedGender = genderRadioButton.text.toString()

            var proId = findViewById<RadioGroup>(R.id.interested_in)!!.checkedRadioButtonId
            professionRadioButton = findViewById<View>(proId) as RadioButton
            selectedProfession = professionRadioButton.text.toString()


        } catch (mE: Exception) {
            mE.printStackTrace()
        }
        if (findViewById<EditText>(R.id.name)?.text.toString().isEmpty()){
            findViewById<EditText>(R.id.name)?.error = "Please enter name"
        }
        else if (findViewById<EditText>(R.id.email)?.text.toString().isEmpty()){
            findViewById<EditText>(R.id.email)?.error = "Please enter email"
        }else if (!Utils.isValidEmail(findViewById<EditText>(R.id.email)?.text.toString())){
            findViewById<EditText>(R.id.email)?.error = "Please enter valid email"
        }else if (findViewById<EditText>(R.id.editTextPassword)?.text.toString().length < 8){
            findViewById<EditText>(R.id.editTextPassword)?.error = "Password must have 8 characters or more."
        }else if (findViewById<EditText>(R.id.editTextConfirmPassword)?.text.toString().isEmpty()){
            findViewById<EditText>(R.id.editTextConfirmPassword)?.error = "Please enter confirm password "
        }else if (findViewById<EditText>(R.id.editTextConfirmPassword)?.text.toString() != findViewById<EditText>(R.id.editTextPassword)?.text.toString()) {
            findViewById<EditText>(R.id.editTextConfirmPassword)?.error = "Confirm password do not match"
        }
        else if (findViewById<EditText>(R.id.editTextAge)!!.text.toString().trim().equals("0",true)) {
            Toast.makeText(this, "Please enter your age", Toast.LENGTH_SHORT).show()
        }
        else if (findViewById<EditText>(R.id.editTextAge)!!.text.toString().trim().equals("",true)) {
            Toast.makeText(this, "Please enter your age", Toast.LENGTH_SHORT).show()
        }
        else if (findViewById<RadioGroup>(R.id.gender_group)?.checkedRadioButtonId == -1) {
            Toast.makeText(this, "Please choose your gender.", Toast.LENGTH_SHORT).show()
        }else if (findViewById<RadioGroup>(R.id.interested_in)?.checkedRadioButtonId == -1) {
            Toast.makeText(this, "Please choose your interested.", Toast.LENGTH_SHORT).show()
        }else if ( (findViewById<Spinner>(R.id.spinnerProfession)?.selectedItem ?: "Select Professions").toString().equals("Select Professions", true)) {
            Toast.makeText(this, "Please choose valid profession.", Toast.LENGTH_SHORT).show()
        }else {

            progressDialog.setMessage("Please wait....")
            // Stays visible until success or failure below dismisses it.
            progressDialog.show()

            val signUpRequest = SignUpRequest()
            signUpRequest.fullName = findViewById<EditText>(R.id.name)?.text.toString()
            signUpRequest.emailID = findViewById<EditText>(R.id.email)?.text.toString()
            signUpRequest.gender = selectedGender
            signUpRequest.intrested = selectedProfession
            // The spinner position is sent, not a server id; with the placeholder at index 0 the
            // first server profession goes as 1, the second as 2. The fallback is 1 when the
            // spinner view is absent.
            signUpRequest.profession = findViewById<Spinner>(R.id.spinnerProfession)?.selectedItemPosition ?: 1
            signUpRequest.password = findViewById<EditText>(R.id.editTextPassword)?.text.toString()
            signUpRequest.age = findViewById<EditText>(R.id.editTextAge)!!.text.toString().trim()
            signUpRequest.referralCode = findViewById<EditText>(R.id.referralCode)?.text.toString().trim()
            loginSignupProvider.signup(signUpRequest, object : ProviderResult<SignUpResponse> {
                override fun success(result: SignUpResponse) {
                    progressDialog.dismiss()
                    // The token is stored under the key AuthToken in mSharedPref before
                    // navigating, so the next screen can read it.
                    mSharedPref.setStringData("AuthToken", result.authToken)
                    val intent = Intent(this@SignupActivity, VerifyMobileActivity::class.java)
                    intent.putExtra("user_id", result.userId!!.toLong())
                    startActivity(intent)
                    // Finishing removes the sign-up screen, so back from VerifyMobileActivity does
                    // not return here.
                    finish()
                }

                override fun failure(message: String) {
                    progressDialog.dismiss()
                    Toast.makeText(this@SignupActivity, message, Toast.LENGTH_SHORT).show()
                    println(message)
                }
            })

        }
    }

    private fun getProfessionList() {
        loginSignupProvider.getProfession(object : ProviderResult<List<ProfessionResponse>> {
            // A null result leaves the spinner and professionResponseList untouched; only the
            // dialog is dismissed.
            override fun success(result: List<ProfessionResponse>?) {
                progressDialog.dismiss()

                if (result != null) {
                    // toMutableList makes a new list, so inserting the placeholder does not change
                    // the list passed in by the provider.
                    professionResponseList = result.toMutableList()
                    var professionResponse = ProfessionResponse()
                    professionResponse.setProfession("Select Professions")

                    // The placeholder goes at index 0, so server professions start at position 1.
                    // signupAPiCall rejects the placeholder, and a spinner left without a list,
                    // by comparing selectedItem.toString() with this exact text, ignoring case.
                    professionResponseList!!.add(0, professionResponse)

                    // ArrayAdapter shows each item's toString(), the same text the submit check
                    // compares against the placeholder.
                    professionResponseArrayAdapter= ArrayAdapter(this@SignupActivity, android.R.layout.simple_spinner_item, professionResponseList!!)
                    professionResponseArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                    findViewById<Spinner>(R.id.spinnerProfession)?.adapter = professionResponseArrayAdapter
                }
            }

            override fun failure(message: String) {
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Called from the referral field's focus listener, which passes the trimmed-free raw text; the
     * outcome is shown only as an error on that field and does not block sign-up.
     */
    private fun validateReferralCode(strCode:String) {

        loginSignupProvider.validateReferralCode(strCode,object : ProviderResult<ValidateReferralCodeResponse> {
            override fun success(result: ValidateReferralCodeResponse) {
                progressDialog.dismiss()
                // Only an explicit false marks the code as invalid; any other value leaves the
                // field without an error.
                if (result.isSuccess() == false){
                    findViewById<EditText>(R.id.referralCode)?.error = "Please enter valid referral code"
                }

            }

            override fun failure(message: String) {
                progressDialog.dismiss()
                // A network or server failure gets its own message so it is not shown as an
                // invalid code.
                findViewById<EditText>(R.id.referralCode)?.error = "We are currently not able to verify your referral code"
            }
        })
    }


    /**
     * Inner, so it holds a reference to the activity that created it.
     */
    inner class MySpinnerAdapter(context: Context, textViewResourceId: Int) :
        ArrayAdapter<String>(context, textViewResourceId) {
        // The last item is a hint and is left out of the count
        override fun getCount(): Int {
            val count = super.getCount()
            return if (count > 0) count - 1 else count
        }
    }
    companion object {

        /**
         * Resolves to the simple class name, SignupActivity.
         */
        val TAG = SignupActivity::class.java.simpleName
    }
}
