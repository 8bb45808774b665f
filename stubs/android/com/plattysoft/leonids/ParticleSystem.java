// Stand-in for the Leonids particle library (com.plattysoft.leonids).
// ParticleSystem: a one-off burst of copies of a drawable flying out from the centre of an emitter
// view, drawn on the activity window's overlay and fading out over the particles' lifetime.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.Random;

/** A purely visual particle burst; every failure to find a place to draw is silently ignored. */
public class ParticleSystem {
    private static final float DEFAULT_SIZE_DP = 16f;

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    /** Speeds in dp per millisecond. */
    private float speedMin;
    private float speedMax;
    /** Degrees per second. */
    private float rotationSpeed;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Each particle gets a random speed in [min, max] dp per millisecond, in a random direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = Math.min(speedMin, speedMax);
        this.speedMax = Math.max(speedMin, speedMax);
        return this;
    }

    /** Particles spin at this many degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** Emits min(numParticles, maxParticles) particles at once from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        int count = Math.min(numParticles, maxParticles);
        if (emitter == null || activity == null || activity.isFinishing() || count <= 0 || timeToLive <= 0) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window != null ? window.peekDecorView() : null;
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        Drawable image;
        try {
            image = ContextCompat.getDrawable(activity, drawableResId);
        } catch (Resources.NotFoundException e) {
            return;
        }
        if (image == null) {
            return;
        }
        int[] emitterAt = new int[2];
        int[] decorAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        decor.getLocationInWindow(decorAt);
        float centreX = emitterAt[0] - decorAt[0] + emitter.getWidth() / 2f;
        float centreY = emitterAt[1] - decorAt[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;

        final Burst burst = new Burst(image.mutate(), count, centreX, centreY, density);
        burst.setBounds(0, 0, Math.max(decor.getWidth(), 0), Math.max(decor.getHeight(), 0));
        final ViewGroupOverlay overlay = ((ViewGroup) decor).getOverlay();
        overlay.add(burst);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.progress = (Float) animation.getAnimatedValue();
                burst.invalidateSelf();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.remove(burst);
            }
        });
        animator.start();
    }

    /** Draws every particle of one burst at the current progress (0..1 of the lifetime). */
    private final class Burst extends Drawable {
        private final Drawable image;
        private final float centreX;
        private final float centreY;
        private final float[] velocityX;
        private final float[] velocityY;
        private final float[] startAngle;
        private final int halfWidth;
        private final int halfHeight;
        float progress;

        Burst(Drawable image, int count, float centreX, float centreY, float density) {
            this.image = image;
            this.centreX = centreX;
            this.centreY = centreY;
            velocityX = new float[count];
            velocityY = new float[count];
            startAngle = new float[count];
            for (int i = 0; i < count; i++) {
                double direction = random.nextDouble() * 2 * Math.PI;
                float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
                velocityX[i] = (float) Math.cos(direction) * speed;
                velocityY[i] = (float) Math.sin(direction) * speed;
                // Each particle starts at a random angle in this stub, while the library starts
                // particles unrotated unless an initial rotation range is set.
                startAngle[i] = random.nextFloat() * 360f;
            }
            int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : Math.round(DEFAULT_SIZE_DP * density);
            int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : Math.round(DEFAULT_SIZE_DP * density);
            halfWidth = Math.max(1, width / 2);
            halfHeight = Math.max(1, height / 2);
        }

        @Override
        public void draw(Canvas canvas) {
            float elapsed = progress * timeToLive;
            image.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            // Particles always fade from full to zero opacity over their whole lifetime in this
            // stub, while the library fades them only after setFadeOut is called.
            image.setAlpha(Math.round(255 * (1f - progress)));
            for (int i = 0; i < velocityX.length; i++) {
                int save = canvas.save();
                canvas.translate(centreX + velocityX[i] * elapsed, centreY + velocityY[i] * elapsed);
                canvas.rotate(startAngle[i] + rotationSpeed * elapsed / 1000f);
                image.draw(canvas);
                canvas.restoreToCount(save);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            image.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            image.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
