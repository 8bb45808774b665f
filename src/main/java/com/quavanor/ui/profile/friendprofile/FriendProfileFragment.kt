/*
 * Shows another user's profile text and pictures, and a button that blocks that user when the
 * creator allowed it. newInstance packs the user id and the block flag into the arguments.
 * onViewCreated then starts two separate requests on the host MainActivity's profile provider, one
 * for the text and one for the pictures, and each callback fills in its own part of the view. A
 * successful block shows a toast and pops the back stack.
 */
package com.quavanor.ui.profile.friendprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.BlockUserResponse
import com.quavanor.api.response.UserImage
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.extentions.setVisibleIf
import com.quavanor.ui.dashboard.MainActivity

/**
 * Another user's profile and pictures; a matched user can be blocked from here.
 */
class FriendProfileFragment : Fragment() {

    /**
     * Read from the arguments on first use, so it needs the bundle that newInstance sets; a
     * missing key would read as 0.
     */
    private val userId by lazy { requireArguments().getLong(KEY_USER_ID) }
    /**
     * A getter, not a stored value: each call casts the current activity, so it works only while
     * the fragment is attached to a MainActivity.
     */
    private val provider get() = (activity as MainActivity).mProfileProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_friend_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.buttonBlock).apply {
            setVisibleIf { requireArguments().getBoolean(KEY_CAN_BLOCK) }
            setOnClickListener { blockUser() }
        }
        provider.getFriendsProfile(userId, object : ProviderResult<UserProfileResponse> {
            override fun success(result: UserProfileResponse) {
                // The answer can arrive after the view is destroyed; view is then null, and the
                // result is dropped instead of touching a dead layout.
                val root = view ?: return
                root.findViewById<TextView>(R.id.textViewName).text = result.name
                // Example: job title "Designer" and age 27 give "Designer, 27 Year"; a null or
                // empty title gives "27 Year".
                root.findViewById<TextView>(R.id.textViewProfessionAndYear).text =
                    if (result.jobTitle.isNullOrEmpty()) "${result.age} Year" else "${result.jobTitle}, ${result.age} Year"
                root.findViewById<TextView>(R.id.textViewAbout).text = result.about
            }

            override fun failure(message: String) = toast(message)
        })
        provider.getUserImages(userId, object : ProviderResult<ArrayList<UserImage>> {
            override fun success(result: ArrayList<UserImage>) {
                val root = view ?: return
                // The first picture fills the large image, and the loop below adds it again to the
                // strip along with the rest.
                loadImage(result[0].url, root.findViewById(R.id.imageViewUser))
                val images = root.findViewById<LinearLayout>(R.id.layoutImages)
                // Thumbnails are 96 dp square, converted to pixels; at a density of 2.0 that is
                // 192 by 192.
                val size = (96 * resources.displayMetrics.density).toInt()
                for (image in result) {
                    val imageView = ImageView(context)
                    images.addView(imageView, LinearLayout.LayoutParams(size, size))
                    loadImage(image.url, imageView)
                }
            }

            // A failed picture request shows no message; the profile text request runs on its own
            // and is not affected.
            override fun failure(message: String) {}
        })
    }

    private fun loadImage(url: String?, into: ImageView) {
        Glide.with(this).load(url).placeholder(R.drawable.default_img_ep).error(R.drawable.default_img_ep).centerCrop().into(into)
    }

    private fun blockUser() {
        provider.blockUser(userId, object : ProviderResult<BlockUserResponse> {
            override fun success(result: BlockUserResponse) {
                toast("User blocked")
                // The safe calls skip the pop when the fragment is no longer attached.
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun failure(message: String) = toast(message)
        })
    }

    private fun toast(message: String?) {
        // Returns without a toast when the fragment has no activity, for example after it has been
        // detached.
        Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_CAN_BLOCK = "can_block"

        fun newInstance(userId: Long, canBlock: Boolean) = FriendProfileFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_USER_ID, userId)
                putBoolean(KEY_CAN_BLOCK, canBlock)
            }
        }

        /** From a chat, whose friend is a match. */
        fun newInstance(friendId: Int) = newInstance(friendId.toLong(), true)
    }
}
