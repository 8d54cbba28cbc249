// Stand-in for the easing library's (com.daasuu.ei) Ease enum, written for this project; not the real library.
package com.daasuu.ei;

/** Easing curves for EasingInterpolator. */
public enum Ease {
    ELASTIC_OUT
}
