/*
 * Shows a stack of swipeable user cards, reports each swipe to the server through
 * DashboardProvider, and loads more users as the stack runs low. Gestures and the four buttons
 * both end in the CardStackListener callbacks: onCardDisappeared stores the card at the manager's
 * top position in swipedUser, and onCardSwiped turns the direction into a Swipe value and sends it
 * with whatever swipedUser holds then. The layout manager's allowed directions act as the gate for
 * swiping. They are set from loginManager.canSwipeBasedOnCoins() during setup and on the first
 * visible load, and cleared when a swipe response reports too few coins. A match opens
 * NewMatchActivity, with this fragment registered to handle its chat navigation.
 */
package com.quavanor.ui.dashboard

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.GetSwipeUserResponse
import com.quavanor.api.response.SwipeResponse
import com.quavanor.app.App
import com.quavanor.data.DashboardProvider
import com.quavanor.extentions.navigateToCoinPage
import com.quavanor.extentions.showSingleOptionAlertDialog
import com.quavanor.model.ButtonClickAction
import com.quavanor.model.Swipe
import com.quavanor.ui.chat.ChatFragment
import com.quavanor.ui.dashboard.shake.NewMatchActivity
import com.quavanor.ui.dashboard.swipe.CardStackAdapter
import com.quavanor.ui.dashboard.swipe.SpotDiffCallback
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment
import com.quavanor.utils.LoginManager
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import javax.inject.Inject
import androidx.fragment.app.Fragment

/**
 * Acts as the card listener, the adapter's click listener for the info button, and the match
 * popup's listener, so all three feed back into this one instance.
 */
class SwipeFragment : Fragment(), CardStackListener, CardStackAdapter.OnClickListener, NewMatchActivity.ShakePopupInteraction {
    companion object {
        val TAG: String = SwipeFragment::class.java.simpleName

        /**
         * @return A new instance of fragment.
         */
        fun newInstance(): SwipeFragment {
            // The bundle stays empty, and this fragment reads no arguments.
            val bundle = Bundle()
            val swipeFragment = SwipeFragment()
            swipeFragment.arguments = bundle
            return swipeFragment
        }
    }

    //region dagger injects
    @Inject
    lateinit var loginManager: LoginManager
    //endregion

    @Inject
    lateinit var provider: DashboardProvider

    //region private members
    private var progressDialog: ProgressDialog? = null
    /**
     * Cached so that a later onCreateView hands back the same inflated hierarchy instead of
     * building a new one.
     */
    private var rootView: View? = null
    private var swipedUser: GetSwipeUserResponse? = null
    /**
     * Lazy caches its first result, so this must first be read after onCreateView has returned. A
     * read before the view exists would keep null for the fragment's lifetime.
     */
    private val cardStackView by lazy { view?.findViewById<CardStackView>(R.id.cardStackView) }
    /**
     * Created on first use with the current context and this fragment as listener. Its directions
     * list is the state every swipe button and gesture checks.
     */
    private val manager by lazy { CardStackLayoutManager(context, this) }
    private val adapter by lazy { CardStackAdapter(listener = this) }
    /**
     * Holds the direction of the most recent swipe. It is reassigned on every onCardSwiped before
     * the API call uses it.
     */
    private var swipe: Swipe = Swipe.NONE
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once. Combined with setRetainInstance, the same rootView and lazy fields
        // survive configuration changes.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_swipe, container, false)
        (activity?.application as? App)?.daggerComponent?.inject(this)
        setRetainInstance(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card stack is configured before the buttons are wired, because the buttons read the
        // manager's directions.
        setupCardStackView()
        setupButton(view)
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {
        Log.d("CardStackView", "onCardDragging: d = ${direction.name}, r = $ratio")
    }

    override fun onCardSwiped(direction: Direction) {
        Log.d("CardStackView", "onCardSwiped: p = ${manager.topPosition}, d = $direction")
        // The four directions map one to one onto Swipe values. A downward gesture is sent as
        // UNDO, not as a separate dislike.
        when (direction) {
            Direction.Left -> {
                swipe = Swipe.LEFT
            }
            Direction.Right -> {
                swipe = Swipe.RIGHT
            }
            Direction.Top -> {
                swipe = Swipe.TOP
            }
            Direction.Bottom -> {
                swipe = Swipe.UNDO
            }
        }
        // With no card recorded yet, the swipe still animates but nothing is sent to the server.
        swipedUser?.let {
            swipeUserApiCall(it, swipe)
        }
        // load the next page shortly before the stack runs out
        if (manager.topPosition == adapter.itemCount - 5) {
            getUserListApiCall()
        }
    }

    override fun onCardRewound() {
        Log.d("CardStackView", "onCardRewound: ${manager.topPosition}")
    }

    override fun onCardCanceled() {
        Log.d("CardStackView", "onCardCanceled: ${manager.topPosition}")
        // A drag that is released is cancelled when the directions list is empty. That is how a
        // coin block shows up to the user as a dialog.
        if (!loginManager.canSwipeBasedOnCoins())
            showCoinError()
    }

    override fun onCardAppeared(view: View, position: Int) {
        val tv = view.findViewById<TextView>(R.id.item_name)
        Log.d("CardStackView", "onCardAppeared: ($position) ${tv.text}")
    }

    override fun onCardDisappeared(view: View, position: Int) {
        val tv = view.findViewById<TextView>(R.id.item_name)
        Log.d(
            "CardStackView",
            "onCardDisappeared: ($position) ${tv.text}, " + "user = ${adapter.getSpot(manager.topPosition)}"
        )
        // Records the card at the current top position as the swiped user for the onCardSwiped
        // call that follows.
        swipedUser = adapter.getSpot(manager.topPosition)
    }

    private fun setupCardStackView() {
        manager.apply {
            setStackFrom(StackFrom.Bottom)
            // Three cards are drawn at once, each slightly offset and scaled. A swipe needs to
            // cross 0.3 of the threshold distance to complete.
            setVisibleCount(3)
            setTranslationInterval(5.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            // Allows both finger drags and the programmatic swipe()/rewind() calls used by the
            // buttons.
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
            // An empty directions list stops every swipe from completing, which blocks swiping
            // without disabling the view.
            if (loginManager.canSwipeBasedOnCoins())
                setDirections(listOf(Direction.Top, Direction.Right, Direction.Left, Direction.Bottom))
            else
                setDirections(emptyList())
        }
        cardStackView?.layoutManager = manager
        cardStackView?.adapter = adapter
        (cardStackView?.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Each button runs only if its direction is still allowed and coins permit. It sets the
     * animation for that direction before swipe() or rewind(), because the manager uses whichever
     * setting was stored last.
     */
    private fun setupButton(rootView: View) {
        rootView.findViewById<View>(R.id.skip_button)?.setOnClickListener {
            if (manager.cardStackSetting.directions.contains(Direction.Left) && loginManager.canSwipeBasedOnCoins()) {
                val setting = SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Left)
                    .setDuration(Duration.Slow.duration)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
                manager.setSwipeAnimationSetting(setting)
                cardStackView?.swipe()
            } else {
                showCoinError()
            }
        }

        // Rewind brings the previous card back and triggers only onCardRewound, which logs. No
        // swipe call is sent. Its gate reuses the Bottom direction.
        rootView.findViewById<View>(R.id.rewind_button)?.setOnClickListener {
            if (manager.cardStackSetting.directions.contains(Direction.Bottom) && loginManager.canSwipeBasedOnCoins()) {
                val setting = RewindAnimationSetting.Builder()
                    .setDirection(Direction.Bottom)
                    .setDuration(Duration.Slow.duration)
                    .setInterpolator(DecelerateInterpolator())
                    .build()
                manager.setRewindAnimationSetting(setting)
                cardStackView?.rewind()
            } else {
                showCoinError()
            }
        }

        // A programmatic Top swipe reaches onCardSwiped as Swipe.TOP, exactly as a drag upward
        // would.
        rootView.findViewById<View>(R.id.superLikeButton)?.setOnClickListener {
            if (manager.cardStackSetting.directions.contains(Direction.Top) && loginManager.canSwipeBasedOnCoins()) {
                val setting = SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Top)
                    .setDuration(Duration.Slow.duration)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
                manager.setSwipeAnimationSetting(setting)
                cardStackView?.swipe()
            } else {
                showCoinError()
            }
        }

        rootView.findViewById<View>(R.id.like_button)?.setOnClickListener {
            if (manager.cardStackSetting.directions.contains(Direction.Right) && loginManager.canSwipeBasedOnCoins()) {
                val setting = SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Right)
                    .setDuration(Duration.Slow.duration)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
                manager.setSwipeAnimationSetting(setting)
                cardStackView?.swipe()
            } else {
                showCoinError()
            }
        }
    }

    /**
     * Appends the new page to the current list. DiffUtil works out the inserted range, so only new
     * cards are bound and the visible top card stays put.
     */
    private fun paginate(users: List<GetSwipeUserResponse>) {
        val old = adapter.spots
        val new = old.plus(users)
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        // The adapter's list is replaced before the updates are dispatched, so the notified
        // positions index into the new list.
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    private fun getUserListApiCall() {
        // A new dialog is created for each request. It stays up until either callback dismisses
        // it.
        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage("Getting list...")
        progressDialog?.show()
        provider.getSwipeUserList(object :
            ProviderResult<ArrayList<GetSwipeUserResponse>> {
            override fun success(result: ArrayList<GetSwipeUserResponse>) {
                Log.d(TAG, "success: $result")
                paginate(result)
                progressDialog?.dismiss()
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")

                progressDialog?.dismiss()
                // If the fragment is detached, the callback returns before the toast, after the
                // dialog is already dismissed.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })

    }

    private fun swipeUserApiCall(userResponse: GetSwipeUserResponse, swipe: Swipe) {
        provider.swipeUser(userResponse.userId, swipe.code, object : ProviderResult<SwipeResponse> {
            override fun success(result: SwipeResponse) {
                Log.d(TAG, "success: $result")
                // The server's remaining coin count is stored on every successful swipe, before
                // any checks use it.
                loginManager.updateUserCoins(result.remainingCoins)
                if (result.isMatched())
                    activity?.let {
                        NewMatchActivity.startActivity(it, userResponse.toUserMatchResponse())
                        // Registers this fragment after starting the popup, so the popup can call
                        // navigateToChat or onClose.
                        NewMatchActivity.setListener(this@SwipeFragment)

                    }
                // Either condition clears the directions, but the dialog appears only for low
                // coins. For example, remainingCoins 2 clears and shows the dialog, while 5 with
                // canSwipe() false only clears.
                if (!result.canSwipe() || result.remainingCoins < 3) {
                    manager.setDirections(emptyList())
                    if (result.remainingCoins < 3)
                        showCoinError(result.remainingCoins)
                }
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }

        })

    }

    /**
     * The default takes the stored coin count at call time. The dialog is skipped when the
     * fragment has no activity, and its positive button opens the coin page.
     */
    private fun showCoinError(remainingCoins: Long = loginManager.getUserCoins()) {
        if (activity != null)
            showSingleOptionAlertDialog(
                "Alert!!",
                "Please recharge the coins to keep swiping and matching. ",
                buttonTextRes = R.string.refill,
                cancelTextRes = R.string.cancel,
                buttonClickAction = {
                    if (it == ButtonClickAction.POSITIVE)
                        navigateToCoinPage()
                })

    }

    /**
     * The user list is first loaded when the page becomes visible with an empty stack. Directions
     * are re-derived from coins then, so a user who has recharged can swipe again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && adapter.spots.isNullOrEmpty()) {
            // load user list
            if (loginManager.canSwipeBasedOnCoins())
                manager.setDirections(listOf(Direction.Top, Direction.Right, Direction.Left, Direction.Bottom))
            else
                manager.setDirections(emptyList())
            getUserListApiCall()
        } else {
            Log.d(TAG, "this fragment is now invisible")
        }

    }

    /**
     * A user without an id does nothing. Otherwise their profile replaces the container, and back
     * returns to the stack.
     */
    override fun onInfoButtonClicked(position: Int, user: GetSwipeUserResponse) {
        Log.d(TAG, "onInfoButtonClicked")
        user.userId?.let {
            activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                ?.replace(R.id.fragment_container, FriendProfileFragment.newInstance(it, false))
                ?.addToBackStack(null)
                ?.commit()
        }
    }

    /**
     * Called from the match popup, this opens the chat on top of the swipe screen and adds it to
     * the back stack.
     */
    override fun navigateToChat(userId: Int, fullName: String, profileImage: String) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ?.replace(R.id.fragment_container, ChatFragment.newInstance(userId, fullName, profileImage))
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Closing the match popup leaves the card stack as it is.
     */
    override fun onClose() {
        //nothing
    }
}
