/*
 * Keeps each gesture's starting values in fields between calls, so one listener serves one gesture
 * at a time: ACTION_DOWN records the raw finger position and the view's translation, a second
 * finger records the span and scale, and each move then either drags by the raw difference or
 * rescales by the ratio of spans.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom mode's touch listener: one finger moves the view, two fingers pinch its scale.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private float startSpan, startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift with
                // its translation, which would feed back into the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The span in the view's own coordinates shrinks as it grows: times the scale
                    // it is the span on the screen.
                    startSpan = span(event) * view.getScaleX();
                    startScale = view.getScaleX();
                    // A zero span, two fingers on one spot, would divide by zero on the next move,
                    // so pinching stays off.
                    pinching = startSpan > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    // After the second finger lifts, pinching stays on, so the last finger neither
                    // scales nor drags until a new ACTION_DOWN.
                    if (event.getPointerCount() >= 2) {
                        // Example: from scale 1 and a 200 px span, fingers 300 px apart give 1
                        // times 300 times 1 over 200, scale 1.5; at 1.5 the same 300 screen px
                        // read as 200 view units, times 1.5 is 300 again, so the scale holds.
                        float scale = startScale * span(event) * view.getScaleX() / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(startTranslationX + event.getRawX() - downRawX);
                    view.setTranslationY(startTranslationY + event.getRawY() - downRawY);
                }
                break;
        }
        // Returns true for every event, so the view gets no click or other handling of its own.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
