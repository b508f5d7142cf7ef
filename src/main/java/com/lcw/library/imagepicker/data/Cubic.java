/*
 * Cubic easing curves: each method turns the elapsed time out of the duration into start plus a
 * cubic share of end, which acts as the change.
 */
package com.lcw.library.imagepicker.data;

import com.lcw.library.imagepicker.listener.Easing;

public class Cubic implements Easing {

    public double easeOut(double time, double start, double end, double duration) {
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    public double easeIn(double time, double start, double end, double duration) {
        return end * (time /= duration) * time * time + start;
    }

    public double easeInOut(double time, double start, double end, double duration) {

        // With time 1 and duration 4, time becomes 0.5, so the result is start plus end/16.
        if ((time /= duration / 2) < 1) {
            return end / 2 * time * time * time + start;
        }

        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
