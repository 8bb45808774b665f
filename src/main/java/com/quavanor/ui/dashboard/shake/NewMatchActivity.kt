/*
 * Shows a match screen for the one user passed in the launching intent, with name, photo and a
 * single star particle burst shortly after creation. Callers start it through the companion's
 * startActivity and register a ShakePopupInteraction through setListener. That listener lives in
 * the companion, so every instance shares it and it outlives each of them. It hears onClose on
 * back press and on destruction, and navigateToChat when the notification icon is tapped, after
 * which the activity finishes.
 */
package com.quavanor.ui.dashboard.shake

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.plattysoft.leonids.ParticleSystem
import com.quavanor.R
import com.quavanor.api.response.UserMatchResponse
import de.hdodenhof.circleimageview.CircleImageView

class NewMatchActivity : AppCompatActivity() {

    private var matchedUser: UserMatchResponse? = null

   override fun onCreate(savedInstanceState: Bundle?) {
       // Window features must be requested before content is set, so this runs first in onCreate.
       requestWindowFeature(Window.FEATURE_NO_TITLE)
       super.onCreate(savedInstanceState)
       setContentView(R.layout.activity_new_match)
       matchedUser = intent.getSerializableExtra("matched_user") as UserMatchResponse
       initViews()
       // When shown with a dialog theme, touches outside the window do not finish it.
       setFinishOnTouchOutside(false)
       matchedUser?.let {
           showDetails(it)
       }
       showNotification()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.imageViewClose)?.setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.imageView_notification)?.setOnClickListener {
            // With no matched user the chat target falls back to id 0 and empty strings; the id is
            // passed as its string form parsed back to Int.
            mListener?.navigateToChat(matchedUser?.userID?.toString()?.toInt() ?: 0, matchedUser?.fullName ?: "", matchedUser?.profileImage ?: "")
            finish()
        }
    }

    private fun showDetails(matchedUser: UserMatchResponse) {
        findViewById<TextView>(R.id.textViewName)?.text = matchedUser.getNameAndAge()
        // valid turns true at the first non-null entry of images; the profile photo is loaded only
        // then, otherwise the layout's own image stays.
        var valid = false
        matchedUser.images.let {
            for (i in 0 until it.size) {
                if (it[i] != null) {
                    valid = true
                    break
                }
            }
        }

        if (valid) {
            Glide.with(findViewById<CircleImageView>(R.id.imageViewUser))
                .load(matchedUser.profileImage)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.default_img_ep)
                .into(findViewById<CircleImageView>(R.id.imageViewUser))
        }
    }

    private fun showNotification() {
        // Runs 100 ms later on the looper of the thread that called onCreate, here the main
        // thread.
        Handler().postDelayed({
            // Up to 200 star particles, each living 1000 ms; oneShot then emits 200 at once from
            // rootLayout.
            val system = ParticleSystem(this, 200, R.drawable.star_like, 1000)
            system.setSpeedRange(0.2f, 0.5f)
            system.setRotationSpeed(200f)
            system.oneShot(findViewById(R.id.rootLayout), 200)
        }, 100)
    }

    override fun onBackPressed() {
        // Finishing here leads to onDestroy, so the listener hears onClose once from this method
        // and again from onDestroy.
        super.onBackPressed()
        mListener?.onClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onClose()
    }

    interface ShakePopupInteraction {
        fun onClose()
        fun navigateToChat(userId: Int, fullName: String, profileImage: String)
    }

    companion object {
        private var mListener: ShakePopupInteraction? = null
        fun startActivity(context: Context, matchedUser: UserMatchResponse) {
            val intent = Intent(context, NewMatchActivity::class.java)
            // NEW_TASK lets a non-Activity context start it; CLEAR_TOP clears activities above an
            // existing instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("matched_user", matchedUser)
            context.startActivity(intent)
        }

        fun setListener(listener: ShakePopupInteraction) {
            mListener = listener
        }
    }
}
