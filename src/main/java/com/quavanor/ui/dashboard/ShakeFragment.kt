/*
 * Turns a phone shake into a match request. On view creation it injects its providers, builds one
 * shake detector, and then either loads the profile for the edit dialog (when the saved login data
 * has no gender) or tries the daily coin claim. The detector listens only between onStart and
 * onStop. A shake counts only while the fragment is visible and isPopupClose is true; it clears
 * that flag and runs the match call, which shows an animation for at least 3000 ms. A match opens
 * NewMatchActivity with this fragment as listener, whose onClose sets the flag again, while a
 * failure resets it at once with a toast.
 */
package com.quavanor.ui.dashboard

import android.app.ProgressDialog
import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.quavanor.R
import com.quavanor.api.response.ClaimCoinResponse
import com.quavanor.api.response.UserMatchResponse
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.DashboardProvider
import com.quavanor.data.ProfileProvider
import com.quavanor.extentions.showSingleOptionAlertDialog
import com.quavanor.ui.chat.ChatFragment
import com.quavanor.ui.dashboard.shake.NewMatchActivity
import com.quavanor.ui.profile.editprofile.EditProfileFragmentDialog
import com.quavanor.utils.ShakeDetector
import com.quavanor.utils.SharedPref

import javax.inject.Inject

class ShakeFragment : Fragment(), ShakeDetector.Listener, NewMatchActivity.ShakePopupInteraction {
    companion object {
        val TAG = ShakeFragment::class.java.simpleName
        /**
         * Takes no parameters, so the arguments Bundle stays empty.
         */
        fun newInstance() = ShakeFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Starts false and changes only through setUserVisibleHint, so shakes are ignored until the
     * host reports this fragment as visible.
     */
    private var isVisibleToUser = false

    @Inject
    lateinit var mDashboardProvider: DashboardProvider

    @Inject
    lateinit var mProfileProvider: ProfileProvider

    @Inject
    lateinit var mSharedPref: SharedPref

    private var progressDialog: ProgressDialog ?= null

    private var sd: ShakeDetector? = null
    private var sensorManager: SensorManager? = null

    /**
     * True means idle. It is cleared when a match request starts and while the match screen is
     * open, and set again by onClose or by a failed match.
     */
    private var isPopupClose: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_shake, container, false)
        (activity?.application as App).daggerComponent.inject(this)

        // Throws if the fragment is not attached to an activity.
        sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The null check keeps one detector per fragment instance when the view is created again.
        if(sd == null) {
            sd = ShakeDetector(this)
        }

        // Runs on every view creation, so the profile check or coin claim repeats when the view is
        // rebuilt.
        checkProfileStatus()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the idle look: shake image shown and animation hidden, the reverse of what
        // getNewMatchApiCall sets while matching.
        requireView().findViewById<LottieAnimationView>(
            R.id.animationView
        ).visibility = View.GONE

        requireView().findViewById<ImageView>(
            R.id.shakeView
        ).visibility = View.VISIBLE
    }

    override fun hearShake() {
        // Drops shakes while a request or the match screen is active, so one shake starts at most
        // one request.
        if(!isPopupClose) return
        if(isVisibleToUser && isPopupClose) {
            isPopupClose = false
            getNewMatchApiCall()
        }
    }

    override fun onStart() {
        super.onStart()
        // Depends on onCreateView having built sd first, as the !! would otherwise throw.
        sd!!.start(sensorManager)
    }

    private fun checkProfileStatus() {
        // TextUtils.isEmpty is true for null as well as an empty value, so either one sends the
        // user to the profile editor instead of the coin claim.
        if (TextUtils.isEmpty((mSharedPref.loginData.gender))){
            getUserProfileApiCall()
        } else {
            claimDailyCoins()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        sd!!.stop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * Called back by NewMatchActivity through ShakePopupInteraction when its screen closes, so
     * shakes count again.
     */
    override fun onClose() {
        isPopupClose = true
    }

    override fun navigateToChat(userId: Int, fullName: String, profileImage: String) {
        // The chat replaces the container and is put on the back stack, so Back returns to this
        // screen.
        activity!!.supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            .replace(
                R.id.fragment_container,
                ChatFragment.newInstance(userId, fullName, profileImage)
            ).addToBackStack(null)
            .commit()
    }

    private fun getUserProfileApiCall()
    {
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Please wait....")
        // The dialog is dismissed on both the success and the failure path.
        progressDialog!!.show()

        mProfileProvider.getUserProfile(object : com.quavanor.api.ProviderResult<UserProfileResponse> {
            override fun success(result: UserProfileResponse) {
                Log.d(TAG, "success: $result")
                progressDialog!!.dismiss()
                try {
                    // Any exception from showing the dialog, such as a detached activity, is only
                    // logged and the editor is not shown.
                    EditProfileFragmentDialog.newInstance(result).show(
                        activity!!.supportFragmentManager,
                        EditProfileFragmentDialog::class.java.simpleName
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "success: ", e)
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog!!.dismiss()
                // The toast is skipped when the fragment is no longer attached.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getNewMatchApiCall()
    {
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Matching...")
        requireView().findViewById<LottieAnimationView>(
            R.id.animationView
        ).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(
            R.id.shakeView
        ).visibility = View.GONE

        // Start of the matching animation, used by both callbacks to hold it for at least 3000 ms.
        val startTime = System.currentTimeMillis()

        mProfileProvider.getUserMatch(object : com.quavanor.api.ProviderResult<UserMatchResponse> {
            override fun success(result: UserMatchResponse) {
                Log.d(TAG, "success: $result")

                // a quick response still waits so the matching animation is shown
                if(System.currentTimeMillis() - startTime >= 3000){
                    // The screen was left while matching: there is no view to update.
                    if (view == null) return
                    requireView().findViewById<LottieAnimationView>(
                        R.id.animationView
                    ).visibility = View.GONE

                    requireView().findViewById<ImageView>(
                        R.id.shakeView
                    ).visibility = View.VISIBLE

                    // Stays false while the match screen is open; only onClose re-enables shaking.
                    isPopupClose = false
                    NewMatchActivity.startActivity(activity!!, result)
                    // Registers this fragment so the match screen can call onClose or
                    // navigateToChat.
                    NewMatchActivity.setListener(this@ShakeFragment)
                }else{
                    // Waits out the rest of the 3000 ms, so a reply after 1200 ms shows the result
                    // at about 3000 ms.
                    Handler().postDelayed({
                        if (view == null) return@postDelayed

                        requireView().findViewById<LottieAnimationView>(
                            R.id.animationView
                        ).visibility = View.GONE

                        requireView().findViewById<ImageView>(
                            R.id.shakeView
                        ).visibility = View.VISIBLE

                        isPopupClose = false
                        NewMatchActivity.startActivity(activity!!, result)
                        NewMatchActivity.setListener(this@ShakeFragment)
                    }, 3000 - (System.currentTimeMillis() - startTime))
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")

                // Same timing as success, but the flag is reset to true so the next shake can
                // retry.
                if(System.currentTimeMillis() - startTime >= 3000){
                    // The screen was left while matching: there is no view to update.
                    if (view == null) return
                    requireView().findViewById<LottieAnimationView>(
                        R.id.animationView
                    ).visibility = View.GONE

                    requireView().findViewById<ImageView>(
                        R.id.shakeView
                    ).visibility = View.VISIBLE

                    isPopupClose = true
                    Toast.makeText(activity, "No Match Found! Keep Shaking!", Toast.LENGTH_SHORT).show()
                }else{
                    // A failure at 500 ms waits the remaining 2500 ms before restoring the image
                    // and showing the toast.
                    Handler().postDelayed({
                        if (view == null) return@postDelayed
                        requireView().findViewById<LottieAnimationView>(
                            R.id.animationView
                        ).visibility = View.GONE

                        requireView().findViewById<ImageView>(
                            R.id.shakeView
                        ).visibility = View.VISIBLE

                        isPopupClose = true
                        Toast.makeText(activity, "No Match Found! Keep Shaking!", Toast.LENGTH_SHORT).show()
                    }, 3000 - (System.currentTimeMillis() - startTime))
                }
            }
        })
    }

    private fun claimDailyCoins() {
        // Does nothing when the login manager reports the daily coins as not claimable, and
        // assumes the host is a BaseActivity.
        if(!(activity as BaseActivity).mLoginManager.canClaimDailyCoins()) return
        mDashboardProvider.claimCoin(object : com.quavanor.api.ProviderResult<ClaimCoinResponse> {
            override fun success(result: ClaimCoinResponse) {
                // The claim time is saved only on success.
                mSharedPref.setLongData(SharedPref.CLAIM_DAILY_COIN, System.currentTimeMillis())
                // Coins are updated only when the response has a value; the safe cast skips the
                // update if the activity is gone or is not a BaseActivity.
                result.coins?.let { coins ->
                    activity.let {
                        (it as? BaseActivity)?.mLoginManager?.updateUserCoins(coins)
                    }
                }
                // The server's message is shown in a single-button dialog after the claim.
                showSingleOptionAlertDialog("Alert!!",result.message.toString())
            }

            // A failed claim shows nothing and leaves the saved claim time unchanged.
            override fun failure(message: String) {

            }
        })


    }
}
