// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// Direction: the four directions a card can be dragged or swiped in.
package com.yuyakaido.android.cardstackview;

/** A swipe / drag direction. */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom
}
