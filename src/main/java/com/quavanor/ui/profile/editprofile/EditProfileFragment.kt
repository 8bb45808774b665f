/*
 * Edits the own profile, seeded from the UserProfileResponse passed through newInstance.
 * onViewCreated fills the form and six picture slots. slotUrls and slotFiles track each slot, and
 * picturesChanged records any pick or reset. Saving runs in order: the profile update, the cached
 * login data, one upload of new files with the kept URLs (only if pictures changed), then a toast
 * and a back-stack pop. Any failure dismisses the dialog and shows the message.
 */
package com.quavanor.ui.profile.editprofile

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.UpdateUserProfileRequest
import com.quavanor.api.response.UpdateProfileResponse
import com.quavanor.api.response.UserImage
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.app.App
import com.quavanor.data.ProfileProvider
import com.quavanor.ui.customviews.CustomProfileView
import com.quavanor.utils.LoginManager
import okhttp3.ResponseBody
import java.io.File
import javax.inject.Inject

/**
 * Edits the own profile: the text fields, gender and interest, and up to six pictures. A picture
 * comes from a file on the device; saving sends the profile, then the changed pictures.
 */
class EditProfileFragment : Fragment(), CustomProfileView.AddImageClickListener {

    @Inject
    lateinit var mProfileProvider: ProfileProvider

    @Inject
    lateinit var mLoginManager: LoginManager

    private lateinit var user: UserProfileResponse
    private lateinit var slots: List<CustomProfileView>
    /** Per slot: the URL of a picture already on the server, or the path of a newly chosen file. */
    private val slotUrls = arrayOfNulls<String>(SLOT_IDS.size)
    /**
     * Holds the cache path of a picture picked for that slot; a slot has a URL or a file set, not
     * both.
     */
    private val slotFiles = arrayOfNulls<String>(SLOT_IDS.size)
    private var picturesChanged = false
    /**
     * The slot that opened the picker, read back in onActivityResult; -1 until a slot asks.
     */
    private var pickingSlot = -1
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments from newInstance, requireArguments throws here.
        user = requireArguments().getSerializable(KEY_USER_DETAILS) as UserProfileResponse
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity().application as App).daggerComponent.inject(this)
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ProgressDialog(context)
        text(R.id.editTextName).setText(user.name)
        text(R.id.editTextAbout).setText(user.about)
        text(R.id.editTextCompany).setText(user.company)
        text(R.id.editTextJobTitle).setText(user.jobTitle)
        text(R.id.editTextAge).setText(user.age.toString())
        view.findViewById<RadioGroup>(R.id.radioGroupGender).check(
            when {
                // Matching ignores case; any other value, null included, selects the third button,
                // which save writes back as "Others".
                user.gender.equals("Male", true) -> R.id.radio_male
                user.gender.equals("Female", true) -> R.id.radio_female
                else -> R.id.radio_other
            }
        )
        view.findViewById<RadioGroup>(R.id.radioGroupInterestedIn).check(
            when {
                user.interestedIn.equals("Male", true) -> R.id.radio_imale
                user.interestedIn.equals("Female", true) -> R.id.radio_ifemale
                else -> R.id.radio_iother
            }
        )
        view.findViewById<CheckBox>(R.id.checkBoxShowAge).isChecked = user.isShowAge
        view.findViewById<CheckBox>(R.id.checkBoxDistanceVisibility).isChecked = user.isDistanceVisibility
        // Slot i is SLOT_IDS[i] and index i in slotUrls and slotFiles.
        slots = SLOT_IDS.map { view.findViewById<CustomProfileView>(it) }
        slots.forEach { it.setOnClickListener(this) }
        view.findViewById<View>(R.id.buttonSave).setOnClickListener { save() }
        val images = user.images
        // Pictures that came with the profile are shown at once; otherwise they are fetched, and a
        // failed fetch leaves the slots empty.
        if (images != null) showPictures(images) else mProfileProvider.getUserImages(callback = object : ProviderResult<ArrayList<UserImage>> {
            override fun success(result: ArrayList<UserImage>) = showPictures(result)
            override fun failure(message: String) {}
        })
    }

    private fun text(id: Int) = requireView().findViewById<EditText>(id)

    private fun showPictures(images: List<UserImage>) {
        // Fills at most six slots in list order; a picture without a URL leaves its slot empty and
        // nothing moves up, e.g. 8 pictures with the second lacking a URL fill the first and third
        // to sixth slots.
        for (i in 0 until minOf(images.size, slots.size)) {
            val url = images[i].url ?: continue
            slotUrls[i] = url
            slots[i].setImage(url)
        }
    }

    override fun onAddImageClick(view: CustomProfileView) {
        // indexOf gives -1 for a view that is not a slot, and onActivityResult then ignores the
        // result.
        pickingSlot = slots.indexOf(view)
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
    }

    override fun onResetImageClick(view: CustomProfileView) {
        val slot = slots.indexOf(view)
        slotUrls[slot] = null
        slotFiles[slot] = null
        picturesChanged = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Another request, a cancelled picker, missing data or no pending slot leaves every slot
        // as it was.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null || pickingSlot < 0) return
        // the upload reads a file, so the chosen picture is copied into the cache first
        val file = File(requireContext().cacheDir, "picture_${System.currentTimeMillis()}.jpg")
        // If no stream opens, the slot stays unchanged; the timestamp keeps each pick in its own
        // cache file.
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        // Clearing the old URL means the slot is sent only as the new file.
        slotUrls[pickingSlot] = null
        slotFiles[pickingSlot] = file.path
        picturesChanged = true
        slots[pickingSlot].setImage(file)
    }

    private fun save() {
        val request = UpdateUserProfileRequest()
        request.userID = user.userID
        request.name = text(R.id.editTextName).text.toString().trim()
        request.about = text(R.id.editTextAbout).text.toString().trim()
        request.company = text(R.id.editTextCompany).text.toString().trim()
        request.jobTitle = text(R.id.editTextJobTitle).text.toString().trim()
        // Text that is not a whole number after trimming, e.g. "" or "2x", becomes 0.
        request.age = text(R.id.editTextAge).text.toString().trim().toIntOrNull() ?: 0
        request.gender = when (requireView().findViewById<RadioGroup>(R.id.radioGroupGender).checkedRadioButtonId) {
            R.id.radio_male -> "Male"
            R.id.radio_female -> "Female"
            else -> "Others"
        }
        request.interestedIn = when (requireView().findViewById<RadioGroup>(R.id.radioGroupInterestedIn).checkedRadioButtonId) {
            R.id.radio_imale -> "Male"
            R.id.radio_ifemale -> "Female"
            else -> "Others"
        }
        request.showAge = requireView().findViewById<CheckBox>(R.id.checkBoxShowAge).isChecked
        request.distanceVisibility = requireView().findViewById<CheckBox>(R.id.checkBoxDistanceVisibility).isChecked
        progressDialog?.setMessage("Please wait....")
        progressDialog?.show()
        // The picture upload starts only from this success, so pictures are never sent after a
        // failed update.
        mProfileProvider.updateUserProfile(request, object : ProviderResult<UpdateProfileResponse> {
            override fun success(result: UpdateProfileResponse) {
                // Later reads of the login data then see the new name, gender and interest.
                val loginData = mLoginManager.getLoginData()
                loginData?.fullName = request.name
                loginData?.gender = request.gender
                loginData?.interested = request.interestedIn
                mLoginManager.updateUser(loginData)
                if (picturesChanged) uploadPictures() else done()
            }

            override fun failure(message: String) = fail(message)
        })
    }

    private fun uploadPictures() {
        // Empty slots send nothing, e.g. [url A, empty, file B, url C] sends files [B] and JSON of
        // A and C.
        val files = ArrayList(slotFiles.filterNotNull())
        mProfileProvider.uploadProfileImages(files, Gson().toJson(slotUrls.filterNotNull()), object : ProviderResult<ResponseBody> {
            override fun success(result: ResponseBody) {
                result.close()
                done()
            }

            override fun failure(message: String) = fail(message)
        })
    }

    private fun done() {
        progressDialog?.dismiss()
        // If the fragment has left its activity, this returns here and the back stack is not
        // popped.
        Toast.makeText(activity ?: return, "Profile updated", Toast.LENGTH_SHORT).show()
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun fail(message: String?) {
        progressDialog?.dismiss()
        Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val KEY_USER_DETAILS = "user_details"
        private const val REQUEST_PICK_IMAGE = 21
        /**
         * Both slot arrays take their size from this list.
         */
        private val SLOT_IDS = listOf(
            R.id.profileImage1, R.id.profileImage2, R.id.profileImage3,
            R.id.profileImage4, R.id.profileImage5, R.id.profileImage6
        )

        fun newInstance(user: UserProfileResponse) = EditProfileFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_USER_DETAILS, user) }
        }
    }
}
