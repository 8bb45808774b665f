/*
 * Shows a one-to-one chat with a friend whose id, name and image arrive as fragment arguments. The
 * chat is backed by a Firebase Realtime Database node that both users share. onCreate reads the
 * arguments, and onCreateView injects SharedPref and derives the chat key from the logged-in user
 * id. onViewCreated wires the list, toolbar and send button before it attaches a child listener to
 * that node. Every child the listener receives is appended to mMessageList, which the adapter
 * shows, and a sent message comes back through that same listener.
 */
package com.quavanor.ui.chat

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.quavanor.R
import com.quavanor.app.App
import com.quavanor.extentions.setKeyboardShown
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment
import com.quavanor.utils.SharedPref
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import javax.inject.Inject

class ChatFragment : Fragment() {
    /**
     * Filled from the arguments in onCreate, which throws if the arguments are absent; newInstance
     * writes all three keys.
     */
    private var mFriendId = 0
    private var mFriendName = ""
    private var mFriendImage = ""

    @Inject
    lateinit var mSharedPref: SharedPref
    /**
     * Logged-in user id, set as a side effect of getChatKey; initUI and sendMessage read it, so
     * getChatKey must run in onCreateView before either of them.
     */
    private var userId: Long = 0
    private lateinit var database: FirebaseDatabase
    /**
     * Handed to ChatAdapter by reference; the list object is never replaced, only cleared and
     * appended to, with the adapter notified after each change.
     */
    private val mMessageList = ArrayList<Message>()
    lateinit var adapter: ChatAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var chatKey: String
    lateinit var chatRef: DatabaseReference

    internal var isLoading = false
    internal var isLastPage = false

    /**
     * Only additions are handled: on attach Firebase delivers each existing child once through
     * onChildAdded and then each new one, so this alone builds the full history.
     */
    private val messageListener = object : ChildEventListener {
        override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            updateMessageList(dataSnapshot)
            adapter.notifyDataSetChanged()
        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {}
        override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}
        override fun onCancelled(databaseError: DatabaseError) {}
        override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key rather than null, so this throw fires only
        // when arguments itself is null.
        mFriendId = arguments?.getInt("friend_id")
            ?: throw IllegalArgumentException("Chat fragment requires a friend id")
        mFriendName = arguments?.getString("friend_name")
            ?: throw IllegalArgumentException("Chat fragment requires a friend name")
        mFriendImage = arguments?.getString("friend_image")
            ?: throw IllegalArgumentException("Chat fragment requires a friend image")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        (activity?.application as App).daggerComponent.inject(this)

        chatKey = getChatKey(mFriendId)


        return view
    }

    // Both users resolve to the same chat node: the smaller id always comes first.
    private fun getChatKey(mFriendId: Int): String {
        // Throws when no login data is stored, so the screen cannot open without a logged-in user.
        userId = mSharedPref.getLoginData()?.userID ?: throw IllegalArgumentException("User id is required")

        // The template keeps the braces literally: with userId 7 and friend 3 the key is
        // "{3}_{7}", and swapping the two users gives the same string.
        return if (userId > mFriendId) {
            "{$mFriendId}_{$userId}"
        } else {
            "{$userId}_{$mFriendId}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        database = FirebaseDatabase.getInstance()
        // initUI must run before getMessage, because the listener's callbacks use adapter and the
        // RecyclerView.
        initUI()
        setupToolbar()
        getMessage()
    }

    private fun initUI() {
        // Built after userId has been set in onCreateView.
        adapter = ChatAdapter(mMessageList, userId, mFriendId)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(recyclerViewOnScrollListener)

        adapter.setOnItemClickListener {  }

        Picasso.get()
            .load(mFriendImage)
            .placeholder(R.drawable.default_img_ep)
            .error(R.drawable.default_img_ep)
            .into(requireView().findViewById<CircleImageView>(R.id.imageViewFriend))

        requireView().findViewById<TextView>(R.id.toolBarTitle)?.text = mFriendName

        requireView().findViewById<ImageButton>(R.id.buttonSend)?.setOnClickListener {
            requireView().findViewById<EditText>(R.id.messageToSend)?.text?.toString()?.let {
                // Only empty text is skipped; text made only of spaces is still sent.
                if (it.isNotEmpty()) {
                    sendMessage(it)
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.layoutUserDetails)?.setOnClickListener {
            navigateToProfile()
        }
    }

    private fun navigateToProfile() {
        // Replaces the host container with the friend's profile and adds it to the back stack, so
        // going back rebuilds this view and reattaches the listener.
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            android.R.anim.slide_in_left, android.R.anim.slide_out_right
        )?.replace(R.id.fragment_container, FriendProfileFragment.newInstance(mFriendId))?.addToBackStack(null)?.commit()

    }

    private fun sendMessage(messageStr: String) {
        // Writes under chat/<chatKey>/chat, the path getMessage listens on, so the new message
        // reaches the list through onChildAdded rather than being added here.
        val mDatabase = database.getReference("chat")
        val ref = mDatabase.child(chatKey).child("chat").ref
        val message = Message()
        message.senderId = userId
        message.receiverId = mFriendId.toLong()
        message.date = System.currentTimeMillis()
        message.message = messageStr
        message.senderFirstName = mSharedPref.getLoginData()?.fullName

        // push() makes a unique, time-ordered key on the client, and storing it in message.id
        // before setValue keeps the key inside the stored record.
        val pushRef = ref.push()
        message.id = pushRef.key

        // The write is not awaited; the input is cleared right after, whatever the outcome.
        pushRef.setValue(message.toMap())

        requireView().findViewById<EditText>(R.id.messageToSend)?.text?.clear()
    }

    private fun updateMessageList(dataSnapshot: DataSnapshot) {
        try {
            // Firebase maps the child's fields onto Message through its no-arg constructor and
            // setters; a snapshot that cannot be mapped throws, is logged, and that message is
            // skipped.
            val message = dataSnapshot.getValue(Message::class.java)
            if (message != null) {
                mMessageList.add(message)

                adapter.notifyDataSetChanged()
                // Scrolls to the last index, so each arriving message, including each history item
                // on attach, moves the list to the bottom.
                val position = adapter.itemCount - 1
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(position)

            }
        } catch (e: Exception) {
            Log.e("Hello", e.toString())
        }
    }

    private val recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = mLayoutManager.childCount
            val totalItemCount = mLayoutManager.itemCount
            val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()

            if (!isLoading && !isLastPage) {
                // The bottom is reached when the first visible index plus the visible count covers
                // the total; for example, 5 visible from index 15 of 20 gives 20 >= 20.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
                    firstVisibleItemPosition >= 0
                ) {
                    if (totalItemCount >= 10) {

                        Log.e("ChatFragment", "onScrolled: ")
                    }
                }
            }
        }
    }

    private fun getMessage() {
        // The listener loads the whole history, so a recreated view starts from an empty list.
        mMessageList.clear()
        // This path must match the one sendMessage writes to.
        chatRef = database.reference.child("chat/$chatKey/chat/")
        chatRef.addChildEventListener(messageListener)
    }

    /**
     * The listener goes with the view; onViewCreated attaches it again.
     */
    override fun onDestroyView() {
        // Removing the listener before super keeps its callbacks from calling requireView after
        // the view is gone.
        chatRef.removeEventListener(messageListener)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The cast assumes the host is MainActivity; the layout carries its own toolbar, so the
        // activity's bar stays hidden while this fragment is started.
        val actionBar = (activity as MainActivity).supportActionBar
        actionBar?.hide()
    }

    override fun onStop() {
        view?.apply {
            // Hides the soft keyboard before the view leaves the screen; the action bar that
            // onStart hid is shown again below.
            setKeyboardShown(context, false)
        }
        super.onStop()
        val actionBar = (activity as MainActivity).supportActionBar
        actionBar?.show()
    }

    fun hideToolbar() {
        val actionBar = (activity as MainActivity).supportActionBar
        actionBar?.hide()
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolBar)?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = super.onCreateAnimation(transit, enter, nextAnim)

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB) {
            // When the superclass gives no animation, the resource in nextAnim is loaded directly;
            // 0 means no animation.
            if (anim == null && nextAnim != 0) {
                anim = AnimationUtils.loadAnimation(activity, nextAnim)
            }
            if (anim != null) {
                // The view draws on a hardware layer while the transition runs, and the layer is
                // dropped when the animation ends.
                view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        view?.setLayerType(View.LAYER_TYPE_NONE, null)
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
        }
        return anim
    }

    companion object {
        /**
         * Writes the three keys onCreate reads; the key strings must match in both places.
         */
        fun newInstance(friendId: Int, friendName: String, friendImage: String): ChatFragment {
            val bundle = Bundle()
                .also {
                    it.putInt("friend_id", friendId)
                    it.putString("friend_name", friendName)
                    it.putString("friend_image", friendImage)
                }

            return ChatFragment().apply {
                arguments = bundle
            }
        }
    }
}
