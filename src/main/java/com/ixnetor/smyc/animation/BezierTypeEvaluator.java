package com.ixnetor.smyc.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Points on the quadratic Bezier curve from start to end that bends towards the control point.
 */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private final PointF mControl;

    public BezierTypeEvaluator(PointF control) {
        mControl = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        PointF p = new PointF();
        p.x = u * u * start.x + 2 * t * u * mControl.x + t * t * end.x;
        p.y = u * u * start.y + 2 * t * u * mControl.y + t * t * end.y;
        return p;
    }
}
