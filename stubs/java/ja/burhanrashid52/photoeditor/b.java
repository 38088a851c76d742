// Stand-in for the photo-editor library's brush view (b): free-hand strokes over the source.
// Stack a holds the drawn strokes and b the undone ones; it only takes touches while drawing
// mode is on, which the app never turns on, so touches reach the texts.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

public class b extends View {

    public final Stack<Path> a = new Stack<Path>();
    public final Stack<Path> b = new Stack<Path>();
    public BrushListener d;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;
    /** The stroke under the finger, drawn live and pushed on a when the finger lifts. */
    private Path stroke;

    public b(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawing = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path path : a) {
            canvas.drawPath(path, paint);
        }
        if (stroke != null) {
            canvas.drawPath(stroke, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while drawing is off lets the touch fall through to the views below.
        if (!drawing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Path();
                stroke.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    a.push(stroke);
                    // A new stroke ends the redo history, as for the editor's views.
                    b.clear();
                    stroke = null;
                    if (d != null) {
                        d.a(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
