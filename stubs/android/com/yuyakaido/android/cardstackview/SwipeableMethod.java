// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// SwipeableMethod: whether cards may be swiped by code (swipe()), by the user's drag, both or neither.
package com.yuyakaido.android.cardstackview;

/** Which kinds of swipe are allowed. */
public enum SwipeableMethod {
    AutomaticAndManual,
    Automatic,
    Manual,
    None;

    /** True if {@link CardStackView#swipe()} may take the top card off. */
    public boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    /** True if a drag released past the threshold may take the top card off. */
    public boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
