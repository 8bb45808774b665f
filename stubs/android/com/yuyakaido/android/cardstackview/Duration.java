// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// Duration: named animation lengths in milliseconds (Fast 100, Normal 200, Slow 500).
package com.yuyakaido.android.cardstackview;

/** Named animation durations. */
public enum Duration {
    Fast(100),
    Normal(200),
    Slow(500);

    /** Length in milliseconds. */
    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
