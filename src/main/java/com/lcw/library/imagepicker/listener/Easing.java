package com.lcw.library.imagepicker.listener;

/**
 * Implementations divide by duration, so a duration of 0 yields infinity or NaN as doubles rather
 * than an exception.
 */
public interface Easing {

    /**
     * easing was something look like in given time.
     *
     * @param time
     *            current time.
     * @param start
     *            start value.
     * @param end
     *            change in value
     * @param duration
     *            duration what time was that it finished.
     */
    public abstract double easeOut(double time, double start, double end,
                                   double duration);

    /**
     * Takes the same four parameters, with the same meanings, as easeOut.
     */
    public abstract double easeIn(double time, double start, double end,
                                  double duration);

    public abstract double easeInOut(double time, double start, double end,
                                     double duration);
}
