package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at its own pixel size and lets the user trace a free-form outline over it with
 * a finger. Lifting the finger closes the outline.
 */
public class CropView extends View {

    /** The traced outline in the picture's pixels. Each new CropView starts a new, empty one. */
    public static List<Point> points = new ArrayList<>();

    private final Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean closed;

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points.clear();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                closed = false;
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                points.add(point);
                // Three points or more make an area: the outline is closed back to its start.
                if (points.size() >= 3) {
                    points.add(new Point(points.get(0)));
                    closed = true;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Whether the part inside the outline is kept: true when the trace is closed round an area,
     * false for a trace that encloses nothing, which keeps the part outside it.
     */
    public boolean isInside() {
        if (!closed) {
            return false;
        }
        // Twice the enclosed area, by the shoelace formula.
        long area = 0;
        for (int i = 1; i < points.size(); i++) {
            area += (long) points.get(i - 1).x * points.get(i).y - (long) points.get(i).x * points.get(i - 1).y;
        }
        return area != 0;
    }
}
