/*
 * Shared interpolator instances for animations, plus helpers for linear interpolation between two
 * values.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;


/**
 * Various interpolators and common utility methods
 */
public class Interpolators {

	public static final TimeInterpolator LINEAR = new LinearInterpolator();
	public static final TimeInterpolator ACCEL = new AccelerateInterpolator();
	public static final TimeInterpolator DEACCEL =new DecelerateInterpolator();
	public static final TimeInterpolator ACCEL_DEACCEL = new AccelerateDecelerateInterpolator();
	public static final TimeInterpolator OVERSHOOT = new OvershootInterpolator();

	// Returns startValue before startFraction, endValue after endFraction, and interpolates in between
	public static float interpolateClamped(float startValue, float endValue, float startFraction,
										   float endFraction, float fraction) {
		// endFraction must exceed startFraction. Example: values 0 to 100 over fractions 0.2 to
		// 0.6 at fraction 0.4 gives t = 0.2 / 0.4 = 0.5, so the result is 50.
		return fraction < startFraction ? startValue :
				fraction > endFraction ? endValue :
						lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
	}

	/**
	 * The offset is rounded, not the sum. Example: min 10, max 20 and t 0.25 give 10 + round(2.5)
	 * = 13.
	 */
	public static int roundedLerp(int min, int max, float t) {
		return min + Math.round(t * (max - min));
	}

	/**
	 * t is not clamped. A t of 0 gives min, 1 gives max, and values outside that range
	 * extrapolate.
	 */
	public static float lerp(float min, float max, float t) {
		return min + t * (max - min);
	}

}
