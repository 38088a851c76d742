// Stand-in for the photo-editor library's touch listener of an added view: a drag moves the view,
// a two-finger pinch scales it when pinch-zoomable, a tap calls onGestureControl.onClick() and a
// long press onGestureControl.onLongClick(); the editor listener hears onStartViewChangeListener
// when a touch starts and onStopViewChangeListener when it ends.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Two fingers only scale here. The library's listener also rotates the view with them and brings
 * the view to the front when a touch starts, which this one never does.
 */
public class MultiTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {

    /** Bounds of a pinch, so a text never shrinks out of reach or grows without end. */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    /** What a tap and a long press do; set by the caller after construction. */
    public OnGestureControl onGestureControl;

    private final OnPhotoEditorListener listener;
    private final GestureDetector gestures;
    /** Null when not pinch-zoomable, so two fingers do nothing but stop the drag. */
    private final ScaleGestureDetector scaler;
    /** The view of the touch under way, for the detectors' callbacks, which do not name it. */
    private View touched;
    private float lastX;
    private float lastY;
    /** False until a one-finger position is known to measure the next drag step from. */
    private boolean anchored;

    /**
     * The delete view and source image are accepted as the app passes them; the app gives no
     * delete view and nothing here depends on the source, so neither is kept.
     */
    public MultiTouchListener(View deleteView, PhotoEditorView parent, ImageView source, boolean pinchZoomable,
            OnPhotoEditorListener listener) {
        // In the library, a view released over the delete view is removed. Here that never
        // happens.
        this.listener = listener;
        Context context = parent.getContext();
        // A plain OnGestureListener registers no double-tap listener, so each tap is reported
        // on its finger-up instead of after the double-tap timeout.
        gestures = new GestureDetector(context, this);
        scaler = pinchZoomable ? new ScaleGestureDetector(context, this) : null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touched = view;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            notifyStart(view);
        }
        // The view's own coordinates move with its translation and scale, so every step is
        // measured in its parent's coordinates instead.
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(view.getMatrix());
        inParent.offsetLocation(view.getLeft(), view.getTop());
        try {
            if (scaler != null) {
                scaler.onTouchEvent(inParent);
            }
            gestures.onTouchEvent(inParent);
            drag(view, inParent);
        } finally {
            inParent.recycle();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyEnd(view);
        }
        return true;
    }

    private void drag(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                anchored = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A pinch is under way; the drag picks up again from where one finger is.
                    anchored = false;
                    break;
                }
                if (anchored) {
                    view.setTranslationX(view.getTranslationX() + event.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                anchored = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The first pointer may be another finger now; measure afresh.
                anchored = false;
                break;
            default:
                break;
        }
    }

    private void notifyStart(View view) {
        Object tag = view.getTag();
        if (listener != null && tag instanceof ViewType) {
            listener.onStartViewChangeListener((ViewType) tag);
        }
    }

    private void notifyEnd(View view) {
        Object tag = view.getTag();
        if (listener != null && tag instanceof ViewType) {
            listener.onStopViewChangeListener((ViewType) tag);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (onGestureControl != null) {
            onGestureControl.onClick();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging is done in onTouch, from the same events.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (onGestureControl != null) {
            onGestureControl.onLongClick();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return touched != null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = touched.getScaleX() * detector.getScaleFactor();
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        touched.setScaleX(scale);
        touched.setScaleY(scale);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** What a tap and a long press on an added view do. TextClickListener is the app's one. */
    public interface OnGestureControl {

        void onClick();

        void onLongClick();
    }
}
