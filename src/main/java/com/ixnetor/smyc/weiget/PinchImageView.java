/*
 * Shows a drawable through three matrices. mBase fits the picture to the view, mZoom holds the
 * user's scale and shift, and mShown is their product handed to setImageMatrix. Touches feed a
 * ScaleGestureDetector and a GestureDetector, which edit mZoom. apply then clamps the result to
 * the view edges, writes the correction back into mZoom and shows it. fit recomputes mBase when
 * the drawable or the view size changes.
 */
package com.ixnetor.smyc.weiget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture fits the view and zooms with two fingers (up to 4 times), moves with
 * one finger while zoomed, and goes back to fit on a double tap. A single tap is a click.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper bound on mZoom's scale, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Maps drawable pixels to the fitted, centred rectangle, as set by fit.
     */
    private final Matrix mBase = new Matrix();
    /**
     * Extra scale and translation in view coordinates, applied after mBase. Identity means the
     * plain fitted picture.
     */
    private final Matrix mZoom = new Matrix();
    /**
     * Scratch matrix rebuilt on every apply as mBase followed by mZoom.
     */
    private final Matrix mShown = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        super(context);
        // setImageMatrix only takes effect under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoom();
                // Clamps the gesture so the total zoom stays within 1 to MAX_SCALE. At zoom 3 with
                // a factor of 2, min(2, 4/3) gives 1.333, and the total becomes 4. At zoom 1 with
                // a factor of 0.5, max(1, 0.5) gives 1, and nothing shrinks.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At zoom 1 the picture fits the view and apply would centre it anyway, so drags
                // are ignored.
                if (getZoom() > 1f) {
                    mZoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is passed on only once it is confirmed not to be the first half of a
                // double tap.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Drops every zoom and shift, and apply returns the picture to the plain fit.
                mZoom.reset();
                apply();
                return true;
            }
        });
    }

    /**
     * The x scale of mZoom alone, which is the zoom relative to the fit, because scaling is always
     * uniform here.
     */
    private float getZoom() {
        float[] values = new float[9];
        mZoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the fields exist.
        if (mZoom == null) return;
        mZoom.reset();
        // A new drawable starts unzoomed and is fitted again.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mZoom is kept here, so only the base fit follows the new size.
        fit();
    }

    /**
     * The base matrix centres the whole picture in the view.
     */
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0, and some drawables report no intrinsic size (-1). In both
        // cases there is nothing to fit yet.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio, so the whole picture fits inside the view and is centred
        // on the spare axis.
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /**
     * Keeps the zoomed picture over the view where it is larger than the view, then shows it.
     */
    private void apply() {
        Drawable d = getDrawable();
        mShown.set(mBase);
        // postConcat applies mZoom after mBase, so zoom focus points and drags stay in view
        // coordinates.
        mShown.postConcat(mZoom);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mShown.mapRect(r);
            float dx = 0, dy = 0;
            if (r.width() > getWidth()) {
                // With view width 1000, a picture 2000 wide whose left edge is at 100 gets dx =
                // -100, closing the gap at the left. If its right edge were at 900, dx = 100 would
                // close the gap on the right.
                if (r.left > 0) dx = -r.left;
                else if (r.right < getWidth()) dx = getWidth() - r.right;
            } else {
                // A picture narrower than the view is centred. With width 600 at left 50 in a 1000
                // view, dx = 200 - 50 = 150.
                dx = (getWidth() - r.width()) / 2 - r.left;
            }
            if (r.height() > getHeight()) {
                if (r.top > 0) dy = -r.top;
                else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
            } else {
                dy = (getHeight() - r.height()) / 2 - r.top;
            }
            // The correction goes into mZoom too, so the next gesture starts from the clamped
            // place and not the raw one.
            mZoom.postTranslate(dx, dy);
            mShown.postTranslate(dx, dy);
        }
        setImageMatrix(mShown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can run in the same gesture.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getZoom() > 1f && getParent() != null) {
            // While zoomed, the pager around keeps its hands off the moves.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
