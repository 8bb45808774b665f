/*
 * A dialog that edits a user's job title, age, gender and interested-in choice, starting from a
 * UserProfileResponse that newInstance stores as a serialized argument. onCreate reads that
 * argument, onCreateView inflates the layout and injects the providers, and onViewCreated fills
 * the fields through initUI, which also wires the update button. Pressing the button builds an
 * UpdateUserProfileRequest from the edited fields plus values copied unchanged from userDetails,
 * and sends it through ProfileProvider. On success it writes the new gender into the stored login
 * data, then dismisses. A flag in the companion, shared by all instances, stops show from opening
 * a second dialog until onDismiss clears it.
 */
package com.quavanor.ui.profile.editprofile

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.UpdateUserProfileRequest
import com.quavanor.api.response.UpdateProfileResponse
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.app.App
import com.quavanor.data.ProfileProvider
import com.quavanor.utils.LoginManager

import kotlinx.android.synthetic.main.dialog_edit_profile.*

import javax.inject.Inject

class EditProfileFragmentDialog : DialogFragment() {

    @Inject
    lateinit var mProfileProvider: ProfileProvider

    private var userId: Long? = null

    /**
     * Set from the arguments in onCreate. updateProfileAPiCall dereferences it with !!, so the
     * dialog has to be built through newInstance.
     */
    private var userDetails: UserProfileResponse? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * True once a gender radio is checked, either preset by initUI or picked by the user.
     * updateProfileAPiCall sends nothing while it is false.
     */
    private var isGenderSelected: Boolean = false

    @Inject
    lateinit var mLoginManager: LoginManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
        // Back presses and outside touches do not close the dialog. It closes only through
        // dismiss, such as the one after a successful update.
        setCancelable(false)

        arguments?.let {
            // The cast is to a non-null type, so a bundle without this key throws here instead of
            // leaving userDetails null.
            userDetails = it.getSerializable(KEY_USER_DETAILS) as UserProfileResponse
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_edit_profile, container)

        (activity!!.application as App).daggerComponent.inject(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created once per view and reused by updateProfileAPiCall for every update attempt.
        progressDialog = ProgressDialog(context)

        userDetails?.let {
            initUI(it)
        }
    }

    // Only one instance of this dialog may be shown at a time
    override fun show(manager: FragmentManager, tag: String) {
        // shown lives in the companion, so this check covers every instance, not just this one.
        if (shown) {
            return
        }
        super.show(manager, tag)
        shown = true
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The flag is cleared before super so that a later show call can open the dialog again.
        shown = false
        super.onDismiss(dialog)
    }


    private fun initUI(data: UserProfileResponse) {

        editTextJobTitle!!.setText(data.jobTitle)
        editTextAge!!.setText(data.age.toString())
        // A null value leaves the group unchecked. Any value other than Male or Female, compared
        // case-insensitively, checks the other button: "female" checks radio_ifemale, while "Any"
        // checks radio_iother.
        if (data.interestedIn != null) {
            if (data.interestedIn!!.equals("Male", true)) {
                radioGroupInterestedIn!!.check(R.id.radio_imale);
            } else if (data.interestedIn!!.equals("Female", true)) {
                radioGroupInterestedIn!!.check(R.id.radio_ifemale);
            } else {
                radioGroupInterestedIn!!.check(R.id.radio_iother);
            }
        }

        // A null gender leaves the group unchecked, so isGenderSelected below starts out false.
        if (data.gender != null && data.gender.equals("Male", true)) {
            radioGroupGender!!.check(R.id.radio_male);
        } else if (data.gender != null && data.gender.equals("Female", true)) {
            radioGroupGender!!.check(R.id.radio_female);
        } else if (data.gender != null) {
            radioGroupGender!!.check(R.id.radio_other);
        }

        // A gender pre-selected above counts as chosen. Without one, the update is refused until
        // the user picks a gender.
        isGenderSelected = radioGroupGender!!.checkedRadioButtonId != -1
        // Any change sets the flag. Nothing resets it to false afterwards.
        radioGroupGender!!.setOnCheckedChangeListener { group, checkedId ->
            isGenderSelected = true
        }


        buttonUpdate?.setOnClickListener {
            updateProfileAPiCall()

        }
    }


    companion object {

        val TAG: String = EditProfileFragmentDialog::class.java.simpleName

        private const val KEY_USER_DETAILS = "user_details"

        private var shown = false

        fun newInstance(data: UserProfileResponse): EditProfileFragmentDialog {
            val editProfileFragmentDialog = EditProfileFragmentDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_USER_DETAILS, data)
            editProfileFragmentDialog.arguments = bundle
            return editProfileFragmentDialog
        }
    }

    private fun getUserProfileApiCall() {
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Please wait....")
        progressDialog!!.show()
        mProfileProvider.getUserProfile(object : ProviderResult<UserProfileResponse> {
            override fun success(data: UserProfileResponse) {
                Log.d(TAG, "success: $data")
                progressDialog!!.dismiss()
                userDetails = data
                initUI(data)
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog!!.dismiss()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun updateProfileAPiCall() {
        // Guards the update on the flag that initUI and its listener set.
        if (!isGenderSelected) {
            Toast.makeText(context, "Please select gender", Toast.LENGTH_SHORT).show()
            return
        }

        val request = UpdateUserProfileRequest()
        request.userID = userDetails!!.userID
        request.about = userDetails!!.about
        // An empty field sends age 0. Otherwise the trimmed text is parsed, so "25" becomes 25.
        request.age = if (TextUtils.isEmpty(editTextAge!!.text.toString()))
            0 else
            editTextAge!!.text.toString().trim().toInt()
        request.company = userDetails!!.company
        request.distanceVisibility = userDetails!!.isDistanceVisibility
        request.showAge = userDetails!!.isShowAge
        request.jobTitle = editTextJobTitle!!.text.toString().trim()
        request.name = userDetails!!.name




        // An unchecked interested-in group falls through to the else branch, which checks
        // radio_iother and sends "Others". The request therefore always carries a value. The check
        // calls in the first two branches reselect the button that is already checked.
        if (radioGroupInterestedIn!!.checkedRadioButtonId == R.id.radio_imale) {
            radioGroupInterestedIn!!.check(R.id.radio_imale)
            request.interestedIn = "Male"
        } else if (radioGroupInterestedIn!!.checkedRadioButtonId == R.id.radio_ifemale) {
            radioGroupInterestedIn!!.check(R.id.radio_ifemale)
            request.interestedIn = "Female"
        } else {
            radioGroupInterestedIn!!.check(R.id.radio_iother)
            request.interestedIn = "Others"
        }

        // The isGenderSelected guard means a button is normally checked here. The else branch
        // covers radio_other and sends "Others".
        if (radioGroupGender!!.checkedRadioButtonId == R.id.radio_male) {
            radioGroupGender!!.check(R.id.radio_male)
            request.gender = "Male"
        } else if (radioGroupGender!!.checkedRadioButtonId == R.id.radio_female) {
            radioGroupGender!!.check(R.id.radio_female)
            request.gender = "Female"
        } else {
            radioGroupGender!!.check(R.id.radio_other)
            request.gender = "Others"
        }


        progressDialog!!.setMessage("Please wait....")
        progressDialog!!.show()
        mProfileProvider.updateUserProfile(
            request,
            object : ProviderResult<UpdateProfileResponse> {
                override fun success(data: UpdateProfileResponse) {
                    Log.d(TAG, "success: $data")


                    // The stored login data is updated before the dialog closes, so readers of
                    // LoginManager see the new gender.
                    updateModalInSharedPref(request)


                    progressDialog!!.dismiss()

                    // Dismissing runs onDismiss, which clears the shared shown flag.
                    dialog!!.dismiss()
                }

                override fun failure(message: String) {
                    Log.d(TAG, "failure: $message")
                    progressDialog!!.dismiss()
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Copies only the gender into the login data. updateUser is called even when getLoginData
     * returned null.
     */
    private fun updateModalInSharedPref(request: UpdateUserProfileRequest) {
        val data = mLoginManager.getLoginData()

        if (data != null) {
            data.gender = request.gender
        }

        mLoginManager.updateUser(data)
    }
}
