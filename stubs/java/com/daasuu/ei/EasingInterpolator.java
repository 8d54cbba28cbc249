// Stand-in for the easing library's (com.daasuu.ei) EasingInterpolator, written for this project; not the real library.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/** An Interpolator following one of the Ease curves. */
public class EasingInterpolator implements Interpolator {
    private static final double ELASTIC_PERIOD = 0.3;

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        if (ease == null) {
            throw new NullPointerException("ease must not be null");
        }
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case ELASTIC_OUT:
                return elasticOut(input);
            default:
                throw new IllegalStateException("unknown ease " + ease);
        }
    }

    /**
     * Elastic out: 0 at 0, 1 at 1, overshooting 1 in a damped oscillation:
     * 2^(-10t) * sin((t - p/4) * 2pi / p) + 1 with period p.
     */
    private static float elasticOut(float t) {
        if (t <= 0f) {
            return 0f;
        }
        if (t >= 1f) {
            return 1f;
        }
        double shift = ELASTIC_PERIOD / 4;
        return (float) (Math.pow(2, -10 * t)
                * Math.sin((t - shift) * (2 * Math.PI) / ELASTIC_PERIOD) + 1);
    }
}
