// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// CardStackView: a RecyclerView showing a CardStackLayoutManager's stack; swipe()/rewind() act on the
// top card, and finger drags on the top card are turned into drag / swipe / cancel events.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView for a card stack; use it with a {@link CardStackLayoutManager}. */
public class CardStackView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /** A gesture started on a card that can be dragged. */
    private boolean tracking;
    /** The gesture has moved past the touch slop and drives the top card. */
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Swipes the top card away as the manager's SwipeAnimationSetting says, if that is allowed. */
    public void swipe() {
        CardStackLayoutManager manager = cardStackManager();
        if (manager != null) {
            ensureTopCardLaidOut(manager);
            manager.swipeAutomatically();
        }
    }

    /** Brings back the card before the top one, if there is one. */
    public void rewind() {
        CardStackLayoutManager manager = cardStackManager();
        if (manager != null) {
            manager.rewindTop();
        }
    }

    private CardStackLayoutManager cardStackManager() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
    }

    /** Runs a pending layout now if the top card has no view yet (e.g. a swipe before the first frame). */
    private void ensureTopCardLaidOut(CardStackLayoutManager manager) {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && manager.getTopPosition() < adapter.getItemCount()
                && !manager.hasTopCardView() && !isComputingLayout()) {
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
    }

    // ------------------------------------------------------------------ touch handling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackManager();
        if (manager == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(manager, event);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Children (buttons on the card) keep taps; a real drag is taken over here.
                return tracking && moveGesture(manager, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackManager();
        if (manager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(manager, event);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    moveGesture(manager, event);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
                if (tracking && dragging) {
                    manager.release();
                }
                tracking = false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking && dragging) {
                    manager.cancelDrag();
                }
                tracking = false;
                dragging = false;
                return true;
            default:
                return tracking;
        }
    }

    private void startGesture(CardStackLayoutManager manager, MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        if (!manager.hasTopCardView()) {
            ensureTopCardLaidOut(manager);
        }
        tracking = manager.hasTopCardView();
    }

    /** Returns true once the gesture is a drag (past the touch slop); drags the top card then. */
    private boolean moveGesture(CardStackLayoutManager manager, MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (!dragging) {
            if (dx * dx + dy * dy <= (float) touchSlop * touchSlop) {
                return false;
            }
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        manager.drag(dx, dy);
        return true;
    }
}
