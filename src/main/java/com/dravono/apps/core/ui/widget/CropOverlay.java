/*
 * Draws an editable four-sided outline over its content: four corner points are joined by shadowed
 * lines, each corner gets a tinted handle drawable, and the user drags corners by touch. Nothing
 * is drawn until setCorners supplies the points, since onDraw returns early while the list is
 * empty. onTouchEvent picks a corner with the square hit test in findCornerIndex and records it in
 * selectedIndex. It then rewrites that corner's coordinates on move and release and calls
 * invalidate, so onDraw redraws the lines and enlarges the handle of the selected corner.
 */
package com.dravono.apps.core.ui.widget;

import com.dravono.apps.core.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;


import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CropOverlay extends View {
    private final AttributeSet attrs;
    private final int defStyleAttr;
    /**
     * The four corner points in drawing order, filled by setCorners; onDraw draws edges 0 to 1 to
     * 2 to 3 and back to 0, so the order must run around the outline.
     */
    private final List<Point> corners;
    /**
     * Position of the current touch, moved onto the selected corner on ACTION_DOWN and kept equal
     * to that corner while it is dragged.
     */
    private final Point touchPoint;
    private final Paint paint;
    /**
     * Distance from the touched point to the selected corner at ACTION_DOWN, or zero when no
     * corner was hit.
     */
    private Point cornerOffset;
    private int lineColor;
    /**
     * Half the handle size read from the cornerSize attribute; it also sets the hit range, which
     * is twice this value in each axis.
     */
    private int handleRadius;
    /**
     * Half-size used for the selected corner's handle: 32 while a finger is down, and reset to
     * handleRadius on release.
     */
    private int selectedRadius;
    /**
     * Index 0 to 3 of the corner being dragged, or 5 for none; it is not cleared on release, so it
     * keeps its value until the next ACTION_DOWN.
     */
    private int selectedIndex;
    private Drawable firstHandle;
    private Drawable secondHandle;
    private Drawable thirdHandle;
    private Drawable fourthHandle;

    /**
     * Constructor used for XML inflation; mask 12 sets bits 4 and 8, so the default-argument
     * constructor passes defStyle and defStyleRes as 0 and keeps attrs.
     */
    public CropOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    public CropOverlay(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        corners = new ArrayList<Point>();
        touchPoint = new Point();
        paint = new Paint();
        cornerOffset = new Point();
        // 5 marks that no corner is selected
        selectedIndex = 5;
        cornerOffset = new Point();
        this.attrs = attrs;
        this.defStyleAttr = defStyle;
        // Corner size, colors and drawable are read from the CropOverlay attributes with no
        // default style or style resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CropOverlay, 0, 0);
        int defHandleSize = 16;
        // Without a cornerSize attribute the size defaults to 16 px, giving a handleRadius of 8.
        handleRadius = a.getDimensionPixelSize(R.styleable.CropOverlay_cornerSize, defHandleSize) / 2;
        selectedRadius = handleRadius;
        int cornerColor = a.getColor(R.styleable.CropOverlay_cornerColor, Color.BLACK);
        lineColor = a.getColor(R.styleable.CropOverlay_lineColor, Color.BLACK);
        ContextCompat.getColor(context, R.color.accent);
        TypedArray styleArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CropOverlayStyle, defStyle, 0);
        try {
            // The same attribute is read four times to give each corner its own drawable, since
            // onDraw sets each handle's bounds separately.
            firstHandle = a.getDrawable(R.styleable.CropOverlay_cornerDrawable);
            secondHandle = a.getDrawable(R.styleable.CropOverlay_cornerDrawable);
            thirdHandle = a.getDrawable(R.styleable.CropOverlay_cornerDrawable);
            fourthHandle = a.getDrawable(R.styleable.CropOverlay_cornerDrawable);
            if (firstHandle != null) {
                firstHandle.setTint(cornerColor);
            }
            if (secondHandle != null) {
                secondHandle.setTint(cornerColor);
            }
            if (thirdHandle != null) {
                thirdHandle.setTint(cornerColor);
            }
            if (fourthHandle != null) {
                fourthHandle.setTint(cornerColor);
            }
        } finally {
            styleArray.recycle();
        }
    }

    /**
     * Default-argument constructor: bit 2 of the mask drops attrs to null, bit 4 sets defStyle to
     * 0 and bit 8 sets defStyleRes to 0.
     */
    public CropOverlay(Context context, AttributeSet attrs, int defStyle, int i, int i2, DefaultConstructorMarker obj) {
        this(context, (i2 & 2) != 0 ? null : attrs, (i2 & 4) != 0 ? 0 : defStyle, (i2 & 8) != 0 ? 0 : i);
    }

    /**
     * Returns the first corner in stored order whose square of half-width 2 × handleRadius
     * contains the point, so when handles overlap the lower index wins.
     */
    private int findCornerIndex(float x, float y) {
        int cornerCount = corners.size();
        for (int i = 0; i < cornerCount; i++) {
            float xDiff = x - corners.get(i).x;
            float yDiff = y - corners.get(i).y;
            // Example with handleRadius 8 and a corner at (100,50): a touch at (110,45) differs by
            // 10 and −5, both within 16, so that corner's index is returned.
            if (Math.abs(xDiff) <= handleRadius * 2 && Math.abs(yDiff) <= handleRadius * 2) {
                return i;
            }
        }
        // 5 is the same "no corner" value that selectedIndex starts with, and it sends onDraw and
        // onTouchEvent to their default branches.
        return 5;
    }

    /**
     * Returns the touch position minus the chosen corner's position; for the "no corner" value 5
     * it returns zero, so the touch point is left unchanged.
     */
    private Point offsetFromCorner(int x, int y, int cornerIndex) {
        Point offset = new Point();
        if (cornerIndex == 5) {
            offset.x = 0;
            offset.y = 0;
        } else {
            offset.x = x - corners.get(cornerIndex).x;
            offset.y = y - corners.get(cornerIndex).y;
        }
        return offset;
    }

    /**
     * Adds the first four points of the list as crop corners of the {@link CropOverlay}.
     */
    public final void setCorners(List<? extends Point> pointList) {
        // The list must hold at least four points or this throws. The Point objects are kept, not
        // copied, so drags change the caller's points too. Calling this again replaces the
        // stored corners with the new ones.
        corners.clear();
        corners.add(pointList.get(0));
        corners.add(pointList.get(1));
        corners.add(pointList.get(2));
        corners.add(pointList.get(3));
        invalidate();
    }

    /**
     * Returns the {@link AttributeSet} set via ctor.
     */
    public final AttributeSet getAttrs() {
        return attrs;
    }

    /**
     * Returns the default style attribute for this {@link CropOverlay}.
     */
    public final int getDefStyleAttr() {
        return defStyleAttr;
    }

    /**
     * Returns the sorted corner points of the crop area.
     */
    public final List<Point> getSortedCorners() {
        // Builds a new list by inserting each stored corner at the index that findCornerIndex
        // reports for its own position.
        List<Point> sortedCorners = new ArrayList<>();
        for (Point point : corners) {
            // A corner always lies inside its own hit square, so its index is that of the first
            // corner whose square contains it; with four well-separated corners the indexes are 0,
            // 1, 2, 3 and the result matches the stored order.
            sortedCorners.add(findCornerIndex(point.x, point.y), point);
        }
        return sortedCorners;
    }

    @Override
    @SuppressLint({"CanvasSize"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here keeps the corners.get calls below from running before setCorners has been
        // called.
        if (corners.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(5.0f);
        paint.setShadowLayer(8.0f, 0.0f, 0.0f, ContextCompat.getColor(getContext(), R.color.shadow));
        // Layer type 1 is the software layer, which renders the shadow layer set on the paint
        // around the drawn lines.
        setLayerType(1, paint);
        canvas.drawLine(corners.get(0).x, corners.get(0).y, corners.get(1).x, corners.get(1).y, paint);
        canvas.drawLine(corners.get(1).x, corners.get(1).y, corners.get(2).x, corners.get(2).y, paint);
        canvas.drawLine(corners.get(2).x, corners.get(2).y, corners.get(3).x, corners.get(3).y, paint);
        canvas.drawLine(corners.get(3).x, corners.get(3).y, corners.get(0).x, corners.get(0).y, paint);
        // Chooses which handle gets selectedRadius while the others keep handleRadius; with corner
        // 0 at (100,50), radius 8 gives bounds (92,42,108,58), and the pressed radius 32 gives
        // (68,18,132,82).
        switch (selectedIndex) {
            case 0:
                if (firstHandle != null) {
                    firstHandle.setBounds(corners.get(0).x - selectedRadius, corners.get(0).y - selectedRadius, corners.get(0).x + selectedRadius, corners.get(0).y + selectedRadius);
                }
                if (secondHandle != null) {
                    secondHandle.setBounds(corners.get(1).x - handleRadius, corners.get(1).y - handleRadius, corners.get(1).x + handleRadius, corners.get(1).y + handleRadius);
                }
                if (thirdHandle != null) {
                    thirdHandle.setBounds(corners.get(2).x - handleRadius, corners.get(2).y - handleRadius, corners.get(2).x + handleRadius, corners.get(2).y + handleRadius);
                }
                if (fourthHandle != null) {
                    fourthHandle.setBounds(corners.get(3).x - handleRadius, corners.get(3).y - handleRadius, corners.get(3).x + handleRadius, corners.get(3).y + handleRadius);
                    break;
                }
                break;
            case 1:
                if (firstHandle != null) {
                    firstHandle.setBounds(corners.get(0).x - handleRadius, corners.get(0).y - handleRadius, corners.get(0).x + handleRadius, corners.get(0).y + handleRadius);
                }
                if (secondHandle != null) {
                    secondHandle.setBounds(corners.get(1).x - selectedRadius, corners.get(1).y - selectedRadius, corners.get(1).x + selectedRadius, corners.get(1).y + selectedRadius);
                }
                if (thirdHandle != null) {
                    thirdHandle.setBounds(corners.get(2).x - handleRadius, corners.get(2).y - handleRadius, corners.get(2).x + handleRadius, corners.get(2).y + handleRadius);
                }
                if (fourthHandle != null) {
                    fourthHandle.setBounds(corners.get(3).x - handleRadius, corners.get(3).y - handleRadius, corners.get(3).x + handleRadius, corners.get(3).y + handleRadius);
                    break;
                }
                break;
            case 2:
                if (firstHandle != null) {
                    firstHandle.setBounds(corners.get(0).x - handleRadius, corners.get(0).y - handleRadius, corners.get(0).x + handleRadius, corners.get(0).y + handleRadius);
                }
                if (secondHandle != null) {
                    secondHandle.setBounds(corners.get(1).x - handleRadius, corners.get(1).y - handleRadius, corners.get(1).x + handleRadius, corners.get(1).y + handleRadius);
                }
                if (thirdHandle != null) {
                    thirdHandle.setBounds(corners.get(2).x - selectedRadius, corners.get(2).y - selectedRadius, corners.get(2).x + selectedRadius, corners.get(2).y + selectedRadius);
                }
                if (fourthHandle != null) {
                    fourthHandle.setBounds(corners.get(3).x - handleRadius, corners.get(3).y - handleRadius, corners.get(3).x + handleRadius, corners.get(3).y + handleRadius);
                    break;
                }
                break;
            case 3:
                if (firstHandle != null) {
                    firstHandle.setBounds(corners.get(0).x - handleRadius, corners.get(0).y - handleRadius, corners.get(0).x + handleRadius, corners.get(0).y + handleRadius);
                }
                if (secondHandle != null) {
                    secondHandle.setBounds(corners.get(1).x - handleRadius, corners.get(1).y - handleRadius, corners.get(1).x + handleRadius, corners.get(1).y + handleRadius);
                }
                if (thirdHandle != null) {
                    thirdHandle.setBounds(corners.get(2).x - handleRadius, corners.get(2).y - handleRadius, corners.get(2).x + handleRadius, corners.get(2).y + handleRadius);
                }
                if (fourthHandle != null) {
                    fourthHandle.setBounds(corners.get(3).x - selectedRadius, corners.get(3).y - selectedRadius, corners.get(3).x + selectedRadius, corners.get(3).y + selectedRadius);
                    break;
                }
                break;
            // Used for the "no corner" value 5 and any other index, so every handle is drawn at
            // its normal size.
            default:
                if (firstHandle != null) {
                    firstHandle.setBounds(corners.get(0).x - handleRadius, corners.get(0).y - handleRadius, corners.get(0).x + handleRadius, corners.get(0).y + handleRadius);
                }
                if (secondHandle != null) {
                    secondHandle.setBounds(corners.get(1).x - handleRadius, corners.get(1).y - handleRadius, corners.get(1).x + handleRadius, corners.get(1).y + handleRadius);
                }
                if (thirdHandle != null) {
                    thirdHandle.setBounds(corners.get(2).x - handleRadius, corners.get(2).y - handleRadius, corners.get(2).x + handleRadius, corners.get(2).y + handleRadius);
                }
                if (fourthHandle != null) {
                    fourthHandle.setBounds(corners.get(3).x - handleRadius, corners.get(3).y - handleRadius, corners.get(3).x + handleRadius, corners.get(3).y + handleRadius);
                    break;
                }
                break;
        }
        // Handles are drawn after the lines, so they appear on top of the edges where the two
        // meet.
        if (firstHandle != null) {
            firstHandle.draw(canvas);
        }
        if (secondHandle != null) {
            secondHandle.draw(canvas);
        }
        if (thirdHandle != null) {
            thirdHandle.draw(canvas);
        }
        if (fourthHandle != null) {
            fourthHandle.draw(canvas);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Masked action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        switch (event.getActionMasked()) {
            case 0:
                touchPoint.x = (int) event.getX();
                touchPoint.y = (int) event.getY();
                // Example: corner 0 at (100,50) and a touch at (110,45) with handleRadius 8 give
                // index 0 and offset (10,−5), which moves touchPoint back to (100,50).
                selectedIndex = findCornerIndex(touchPoint.x, touchPoint.y);
                cornerOffset = offsetFromCorner(touchPoint.x, touchPoint.y, selectedIndex);
                touchPoint.x -= cornerOffset.x;
                touchPoint.y -= cornerOffset.y;
                // enlarges the handle of the touched corner
                selectedRadius = 32;
                break;
            // Shrinking the handle here, with the corner update below, means the redraw after
            // release shows the moved corner at normal size.
            case 1:
                selectedRadius = handleRadius;
                // the released corner is also moved to the release position
            case 2:
                // The selected corner is set to the raw event position without the stored offset,
                // so on the first move it jumps so that its center sits under the finger.
                switch (selectedIndex) {
                    case 0:
                        corners.get(0).x = (int) event.getX();
                        corners.get(0).y = (int) event.getY();
                        touchPoint.x = corners.get(0).x;
                        touchPoint.y = corners.get(0).y;
                        break;
                    case 1:
                        corners.get(1).x = (int) event.getX();
                        corners.get(1).y = (int) event.getY();
                        touchPoint.x = corners.get(1).x;
                        touchPoint.y = corners.get(1).y;
                        break;
                    case 2:
                        corners.get(2).x = (int) event.getX();
                        corners.get(2).y = (int) event.getY();
                        touchPoint.x = corners.get(2).x;
                        touchPoint.y = corners.get(2).y;
                        break;
                    case 3:
                        corners.get(3).x = (int) event.getX();
                        corners.get(3).y = (int) event.getY();
                        touchPoint.x = corners.get(3).x;
                        touchPoint.y = corners.get(3).y;
                        break;
                    default:
                        // No corner is selected, so the event is used but nothing is redrawn.
                        return true;
                }
                break;
            default:
                // Other actions, such as cancel or extra pointers, are used without changing any
                // corner or redrawing.
                return true;
        }
        invalidate();
        // Returning true for ACTION_DOWN makes the view receive the later move and up events of
        // the same gesture.
        return true;
    }
}
