// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// SwipeAnimationSetting: direction, duration and interpolator used by CardStackView.swipe().
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/** How an automatic swipe goes: which way, how long, with which interpolator. */
public class SwipeAnimationSetting extends AnimationSetting {
    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        super(direction, duration, interpolator);
    }

    /** Builds a setting; defaults: Right, Duration.Normal, AccelerateInterpolator. */
    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}
