/*
 * Shows a user's profile. It asks the hosting MainActivity's profile provider for profile data,
 * fills in the name, referral code and a job-and-age line, then asks for the image list and loads
 * the first image into the round avatar with Glide. Tapping the avatar replaces this fragment with
 * a ZoomImageFragment, sharing the avatar view for the transition. It also sets a flag so that no
 * new request is made when the user comes back. The edit icon opens EditProfileFragment, but only
 * once profile data has arrived.
 */
package com.quavanor.ui.profile

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet

import com.bumptech.glide.Glide
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.UserImage
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.ui.profile.editprofile.EditProfileFragment

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class ProfileFragment : Fragment() {
    private lateinit var progressDialog: ProgressDialog
    private var userDetails: UserProfileResponse? = null
    /**
     * Set when the zoom screen opens. While it is true, onViewCreated and onRefreshView skip the
     * profile request, and onRefreshView then clears it.
     */
    private var isOpenedZoomImage: Boolean = false
    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the inflated view means a fragment popped back from the back stack shows the
        // same widgets, with the text and image filled in earlier, instead of a blank layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        return rootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog is made for each view creation, so it is tied to the current context.
        progressDialog = ProgressDialog(context)
        initListeners()

        // Coming back from the zoom screen, the flag is still true, so the profile already on the
        // reused view stays and no request is sent.
        if (!isOpenedZoomImage) {
            getUserProfileApiCall()
        }
    }

    private fun initListeners() {
        requireView().findViewById<ImageView>(R.id.imageViewEdit).setOnClickListener {
            this.onClickEditButton()
        }

        val imageViewUser = requireView().findViewById<CircleImageView>(R.id.imageViewUser)
        imageViewUser?.setOnClickListener {
            navigateToZoomImage()
        }
    }

    private fun onClickEditButton() {
        // Does nothing until showProfileData has stored a response, so taps before the first
        // successful request are ignored.
        userDetails?.run {
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.fragment_container, EditProfileFragment.newInstance(this))
                ?.addToBackStack(null)
                ?.commit()
        }

    }

    /**
     * Needs the host to be MainActivity. The same dialog is reused by the image request that
     * follows.
     */
    private fun getUserProfileApiCall() {
        progressDialog.setMessage("Please wait....")
        progressDialog.show()
        (activity as MainActivity).mProfileProvider?.getUserProfile(object :
            ProviderResult<UserProfileResponse> {
            override fun success(result: UserProfileResponse) {
                Log.d(TAG, "success: " + result.toString())
                progressDialog.dismiss()
                // The screen was left before the answer came: there is no view to fill.
                if (view == null) return
                showProfileData(result)
                // The image request is chained after the profile so that userDetails exists when
                // the images are attached to it.
                getUserProfileImage()
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog.dismiss()
                // The elvis return skips the toast once the fragment has no activity.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getUserProfileImage() {
        progressDialog.setMessage("Please wait....")
        progressDialog.show()
        // The first parameter keeps its default value
        (activity as MainActivity).mProfileProvider?.getUserImages(callback = object :
            ProviderResult<ArrayList<UserImage>> {
            override fun success(result: ArrayList<UserImage>) {
                Log.d(TAG, "success: " + result.toString())
                progressDialog.dismiss()
                // Keeps the images on the cached profile so that the zoom screen can read the
                // first URL later.
                userDetails?.images = result

                // The answer may come after the screen was left, so loading only goes ahead while
                // both the context and the view still exist.
                if (result[0].url != null && context != null && view != null) {
                    Glide
                        .with(context!!)
                        .load(result[0].url)
                        .placeholder(R.drawable.default_img_ep)
                        .error(R.drawable.default_img_ep)
                        .centerCrop()
                        .into(requireView().findViewById<CircleImageView>(R.id.imageViewUser));
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog.dismiss()
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showProfileData(user: UserProfileResponse) {
        userDetails = user
        println(user.toString())
        requireView().findViewById<TextView>(R.id.textViewName).text = user.name
        requireView().findViewById<TextView>(R.id.textViewReferralCode).text =
            user.referralCode


        // For example, job title "Designer" and age 30 give "Designer, 30 Year", and a null title
        // gives "30 Year".
        val profession = StringBuilder()
        if (user.jobTitle != null) {
            profession.append(user.jobTitle)
                .append(", ")
                .append(user.age)
                .append(" Year")
        } else {
            profession.append(user.age).append(" Year")
        }
        requireView().findViewById<TextView>(R.id.textViewProfessionAndYear).text =
            profession.toString()

    }


    /**
     * Builds a timed hand-off to the zoom screen. The old fragment fades out for 300 ms, then the
     * avatar moves for 1000 ms starting at 300 ms, then the new fragment fades in for 300 ms
     * starting at 1300 ms, so the three steps run one after another.
     */
    private fun performTransition() {
        if (isDetached) {
            return
        }
        val oldFragment: Fragment? =
            fragmentManager?.findFragmentById(R.id.fragment_container)
        // This is an empty string when there is no profile or image list yet.
        val imageUrl = userDetails?.images?.get(0)?.url ?: ""
        val newFragment: Fragment = ZoomImageFragment.newInstance(imageUrl)
        val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
        val exitFade = Fade()
        exitFade.duration = FADE_DEFAULT_TIME
        oldFragment?.exitTransition = exitFade

        // 2. Shared Elements Transition
        val enterTransitionSet = TransitionSet()
        enterTransitionSet.addTransition(
            TransitionInflater.from(context)
                .inflateTransition(android.R.transition.move)
        )
        enterTransitionSet.duration = MOVE_DEFAULT_TIME
        enterTransitionSet.startDelay = FADE_DEFAULT_TIME
        newFragment.sharedElementEnterTransition = enterTransitionSet

        // 3. Enter Transition for New Fragment
        val enterFade = Fade()
        enterFade.startDelay = MOVE_DEFAULT_TIME + FADE_DEFAULT_TIME
        enterFade.duration = FADE_DEFAULT_TIME
        newFragment.enterTransition = enterFade

        val sharedElement =
            requireView().findViewById<CircleImageView>(R.id.imageViewUser) //Common shared element
        transaction?.addSharedElement(
            sharedElement,
            "logoTransitionName"
        ) //Same element or view from other Fragment

        transaction?.replace(R.id.fragment_container, newFragment)
        transaction?.addToBackStack(null)
        // This commit still goes through after the state has been saved, at the cost of that
        // state.
        transaction?.commitAllowingStateLoss()
    }


    /**
     * Lets outside code read the zoom flag.
     */
    fun isOpenedZoomImage(): Boolean {
        return isOpenedZoomImage
    }

    /**
     * Lets outside code set the zoom flag.
     */
    fun setOpenedZoomImage(openedZoomImage: Boolean) {
        isOpenedZoomImage = openedZoomImage
    }

    fun navigateToZoomImage() {
        // This is an empty string when there is no profile or image list yet.
        val img = userDetails?.images?.get(0)?.url ?: ""
        val fragment: Fragment = ZoomImageFragment.newInstance(img)
        val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
        // The avatar's own transition name is the shared element's key, with "SK" used when it has
        // none. The entry is named after this class on the back stack.
        transaction
            ?.addSharedElement(
                requireView().findViewById(R.id.imageViewUser),
                ViewCompat.getTransitionName(
                    requireView().findViewById(R.id.imageViewUser)
                ) ?: "SK"
            )
            ?.addToBackStack(ProfileFragment::class.java.simpleName)
            ?.replace(R.id.fragment_container, fragment)
            ?.commit()
        // Set so that when this fragment's view comes back, the reload is skipped once.
        isOpenedZoomImage = true
    }

    /**
     * Unless the user is returning from the zoom screen, this redraws any cached profile at once
     * and then requests fresh data. In both cases the flag is cleared, so the next refresh does
     * reload.
     */
    fun onRefreshView() {
        if (!isOpenedZoomImage) {
            if (userDetails != null) {
                showProfileData(userDetails!!)
            }
            getUserProfileApiCall()
        }

        isOpenedZoomImage = false
    }

    companion object {
        private const val MOVE_DEFAULT_TIME = 1000L
        private const val FADE_DEFAULT_TIME = 300L
        val TAG = ProfileFragment::class.java.simpleName

        /**
         * Gives the fragment an empty argument bundle.
         */
        fun newInstance(): ProfileFragment {
            val args = Bundle()
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
