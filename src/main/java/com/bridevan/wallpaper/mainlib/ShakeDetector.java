/*
 * Registers a ShakeListener on the default accelerometer. Each reading, the listener updates the
 * three float fields below and calls onShake when the filtered rise exceeds threshold; onShake
 * does nothing unless a subclass overrides it. start and stop register and unregister that same
 * listener.
 */
package com.bridevan.wallpaper.mainlib;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector
{
    private SensorManager sensorManager;
    private final SensorEventListener sensorListener = new ShakeListener(this);

    float filteredDelta;
    float currentMagnitude;
    float previousMagnitude;

    /**
     * This is compared with filteredDelta, a smoothed change in acceleration magnitude in m/s².
     */
    float threshold = 3.8f;

    public ShakeDetector(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // Registration already happens in the constructor, so start is needed only after a call to
        // stop.
        this.sensorManager.registerListener(sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        filteredDelta = 0.f;
        // Both magnitudes start at standard gravity, about 9.81, so a device at rest yields a
        // delta near zero on its first reading.
        currentMagnitude = SensorManager.STANDARD_GRAVITY;
        previousMagnitude = SensorManager.STANDARD_GRAVITY;
    }

    public void setThreshold(float value) {
        threshold = value;
    }

    // Override this method to register a shake event
    public void onShake() { }

    public void start() {
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(sensorListener);
    }
}
