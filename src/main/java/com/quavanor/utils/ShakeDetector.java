package com.quavanor.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;

/**
 * Detects a shake from the accelerometer: within the last half second, at least four readings and
 * three quarters of them well above gravity. After a shake the window starts empty again.
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    /** Squared acceleration (m/s^2) above which a reading counts as shaking: about 1.4 g. */
    private static final double ACCELERATING_SQUARED = 13.0 * 13.0;
    private static final long WINDOW_NS = 500_000_000L;
    private static final int MIN_SAMPLES = 4;

    private final Listener listener;
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();
    private SensorManager sensorManager;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when the device has no accelerometer.
     */
    public boolean start(SensorManager sensorManager) {
        if (this.sensorManager != null) {
            return true;
        }
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        samples.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        boolean accelerating = x * x + y * y + z * z > ACCELERATING_SQUARED;
        long now = event.timestamp;
        samples.addLast(new long[]{now, accelerating ? 1 : 0});
        while (!samples.isEmpty() && now - samples.peekFirst()[0] > WINDOW_NS) {
            samples.removeFirst();
        }
        int count = samples.size();
        int shaking = 0;
        for (long[] sample : samples) {
            shaking += sample[1];
        }
        if (count >= MIN_SAMPLES && shaking * 4 >= count * 3) {
            samples.clear();
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
