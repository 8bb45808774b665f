// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// CardStackListener: callbacks for dragging, swiping, rewinding and cards appearing/disappearing on top.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/** Receives the card stack's events, on the main thread. */
public interface CardStackListener {

    /** The top card is being dragged; ratio is the displacement over the view's width or height (0..1). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card was swiped off; the top position has already moved on. */
    void onCardSwiped(Direction direction);

    /** The previous card was brought back on top. */
    void onCardRewound();

    /** A drag ended without a swipe and the card went back to its place. */
    void onCardCanceled();

    /** The card at position became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card at position is about to leave (the top position still points at it). */
    void onCardDisappeared(View view, int position);
}
