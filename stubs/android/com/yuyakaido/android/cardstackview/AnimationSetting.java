// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// AnimationSetting (internal): what SwipeAnimationSetting and RewindAnimationSetting share.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

/** Which way, how long, with which interpolator. */
abstract class AnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    AnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
