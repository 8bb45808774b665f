// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// RewindAnimationSetting: direction, duration and interpolator used by CardStackView.rewind().
package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** How a rewind goes: from which side the card comes back, how long, with which interpolator. */
public class RewindAnimationSetting extends AnimationSetting {
    private RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        super(direction, duration, interpolator);
    }

    /** Builds a setting; defaults: Bottom, Duration.Normal, DecelerateInterpolator. */
    public static class Builder {
        private Direction direction = Direction.Bottom;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new DecelerateInterpolator();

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

        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(direction, duration, interpolator);
        }
    }
}
