// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// CardStackLayoutManager: lays out the adapter's items as a stack (top card in front, up to
// visibleCount cards, the rest scaled/shifted behind), keeps the top position, and performs swipes,
// rewinds and drags for CardStackView, reporting them to a CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Stack layout plus the swipe/rewind/drag state of a {@link CardStackView}. */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final int RETURN_DURATION_MS = 150;

    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Short move animations on card views, so a re-layout can stop them. */
    private final Map<View, Animator> moves = new WeakHashMap<View, Animator>();

    private int topPosition;
    /** The position last reported through onCardAppeared, -1 if none. */
    private int appearedPosition = -1;
    private boolean announcePosted;
    /** Set by rewind(): the next layout brings the top card in from this side. */
    private Direction rewindFrom;

    private boolean dragging;
    private float dragX;
    private float dragY;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener != null ? listener : new CardStackListener() {
            @Override public void onCardDragging(Direction direction, float ratio) { }
            @Override public void onCardSwiped(Direction direction) { }
            @Override public void onCardRewound() { }
            @Override public void onCardCanceled() { }
            @Override public void onCardAppeared(View view, int position) { }
            @Override public void onCardDisappeared(View view, int position) { }
        };
    }

    // ------------------------------------------------------------------ settings

    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    /** Index in the adapter of the card on top; equals the item count once every card is gone. */
    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        setting.stackFrom = stackFrom != null ? stackFrom : StackFrom.None;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        setting.visibleCount = visibleCount;
        requestLayout();
    }

    public void setTranslationInterval(float translationInterval) {
        setting.translationInterval = translationInterval;
        requestLayout();
    }

    public void setScaleInterval(float scaleInterval) {
        setting.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setSwipeThreshold(float swipeThreshold) {
        setting.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        setting.maxDegree = maxDegree;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        setting.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        setting.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        setting.swipeableMethod = swipeableMethod != null ? swipeableMethod : SwipeableMethod.None;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        setting.overlayInterpolator = overlayInterpolator;
    }

    /** Directions in which cards may leave; a copy is kept. Empty blocks every swipe. */
    public void setDirections(List<Direction> directions) {
        setting.directions = directions != null ? new ArrayList<Direction>(directions) : new ArrayList<Direction>();
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        if (swipeAnimationSetting != null) {
            setting.swipeAnimationSetting = swipeAnimationSetting;
        }
    }

    public void setRewindAnimationSetting(RewindAnimationSetting rewindAnimationSetting) {
        if (rewindAnimationSetting != null) {
            setting.rewindAnimationSetting = rewindAnimationSetting;
        }
    }

    // ------------------------------------------------------------------ RecyclerView.LayoutManager

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return setting.canScrollVertical;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        topPosition = Math.max(0, Math.min(topPosition, count));
        int end = Math.min(count, topPosition + setting.visibleCount);
        // Back to front: later children are drawn on top, so the top card is added last.
        for (int position = end - 1; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            stopMove(card);
            measureAndLayout(card);
            applyStackTransform(card, position - topPosition);
        }
        if (rewindFrom != null) {
            View top = findViewByPosition(topPosition);
            if (top != null) {
                top.setTranslationX(offscreenX(rewindFrom));
                top.setTranslationY(offscreenY(rewindFrom));
                RewindAnimationSetting rewind = setting.rewindAnimationSetting;
                startMove(top, 0f, 0f, 0f, rewind.getDuration(), rewind.getInterpolator());
            }
            rewindFrom = null;
        }
        if (topPosition < count && topPosition != appearedPosition) {
            announceTopCardLater();
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        appearedPosition = -1;
        requestLayout();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // Insertions before the top card keep that card on top; an insertion at the top shows a new card.
        if (positionStart < topPosition) {
            topPosition += itemCount;
        }
        if (appearedPosition >= positionStart) {
            appearedPosition += itemCount;
        }
        requestLayout();
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (positionStart < topPosition) {
            topPosition -= Math.min(itemCount, topPosition - positionStart);
        }
        if (appearedPosition >= positionStart + itemCount) {
            appearedPosition -= itemCount;
        } else if (appearedPosition >= positionStart) {
            appearedPosition = -1;
        }
        requestLayout();
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        appearedPosition = -1;
        requestLayout();
    }

    // ------------------------------------------------------------------ swipe / rewind (for CardStackView)

    /** True when a card is on top and its view is laid out. */
    boolean hasTopCardView() {
        return topPosition < getItemCount() && findViewByPosition(topPosition) != null;
    }

    /** CardStackView.swipe(): only if automatic swipes are allowed and the setting's direction is. */
    void swipeAutomatically() {
        Direction direction = setting.swipeAnimationSetting.getDirection();
        if (!setting.swipeableMethod.canSwipeAutomatically() || !setting.directions.contains(direction)) {
            return;
        }
        swipeTop(direction, setting.swipeAnimationSetting.getDuration(), setting.swipeAnimationSetting.getInterpolator());
    }

    /**
     * Takes the top card off: onCardDisappeared (top position still on it), top position + 1,
     * onCardSwiped, then onCardAppeared for the next card if one is laid out (else after layout).
     */
    private boolean swipeTop(Direction direction, int duration, Interpolator interpolator) {
        if (topPosition >= getItemCount()) {
            return false;
        }
        View leaving = findViewByPosition(topPosition);
        if (leaving == null) {
            return false;
        }
        dragging = false;
        dragX = 0f;
        dragY = 0f;
        float rotation = direction == Direction.Left ? -setting.maxDegree
                : direction == Direction.Right ? setting.maxDegree : leaving.getRotation();
        startMove(leaving, offscreenX(direction), offscreenY(direction), rotation, duration, interpolator);

        int position = topPosition;
        listener.onCardDisappeared(leaving, position);
        topPosition = position + 1;
        listener.onCardSwiped(direction);
        refreshStackTransforms();
        if (topPosition < getItemCount()) {
            View next = findViewByPosition(topPosition);
            if (next != null && topPosition != appearedPosition) {
                appearedPosition = topPosition;
                listener.onCardAppeared(next, topPosition);
            }
        }
        requestLayout();
        return true;
    }

    /** CardStackView.rewind(): brings back the card before the top one, if there is one. */
    void rewindTop() {
        int count = getItemCount();
        if (topPosition <= 0 || count == 0) {
            return;
        }
        dragging = false;
        dragX = 0f;
        dragY = 0f;
        topPosition = Math.min(topPosition, count) - 1;
        rewindFrom = setting.rewindAnimationSetting.getDirection();
        listener.onCardRewound();
        requestLayout();
    }

    // ------------------------------------------------------------------ manual drag (for CardStackView)

    /** Moves/rotates the top card by the finger's displacement and reports onCardDragging. */
    void drag(float dx, float dy) {
        View top = topPosition < getItemCount() ? findViewByPosition(topPosition) : null;
        if (top == null) {
            return;
        }
        dragging = true;
        dragX = setting.canScrollHorizontal ? dx : 0f;
        dragY = setting.canScrollVertical ? dy : 0f;
        stopMove(top);
        refreshStackTransforms();
        listener.onCardDragging(dragDirection(), dragRatio());
    }

    /** Finger lifted: swipe if far enough in an allowed direction, else put the card back and cancel. */
    void release() {
        if (!dragging) {
            return;
        }
        Direction direction = dragDirection();
        if (dragRatio() >= setting.swipeThreshold
                && setting.directions.contains(direction)
                && setting.swipeableMethod.canSwipeManually()
                && swipeTop(direction, Duration.Normal.duration, setting.swipeAnimationSetting.getInterpolator())) {
            return;
        }
        cancelDrag();
    }

    /** Gesture cancelled (or not a swipe): the card goes back to its place, then onCardCanceled. */
    void cancelDrag() {
        if (!dragging) {
            return;
        }
        View top = topPosition < getItemCount() ? findViewByPosition(topPosition) : null;
        float x = top != null ? top.getTranslationX() : 0f;
        float y = top != null ? top.getTranslationY() : 0f;
        float rotation = top != null ? top.getRotation() : 0f;
        dragging = false;
        dragX = 0f;
        dragY = 0f;
        refreshStackTransforms();
        if (top != null) {
            // Already in place as far as the state goes; the way back is only shown.
            top.setTranslationX(x);
            top.setTranslationY(y);
            top.setRotation(rotation);
            startMove(top, 0f, 0f, 0f, RETURN_DURATION_MS, new DecelerateInterpolator());
        }
        listener.onCardCanceled();
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        boolean horizontal = Math.abs(dragX) >= Math.abs(dragY);
        float size = horizontal ? getWidth() : getHeight();
        if (size <= 0f) {
            return 0f;
        }
        return Math.min(1f, Math.abs(horizontal ? dragX : dragY) / size);
    }

    // ------------------------------------------------------------------ layout helpers

    private void measureAndLayout(View card) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) card.getLayoutParams();
        Rect insets = new Rect();
        calculateItemDecorationsForChild(card, insets);
        int width = getWidth() - getPaddingLeft() - getPaddingRight()
                - lp.leftMargin - lp.rightMargin - insets.left - insets.right;
        int height = getHeight() - getPaddingTop() - getPaddingBottom()
                - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom;
        card.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
        layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** Re-applies the stack transform to every laid-out card at or after the top position. */
    private void refreshStackTransforms() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int index = getPosition(child) - topPosition;
            if (index >= 0) {
                if (index > 0 || dragging) {
                    stopMove(child);
                }
                applyStackTransform(child, index);
            }
        }
    }

    /** index 0 = top card (follows the drag); cards behind are scaled down and shifted towards stackFrom. */
    private void applyStackTransform(View card, int index) {
        if (index == 0) {
            card.setScaleX(1f);
            card.setScaleY(1f);
            if (dragging) {
                float width = getWidth();
                float rotation = width > 0f ? setting.maxDegree * dragX / width : 0f;
                rotation = Math.max(-setting.maxDegree, Math.min(setting.maxDegree, rotation));
                card.setTranslationX(dragX);
                card.setTranslationY(dragY);
                card.setRotation(rotation);
            } else {
                card.setTranslationX(0f);
                card.setTranslationY(0f);
                card.setRotation(0f);
            }
            return;
        }
        // While the top card is dragged the others move up by the drag's progress.
        float step = Math.max(0f, index - (dragging ? dragRatio() : 0f));
        float scale = Math.max(0f, 1f - step * (1f - setting.scaleInterval));
        float density = card.getResources().getDisplayMetrics().density;
        float shift = step * setting.translationInterval * density;
        float x = 0f;
        float y = 0f;
        switch (setting.stackFrom) {
            case Top: y = -shift; break;
            case TopAndLeft: y = -shift; x = -shift; break;
            case TopAndRight: y = -shift; x = shift; break;
            case Bottom: y = shift; break;
            case BottomAndLeft: y = shift; x = -shift; break;
            case BottomAndRight: y = shift; x = shift; break;
            case Left: x = -shift; break;
            case Right: x = shift; break;
            case None:
            default:
                break;
        }
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX(x);
        card.setTranslationY(y);
        card.setRotation(0f);
    }

    private float offscreenX(Direction direction) {
        float width = Math.max(getWidth(), 1);
        return direction == Direction.Left ? -1.5f * width : direction == Direction.Right ? 1.5f * width : 0f;
    }

    private float offscreenY(Direction direction) {
        float height = Math.max(getHeight(), 1);
        return direction == Direction.Top ? -1.5f * height : direction == Direction.Bottom ? 1.5f * height : 0f;
    }

    /** A short move of a card view; purely visual, nothing waits for it. */
    private void startMove(final View card, float toX, float toY, float toRotation, int duration, Interpolator interpolator) {
        stopMove(card);
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        final float fromRotation = card.getRotation();
        final float dx = toX - fromX;
        final float dy = toY - fromY;
        final float dr = toRotation - fromRotation;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(interpolator != null ? interpolator : new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                card.setTranslationX(fromX + dx * f);
                card.setTranslationY(fromY + dy * f);
                card.setRotation(fromRotation + dr * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (moves.get(card) == animation) {
                    moves.remove(card);
                }
            }
        });
        moves.put(card, animator);
        animator.start();
    }

    private void stopMove(View card) {
        Animator running = moves.remove(card);
        if (running != null) {
            running.cancel();
        }
    }

    /** Reports onCardAppeared for the top card once the layout pass is over. */
    private void announceTopCardLater() {
        if (announcePosted) {
            return;
        }
        announcePosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                announcePosted = false;
                if (topPosition >= getItemCount() || topPosition == appearedPosition) {
                    return;
                }
                View top = findViewByPosition(topPosition);
                if (top != null) {
                    appearedPosition = topPosition;
                    listener.onCardAppeared(top, topPosition);
                }
            }
        });
    }

}
