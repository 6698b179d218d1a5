/*
 * Produces a tint that changes over time, timed by SystemClock.elapsedRealtime. Each draw call
 * works out how far the current fade has run and interpolates hue, saturation and value between
 * startHsv and endHsv, and alpha between startAlpha and endAlpha. It then passes the result to
 * setTint and, if drawBase is set, to the inherited draw. A fade is running while fadeStartTime is
 * non-negative; once the fade overruns, fadeStartTime goes back to -1 and the overridable
 * onFadeComplete hook is called. interpolateColor uses the same three HSV arrays as the fade.
 */
package com.bridevan.wallpaper.mainlib;

import android.graphics.Color;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * ColorFadeSprite: fades from the start colour/alpha to the finish
 * colour/alpha over the course of the fade duration in milliseconds.
 */
public class ColorFadeSprite extends TintedSprite {
    private int fadeDurationMs = 1000;

    private int startAlpha = 127;
    private int endAlpha = 127;

    /**
     * -1 means no fade is running. Any other value is the elapsedRealtime in milliseconds at which
     * the fade began.
     */
    protected long fadeStartTime = -1;

    /**
     * These arrays use Color.RGBToHSV's layout: hue in degrees from 0 to 360, then saturation and
     * value from 0 to 1.
     */
    float[] startHsv = new float[3];
    float[] endHsv = new float[3];
    float[] currentHsv = new float[3];

    protected boolean active = true;
    /**
     * -1 means no tint has been computed yet, and draw then returns without drawing anything.
     */
    protected int currentAlpha = -1;
    protected int currentColor = -1;
    private boolean drawBase = true;

    public ColorFadeSprite(GL10 _gl, GlTexture texture, boolean drawBase) {
        super(_gl, texture);
        this.drawBase = drawBase;
    }

    /**
     * An interpolation of 0 gives the start colour and 1 gives the end colour. This method
     * overwrites startHsv, endHsv and currentHsv, so calling it while a fade is running changes
     * the colours that fade uses.
     */
    public int interpolateColor(float interpolation, int startColorRgb, int endColorRgb, int startAlpha, int endAlpha) {
        int startRed = Color.red(startColorRgb);
        int startGreen = Color.green(startColorRgb);
        int startBlue = Color.blue(startColorRgb);

        int endRed = Color.red(endColorRgb);
        int endGreen = Color.green(endColorRgb);
        int endBlue = Color.blue(endColorRgb);

        Color.RGBToHSV(startRed, startGreen, startBlue, startHsv);
        Color.RGBToHSV(endRed, endGreen, endBlue, endHsv);

        // If there's a large jump between start and end colour, interpolation will choose a short
        // path around the colour wheel. Increase one hue if the difference is too large.
        float hueDelta = endHsv[0] - startHsv[0];
        // Example: start hue 10 and end hue 350 give a delta of 340, so the start hue becomes 370.
        // At 0.5 the hue is then 360 % 360 = 0, which passes through red rather than through 180.
        if (hueDelta > 180) {
            startHsv[0] += 360;
        } else if (hueDelta < -180) {
            endHsv[0] += 360;
        }
        // The % 360 brings the hue back into range after the +360 shift.
        currentHsv[0] = (startHsv[0] + (endHsv[0]-startHsv[0])*interpolation) % 360;
        currentHsv[1] = startHsv[1] + (endHsv[1]-startHsv[1])*interpolation;
        currentHsv[2] = startHsv[2] + (endHsv[2]-startHsv[2])*interpolation;
        // The alpha is cast and so truncated: fading from 0 to 255 at 0.5 gives 127.
        return Color.HSVToColor((int)(startAlpha+(endAlpha-startAlpha)*interpolation), currentHsv);
    }


    @Override
    public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
        float interp = -1;
        // The loop runs again after onFadeComplete, so if the hook starts a new fade by setting
        // fadeStartTime, this same call draws that new fade.
        while (true) {
            if (fadeStartTime < 0) {
                if (active && currentAlpha >= 0) {
                    // Use the same tint settings as the previous time
                    interp = -1;
                    break;
                } else {
                    return;
                }
            }
            // Example: 250 ms after the start with a 1000 ms duration gives 0.25. A value of
            // exactly 1.0 is still drawn, as the end colour.
            interp = (float) (SystemClock.elapsedRealtime() - fadeStartTime) / fadeDurationMs;
            if (interp > 1.f) {
                fadeStartTime = -1;
                onFadeComplete();
                continue;
            }
            break;
        }
        // When interp is -1, currentColor and currentAlpha keep their values from the previous
        // call.
        if (interp >= 0) {
            currentHsv[0] = (startHsv[0] + (endHsv[0]-startHsv[0])*interp) % 360;
            currentHsv[1] = startHsv[1] + (endHsv[1]-startHsv[1])*interp;
            currentHsv[2] = startHsv[2] + (endHsv[2]-startHsv[2])*interp;
            // HSVToColor without an alpha argument returns an opaque colour, so the alpha reaches
            // setTint separately.
            currentColor = Color.HSVToColor(currentHsv);
            currentAlpha = (int)(startAlpha+interp*(endAlpha-startAlpha));
        }
        setTint(currentColor, currentAlpha);
        // With drawBase false, only the tint is stored and this call draws nothing.
        if (drawBase) {
            super.draw(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
        }
    }

    public void onFadeComplete() {}
}
