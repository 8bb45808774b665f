/*
 * Landing screen that cycles three slide images with page dots, and offers either username login
 * or Facebook login. The Facebook path is a chain of callbacks. The hidden login button's callback
 * receives the access token, then a Graph "me" request reads the email, name and picture URL.
 * These are posted to the social login provider. A verified mobile number leads to the main
 * screen; otherwise the user goes to mobile verification with the user id. onCreate must call init
 * before addBottomDots and the slide timer, because both read the image list that init fills.
 */
package com.quavanor.ui.splash

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.SocialLoginRequest
import com.quavanor.api.response.LoginResponse
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.LoginSignupProvider
import com.quavanor.ui.authentication.LoginActivity
import com.quavanor.ui.authentication.VerifyMobileActivity
import com.quavanor.ui.dashboard.MainActivity
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class StartupDemoActivity : BaseActivity() {
    /**
     * Index the auto-advance task last moved to. Manual swipes do not update it, so the next tick
     * continues from this value rather than from the visible page.
     */
    private var pagePosition: Int = 0
    private var sliderPagerAdapter: SliderPagerAdapter? = null
    private var sliderImageList: ArrayList<Int>? = null
    private var dots: MutableList<TextView>? = null
    private var callbackManager: CallbackManager? = null
    private var mAccessToken: AccessToken? = null

    private var progressDialog: ProgressDialog? = null
    private var textViewTC: TextView? = null
    private val timer = Timer()

    @Inject
    lateinit var loginSignupProvider: LoginSignupProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup_demo)
        (application as App).daggerComponent.inject(this)
        // Clears any current Facebook session, so the login button starts signed out.
        LoginManager.getInstance().logOut()
        init()
        initFacebookLogin()
        textViewTC = findViewById(R.id.textView_tc)
        textViewTC!!.setText(Html.fromHtml(getString(R.string.my_text)));
        addBottomDots(0)

        val handler = Handler()
        // With three images the positions run 0, 1, 2, 0. When pagePosition equals size - 1 (2) it
        // wraps to 0; otherwise it increases by one.
        val Update = Runnable {
            if (pagePosition == sliderImageList!!.size - 1) {
                pagePosition = 0
            } else {
                pagePosition += 1
            }
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(pagePosition, true)
        }
        // The task runs on the timer's own thread, so it only posts Update to the handler created
        // here on the main thread. The first tick comes after 100 ms, then one every 5000 ms.
        timer.schedule(object : TimerTask() {
            // task to be scheduled
            override fun run() {
                handler.post(Update)
            }
        }, 100, 5000)
    }

    private fun init() {
        progressDialog = ProgressDialog(this)
        sliderImageList = ArrayList<Int>()
        sliderImageList?.add(R.drawable.frist_img)
        sliderImageList?.add(R.drawable.second_img)
        sliderImageList?.add(R.drawable.third_img)
        sliderPagerAdapter = SliderPagerAdapter(this, sliderImageList)
        findViewById<ViewPager>(R.id.viewPager)!!.adapter = sliderPagerAdapter
        findViewById<ViewPager>(R.id.viewPager)!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Re-highlights the dot for the new page, whether the page was reached by a swipe or
            // by the timer.
            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {


            }
        })
        // The label and its container both open the same login screen, so a tap anywhere on the
        // row works.
        findViewById<TextView>(R.id.button_user_login)?.setOnClickListener {
            onClickLoginWithUser()
        }
        findViewById<LinearLayout>(R.id.container_user_login)?.setOnClickListener {
            onClickLoginWithUser()
        }

        // Same pairing for the Facebook row: either view triggers the hidden LoginButton.
        findViewById<TextView>(R.id.button_facebook_login)?.setOnClickListener {
            onClickFacebookLogin()
        }
        findViewById<LinearLayout>(R.id.container_facebook_login)?.setOnClickListener {
            onClickFacebookLogin()
        }

    }

    /**
     * Rebuilds every dot on each call. It clears the container, adds one grey bullet per image,
     * then colours the dot at currentPage. For example, page 1 of three gives grey, highlighted,
     * grey. The emptiness check stops indexing into an empty list when there are no images.
     */
    private fun addBottomDots(currentPage: Int) {
        dots = ArrayList()
        findViewById<LinearLayout>(R.id.linearLayoutDots).removeAllViews()
        for (i in 0 until (sliderImageList?.size ?: 0)) {
            dots?.add(i, TextView(this))
            dots?.get(i)?.text = Html.fromHtml("&#8226;")
            dots?.get(i)?.textSize = 45f
            dots?.get(i)?.setTextColor(Color.parseColor("#e9e9e9"))
            findViewById<LinearLayout>(R.id.linearLayoutDots)?.addView(dots?.get(i))
        }
        if (dots!!.isNotEmpty())
            dots?.get(currentPage)?.setTextColor(Color.parseColor("#FD3357"))

    }

    private fun initFacebookLogin() {
        this.callbackManager = CallbackManager.Factory.create()
        // The LoginButton is driven by onClickFacebookLogin rather than tapped directly. It asks
        // for the permissions held in EMAIL.
        findViewById<LoginButton>(R.id.fbLoginButton).setReadPermissions(listOf(EMAIL))


        // Callback registration
        findViewById<LoginButton>(R.id.fbLoginButton).registerCallback(this.callbackManager, object : FacebookCallback<LoginResult> {
            // The token is kept and used at once to fetch the profile.
            override fun onSuccess(loginResult: LoginResult) {
                Log.d(TAG, "onSuccess: $loginResult")
                mAccessToken = loginResult.accessToken
                getUserProfile(mAccessToken)
            }

            override fun onCancel() {
                Log.d(TAG, "onCancel: ")
                Toast.makeText(this@StartupDemoActivity, "Login Cancel", Toast.LENGTH_SHORT).show()
            }

            override fun onError(exception: FacebookException) {
                Log.d(TAG, "onError: $exception")
                Toast.makeText(this@StartupDemoActivity, "Login Failed", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getUserProfile(currentAccessToken: AccessToken?) {
        // The callback reads email, name and picture.data.url. If any of them is missing, the read
        // throws inside the try, so the failure toast shows instead of the login API call.
        val request = GraphRequest.newMeRequest(currentAccessToken) {
            `object`, _ ->
            try {

                val email = `object`.getString("email")
                val fullName = `object`.getString("name")
                val url = `object`.getJSONObject("picture").getJSONObject("data").getString("url")
                socialLoginAPiCall(email, fullName, url)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@StartupDemoActivity, "Login Failed", Toast.LENGTH_SHORT).show()
            }
        }

        val parameters = Bundle()
        // The picture.width(200) field is what puts the picture object read above into the
        // response.
        parameters.putString("fields", "id,name,email,gender,work,picture.width(200)")
        request.setParameters(parameters)
        request.executeAsync()
    }

    private fun socialLoginAPiCall(email: String, name: String, image: String) {
        val socialLoginRequest = SocialLoginRequest()
        socialLoginRequest.email = email
        socialLoginRequest.fullName = name
        socialLoginRequest.image = image

        // The dialog stays up until the provider calls back. Both success and failure dismiss it.
        progressDialog!!.setMessage("Please wait....")
        progressDialog!!.show()
        loginSignupProvider.socialLogin(socialLoginRequest, object : ProviderResult<LoginResponse> {
            override fun success(result: LoginResponse) {
                Log.d(TAG, "success: $result")
                progressDialog!!.dismiss()
                // Only a verified mobile number stores the user and opens the dashboard. Otherwise
                // the user id goes to the verification screen as "user_id". In both cases this
                // activity finishes, so Back does not return here.
                if (result.isVerifiedMobileNumber) {
                    mLoginManager.updateUser(result)
                    startActivity(Intent(App.getInstance(), MainActivity::class.java))
                    finish()

                } else {
                    val intent = Intent(App.getInstance(), VerifyMobileActivity::class.java)
                    intent.putExtra("user_id", result.userID)
                    startActivity(intent)
                    finish()
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog!!.dismiss()
                Toast.makeText(this@StartupDemoActivity, message, Toast.LENGTH_SHORT).show()
            }

        })
    }


    private fun onClickLoginWithUser() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun onClickFacebookLogin() {
        // Forwards the tap to the Facebook LoginButton, so its registered callback handles the
        // outcome.
        findViewById<LoginButton>(R.id.fbLoginButton).performClick()
    }

    /**
     * Back asks for confirmation first. Only "Yes" runs the default back handling, which closes
     * this screen.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        // set message
        builder.setMessage("Are you sure you want to exit the app ?")
        builder.setCancelable(true)
        builder.setPositiveButton("Yes") { _: DialogInterface, _: Int ->
            super.onBackPressed()

        }
        builder.setNegativeButton("No") { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    override fun onDestroy() {
        // Stops the auto-advance timer, so it no longer posts page changes after the activity is
        // gone.
        timer.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes the login result to the CallbackManager. This is what delivers onSuccess,
        // onCancel or onError to the callback registered in initFacebookLogin.
        this.callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val TAG = StartupDemoActivity::class.java.simpleName
        private var EMAIL = "email, public_profile"
    }
}
