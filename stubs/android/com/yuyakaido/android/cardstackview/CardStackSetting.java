// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// CardStackSetting: the plain holder of a CardStackLayoutManager's options (read through public fields).
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Options of one card stack; change them through the CardStackLayoutManager setters. */
public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None;
    /** How many cards are laid out at once, counting the top card. */
    public int visibleCount = 3;
    /** Offset, in dp, of each card behind the previous one (towards stackFrom). */
    public float translationInterval = 8.0f;
    /** Scale of each card relative to the one in front of it. */
    public float scaleInterval = 0.95f;
    /** Fraction of the width/height a drag must reach to swipe the card on release. */
    public float swipeThreshold = 0.3f;
    /** Rotation, in degrees, of a card dragged sideways across the whole width. */
    public float maxDegree = 20.0f;
    /** Directions in which cards may leave, by drag or by swipe(). */
    public List<Direction> directions = new ArrayList<Direction>(Arrays.asList(Direction.Left, Direction.Right));
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    /** Kept for callers; this stand-in draws no swipe overlays. */
    public Interpolator overlayInterpolator = new LinearInterpolator();
}
