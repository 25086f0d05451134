/*
 * Draws an animated burst of fourteen dots, seven in an outer ring and seven in an inner ring,
 * around the view's center. onSizeChanged fixes the geometry: the center, the dot size and the
 * ring radius. setCurrentProgress then recomputes each ring's distance and dot radius, the four
 * paint colors and their shared alpha from a progress value, and asks for a redraw; onDraw only
 * reads those fields. Until the view has been sized, these values are all zero, so every dot is
 * drawn with zero radius at the origin.
 */
package com.dravono.apps.legacy.views.likebutton;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import app.legacy.ui.core.anim.ValueUtils;

/**
 * Draws two rings of colored dots around the center, animated by a progress value.
 */
public class DotsView extends View {

    private int centerX;
    private int centerY;

    /**
     * Distance the inner ring reaches, 0.8 of circleRadius.
     */
    private float maxDotDistance;
    private float circleRadius;

    //the radius of the dot
    private float dotRadius;

    //the radius of the dots drawn inside the radius of the circle
    private float innerRadius = 0.0f;
    private float innerDistance = 0.0F;

    //the radius and the distance of the outer dots
    private float outerRadius = 0.0f;
    private float outerDistance = 0.0F;

    private int colorPrimary = 0xFF48525F;
    private int colorSecondary = 0xFF26303D;
    private int colorTertiary = 0xFF58B570;
    private int colorQuaternary = 0xFF428754;

    private ArgbEvaluator argbEvaluator;
    /**
     * One paint per color slot, shared by both rings; each ring picks a paint by its dot index.
     */
    private final Paint[] dotPaints = new Paint[4];

    private float currentProgress = 0.0f;

    /**
     * Main constructor.
     * @param context Context
     * @param attrs AttributeSet
     */
    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        argbEvaluator = new ArgbEvaluator();
        initPaints();
    }

    private void drawInnerDots(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            // Inner dots sit 51 degrees apart starting at -10 degrees, so they are offset from the
            // outer ring, which starts at 0; i = 6 lands at 296 degrees.
            int cX = (int) (centerX + innerDistance * Math.cos((i * 51 - 10) * Math.PI / 180.0));
            int cY = (int) (centerY + innerDistance * Math.sin((i * 51 - 10) * Math.PI / 180.0));
            // The +1 shifts the color cycle, so inner dots use paints 1, 2, 3, 0, 1, 2, 3 while
            // outer dots use 0, 1, 2, 3, 0, 1, 2.
            Paint dotPaint = dotPaints[(i + 1) % dotPaints.length];
            canvas.drawCircle(cX, cY, innerRadius, dotPaint);
        }
    }

    private void drawOuterDots(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            int cX = (int) (centerX + outerDistance * Math.cos(i * 51 * Math.PI / 180.0));
            int cY = (int) (centerY + outerDistance * Math.sin(i * 51 * Math.PI / 180.0));
            Paint colorPaint = dotPaints[i % dotPaints.length];
            canvas.drawCircle(cX, cY, outerRadius, colorPaint);
        }
    }

    private void initPaints() {
        for (int i = 0; i < dotPaints.length; i++) {
            dotPaints[i] = new Paint();
            dotPaints[i].setStyle(Paint.Style.FILL);
        }
    }

    private void updateAlpha() {
        // Progress is clamped to 0.6 to 1.0 and mapped onto 255 to 0, so the dots stay fully
        // opaque through 0.6 and fade to transparent at 1.0.
        int alpha = (int) ValueUtils.mapRange((float) ValueUtils.clamp(currentProgress, 0.6f, 1.0), 0.6f, 1.0, 255.0, 0.0);
        dotPaints[0].setAlpha(alpha);
        dotPaints[1].setAlpha(alpha);
        dotPaints[2].setAlpha(alpha);
        dotPaints[3].setAlpha(alpha);
    }

    private void updateColors() {
        // Each half of the progress blends every paint from one color to the next in the cycle
        // primary, secondary, tertiary, quaternary. Paint 0 goes from primary to secondary below
        // 0.5 and from secondary to tertiary from 0.5 on, so at 0.5 each paint starts the second
        // half where the first half ended.
        if (this.currentProgress < 0.5f) {
            float color1 = (float) ValueUtils.mapRange(currentProgress, 0.0f, 0.5f, 0.0f, 1.0f);
            this.dotPaints[0].setColor(((Integer) this.argbEvaluator.evaluate(color1, Integer.valueOf(this.colorPrimary), Integer.valueOf(this.colorSecondary))).intValue());
            this.dotPaints[1].setColor(((Integer) this.argbEvaluator.evaluate(color1, Integer.valueOf(this.colorSecondary), Integer.valueOf(this.colorTertiary))).intValue());
            this.dotPaints[2].setColor(((Integer) this.argbEvaluator.evaluate(color1, Integer.valueOf(this.colorTertiary), Integer.valueOf(this.colorQuaternary))).intValue());
            this.dotPaints[3].setColor(((Integer) this.argbEvaluator.evaluate(color1, Integer.valueOf(this.colorQuaternary), Integer.valueOf(this.colorPrimary))).intValue());
            return;
        }

        float color2 = (float) ValueUtils.mapRange(currentProgress, 0.5f, 1.0f, 0.0f, 1.0f);
        this.dotPaints[0].setColor(((Integer) this.argbEvaluator.evaluate(color2, Integer.valueOf(this.colorSecondary), Integer.valueOf(this.colorTertiary))).intValue());
        this.dotPaints[1].setColor(((Integer) this.argbEvaluator.evaluate(color2, Integer.valueOf(this.colorTertiary), Integer.valueOf(this.colorQuaternary))).intValue());
        this.dotPaints[2].setColor(((Integer) this.argbEvaluator.evaluate(color2, Integer.valueOf(this.colorQuaternary), Integer.valueOf(this.colorPrimary))).intValue());
        this.dotPaints[3].setColor(((Integer) this.argbEvaluator.evaluate(color2, Integer.valueOf(this.colorPrimary), Integer.valueOf(this.colorSecondary))).intValue());
    }

    private void updateInnerDots() {
        // The inner ring spreads from the center to maxDotDistance over the first 0.3 of progress
        // and then holds. Its dots keep full size until 0.2, shrink to 30 percent by 0.5 (3 pixels
        // with the radius of 10 set in onSizeChanged), then shrink to nothing at 1.0.
        if (this.currentProgress < 0.3f) {
            this.innerDistance = (float) ValueUtils.mapRange(this.currentProgress, 0.0f, 0.3f, 0.0f, maxDotDistance);
        } else {
            this.innerDistance = maxDotDistance;
        }

        if (this.currentProgress < 0.2) {
            this.innerRadius = dotRadius;
            return;
        }

        if (this.currentProgress < 0.5) {
            this.innerRadius = (float) ValueUtils.mapRange(this.currentProgress, 0.2f, 0.5f, dotRadius, dotRadius * 1.00f * 0.3);
            return;
        }

        this.innerRadius = (float) ValueUtils.mapRange(this.currentProgress, 0.5f, 1.0f, dotRadius * 1.00f * 0.3f, 0.0f);
    }

    private void updateOuterDots() {
        // The outer ring travels quickly to 0.8 of circleRadius by progress 0.3, then slowly to
        // the full circleRadius at 1.0; with a width of 200 that is 64 pixels at 0.3 and 80 at the
        // end. Its dots shrink only over the last 0.3 of progress.
        if (this.currentProgress < 0.3f) {
            this.outerDistance = (float) ValueUtils.mapRange(this.currentProgress, 0.0f, 0.3f, 0.0f, circleRadius * 0.8f);
        } else {
            this.outerDistance = (float) ValueUtils.mapRange(this.currentProgress, 0.3f, 1.0f, circleRadius * 0.8f, circleRadius);
        }

        if (this.currentProgress < 0.7) {
            this.outerRadius = dotRadius;
        } else {
            this.outerRadius = (float) ValueUtils.mapRange(this.currentProgress, 0.7f, 1.0f, dotRadius, 0.0f);
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outer dots are painted first, so inner dots cover them where they overlap.
        drawOuterDots(canvas);
        drawInnerDots(canvas);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        this.centerX = newWidth / 2;
        this.centerY = newHeight / 2;

        this.dotRadius = 10;
        // Only the width sets the ring size. For a width of 200, center x is 100, circleRadius is
        // 100 - 20 = 80 and maxDotDistance is 64, leaving one dot diameter between the ring and
        // the view's edge.
        this.circleRadius = (newWidth / 2) - (dotRadius * 2);
        this.maxDotDistance = circleRadius * 0.8f;
    }

    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        // updateAlpha must run after updateColors, because Paint.setColor also replaces the
        // paint's alpha and would otherwise undo the fade.
        updateInnerDots();
        updateOuterDots();
        updateColors();
        updateAlpha();
        // postInvalidate schedules the redraw and can be called from any thread.
        postInvalidate();
    }

    static {
        new Property<DotsView, Float>(Float.class, "dotsProgress") {
            @Override
            public Float get(DotsView object) {
                return object.getCurrentProgress();
            }

            @Override
            public void set(DotsView object, Float value) {
                object.setCurrentProgress(value);
            }
        };
    }
}
