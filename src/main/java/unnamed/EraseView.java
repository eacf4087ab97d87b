package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows a picture and edits a working copy of it under the finger. MODE 1 erases along the
 * stroke, 2 erases the touched area of like colour, 4 restores the original along the stroke, 0
 * edits nothing. MODE 5 is the mask view: it has no picture of its own and shows the original of
 * the EraseView beside it faintly.
 */
public class EraseView extends View {

    private Bitmap original;
    private Bitmap bitmap;
    private Canvas canvas;
    private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
    private final ArrayList<Bitmap> redoSteps = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private int mode;
    private int radius;
    private int threshold;
    private int offset;
    private boolean touchEnabled;
    private boolean touching;
    private float lastX, lastY;

    public EraseView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setColor(Color.RED);
        maskPaint.setAlpha(90);
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(this.bitmap);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        undoSteps.clear();
        redoSteps.clear();
        requestLayout();
        invalidate();
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** The edited spot lies this many pixels above the finger (below it when negative). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    // The picture this view shows: its own, or for the mask view the original beside it
    private Bitmap shownOriginal() {
        if (original != null || !(getParent() instanceof ViewGroup)) {
            return original;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof EraseView && ((EraseView) child).original != null) {
                return ((EraseView) child).original;
            }
        }
        return null;
    }

    // Fills the space it is given, so that a spot offset from the finger reaches every edge of the
    // picture, which is drawn in the middle
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap shown = shownOriginal();
        int width = shown == null ? 0 : shown.getWidth();
        int height = shown == null ? 0 : shown.getHeight();
        setMeasuredDimension(Math.max(width, getDefaultSize(width, widthMeasureSpec)),
                Math.max(height, getDefaultSize(height, heightMeasureSpec)));
    }

    private float left(Bitmap shown) {
        return (getWidth() - shown.getWidth()) / 2f;
    }

    private float top(Bitmap shown) {
        return (getHeight() - shown.getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (mode == 5) {
            Bitmap shown = shownOriginal();
            if (shown != null) {
                viewCanvas.drawBitmap(shown, left(shown), top(shown), maskPaint);
            }
            return;
        }
        if (bitmap == null) {
            return;
        }
        viewCanvas.drawBitmap(bitmap, left(bitmap), top(bitmap), null);
        if (touching) {
            viewCanvas.drawCircle(lastX + left(bitmap), lastY + top(bitmap), mode == 2 ? 6 : radius, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || bitmap == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        float x = event.getX() - left(bitmap);
        float y = event.getY() - top(bitmap) - offset;
        Paint paint = mode == 4 ? restorePaint : erasePaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke or tap is one undo step, and a new one drops the redo steps.
                undoSteps.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                redoSteps.clear();
                if (mode == 2) {
                    eraseArea((int) x, (int) y);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y, radius, paint);
                }
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2 * radius);
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Erases the area joined to the spot whose colour lies within the threshold of the spot's colour
    private void eraseArea(int startX, int startY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (startX < 0 || startY < 0 || startX >= width || startY >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[startY * width + startX];
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = startY * width + startX;
        seen[startY * width + startX] = true;
        while (top > 0) {
            int i = stack[--top];
            pixels[i] = Color.TRANSPARENT;
            int x = i % width;
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !seen[n] && isLike(pixels[n], seed)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean isLike(int color, int seed) {
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    public void undo() {
        step(undoSteps, redoSteps);
    }

    public void redo() {
        step(redoSteps, undoSteps);
    }

    // Goes back to the last picture of one list and keeps the current one in the other
    private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(bitmap);
        bitmap = from.remove(from.size() - 1);
        canvas = new Canvas(bitmap);
        invalidate();
    }

    /** The edited picture with its transparency, at its own size. */
    public Bitmap getFinalBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
