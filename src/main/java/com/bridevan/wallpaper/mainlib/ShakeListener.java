/*
 * Turns accelerometer readings into a smoothed change in magnitude, stored in a ShakeDetector's
 * fields, and calls the detector's onShake whenever that value passes the threshold.
 */
package com.bridevan.wallpaper.mainlib;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeListener implements SensorEventListener
{
    final ShakeDetector detector;

    ShakeListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final float alpha = .9f;
        // values[0] to values[2] are acceleration along x, y and z in m/s², with gravity included.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        detector.previousMagnitude = detector.currentMagnitude;
        detector.currentMagnitude = (float)Math.sqrt(x*x+y*y+z*z);
        // Example: with filteredDelta at 2.0 and a rise from 9.8 to 12.0, the result is 2.2 + 1.8
        // = 4.0, which is above the default 3.8. onShake fires on every reading that stays above
        // the threshold.
        detector.filteredDelta = (detector.currentMagnitude - detector.previousMagnitude) + detector.filteredDelta * alpha;

        if (detector.filteredDelta > detector.threshold) {
            detector.onShake();
        }
    }
}
