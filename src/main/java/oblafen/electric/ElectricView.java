/*
 * Draws lightning bolts from every point in `sources` to every active touch pointer, with pointers
 * kept by pointer id in a sparse array. The first touch also goes to the tap listener, which is
 * cast to `MainActivity`: the view is brought to front, the next sound in a shuffled list is
 * played and a repeating vibration starts. Releasing while `touching` calls `stopEffects` and the
 * pending audio action. `onDraw` picks a random glow colour each frame and keeps invalidating
 * while `touching` is true, so the bolts are redrawn with new random shapes until release.
 * `sources` is assigned from outside; while it is null nothing is drawn.
 */
package oblafen.electric;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.internal.ads.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import listener.OnTapListener;

public class ElectricView
extends View {
    /**
     * Pool for the glow colour; `onDraw` picks one entry at random for each frame.
     */
    public static final int[] colors = new int[]{Color.RED, Color.BLUE, Color.GREEN, -7052627};
    /**
     * Start points of the bolts. Each source is joined to each pointer, and a null list draws
     * nothing.
     */
    public ArrayList<PointF> sources;
    public OnTapListener tapListener;
    /**
     * Set on the first down, cleared on up or cancel, or when the last pointer is dragged below
     * the view. While it is true, `onDraw` schedules another frame.
     */
    public boolean touching = false;
    public Paint paint;
    public Paint glowPaint;
    /**
     * Active touch points keyed by pointer id; `ACTION_MOVE` updates the stored `PointF` objects
     * in place.
     */
    public SparseArray<PointF> pointers;
    public Random random;
    /**
     * Starting midpoint offset for `drawBolt`, computed once in the constructor.
     */
    public float displacement;

    public ElectricView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(-657931);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(10.0f);
        this.glowPaint = new Paint();
        // The copy is taken before the blur is added, so the glow shares stroke width, caps and
        // joins but not the mask filter.
        this.glowPaint.set(this.paint);
        this.glowPaint.setMaskFilter(new BlurMaskFilter(20.0f, BlurMaskFilter.Blur.NORMAL));
        this.pointers = new SparseArray<>();
        // Used only to pick the glow colour; `drawBolt` uses `Math.random` instead.
        this.random = new Random(System.currentTimeMillis());
        this.displacement = this.getDisplace();
    }

    private float getDisplace() {
        Display display = ((WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // For example, a 1080×1920 display gives min(1080, 1920) × 0.5 = 540.
        return (float)Math.min(display.getWidth(), display.getHeight()) * 0.5f;
    }

    // draws a jagged bolt by recursively displacing the midpoint until segments are short
    public final void drawBolt(float startX, float startY, float endX, float endY, float displace, Canvas canvas) {
        // Each level halves `displace`, so recursion stops below 2. Starting from 540, the ninth
        // halving gives about 1.05, so a bolt has 2^9 = 512 segments. Each segment is drawn twice:
        // the glow first, then the sharp core on top.
        if (displace < 2.0f) {
            canvas.drawLine(startX, startY, endX, endY, this.glowPaint);
            canvas.drawLine(startX, startY, endX, endY, this.paint);
        } else {
            // The offsets lie in [-0.5, 0.5) times `displace`, so the midpoint moves by less than
            // half of `displace` on each axis.
            double offsetX = Math.random() - 0.5;
            float midY = (float)((Math.random() - 0.5) * displace + (endY + startY) / 2.0f);
            float midX = (float)(offsetX * displace + (endX + startX) / 2.0f);
            float half = displace / 2.0f;
            this.drawBolt(startX, startY, midX, midY, half, canvas);
            // The second half is drawn from the end point toward the midpoint; the direction does
            // not change how the line looks.
            this.drawBolt(endX, endY, midX, midY, half, canvas);
        }
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        OnTapListener listener = this.tapListener;
        if (listener != null) {
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // The listener must be a `MainActivity`, or this cast throws.
                MainActivity activity = (MainActivity)listener;
                activity.electricView.bringToFront();
                SoundPlayer player = activity.soundPlayer;
                Context host = player.host;
                try {
                    // Advances to the next sound. After the last one, the index wraps to 0 and the
                    // list is reshuffled, so the first pass plays in the list's initial order.
                    if (++player.index >= player.sounds.size()) {
                        player.index = 0;
                        Collections.shuffle(player.sounds);
                    }
                    // The player is reset so it can accept a new data source while an earlier
                    // sound may still be set.
                    player.mediaPlayer.reset();
                    AssetFileDescriptor descriptor = host.getResources()
                            .openRawResourceFd(player.sounds.get(player.index));
                    player.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                    descriptor.close();
                    player.mediaPlayer.setLooping(player.looping);
                    player.mediaPlayer.prepare();
                    player.mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(host, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                ((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0L, 10000L}, 0);
            } else if ((actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) && this.touching) {
                MainActivity activity = (MainActivity)listener;
                activity.stopEffects();
                activity.audioHelper.pendingAction.perform(activity);
            }
        }
        // Pointers are keyed by pointer id: down adds the first, pointer-down adds others,
        // pointer-up and up remove them, and cancel clears them.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    for (int index = 0; index < motionEvent.getPointerCount(); ++index) {
                        PointF point = this.pointers.get(motionEvent.getPointerId(index));
                        if (point == null) continue;
                        point.x = motionEvent.getX(index);
                        point.y = motionEvent.getY(index);
                        // A pointer dragged past the bottom edge is dropped. When it was the last
                        // one, effects stop right away and the later `ACTION_UP` skips the
                        // listener branch.
                        if (!(point.y > (float)this.getHeight())) continue;
                        this.pointers.remove(motionEvent.getPointerId(index));
                        if (this.pointers.size() != 0) continue;
                        this.touching = false;
                        if (this.tapListener == null) continue;
                        ((MainActivity)this.tapListener).stopEffects();
                    }
                } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    // For pointer-down events, the action index identifies the newly added
                    // pointer, not necessarily index 0.
                    int actionIndex = motionEvent.getActionIndex();
                    PointF point = new PointF();
                    point.x = motionEvent.getX(actionIndex);
                    point.y = motionEvent.getY(actionIndex);
                    this.pointers.put(motionEvent.getPointerId(actionIndex), point);
                } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    this.pointers.remove(motionEvent.getPointerId(motionEvent.getActionIndex()));
                } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    this.touching = false;
                    this.pointers.clear();
                }
            } else {
                this.touching = false;
                // On `ACTION_UP` only one pointer remains, so index 0 is the one lifting.
                this.pointers.remove(motionEvent.getPointerId(0));
            }
        } else {
            this.touching = true;
            PointF point = new PointF();
            point.x = motionEvent.getX(0);
            point.y = motionEvent.getY(0);
            this.pointers.put(motionEvent.getPointerId(0), point);
        }
        // Every event triggers a redraw. Returning true keeps the rest of the gesture coming to
        // this view.
        this.invalidate();
        return true;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One colour per frame, shared by every bolt drawn in it.
        this.glowPaint.setColor(colors[this.random.nextInt(colors.length)]);
        ArrayList<PointF> sources = this.sources;
        if (sources != null) {
            int sourceIndex = 0;
            // Draws sources × pointers bolts; for example, 2 sources and 3 pointers give 6 bolts
            // per frame.
            while (sourceIndex < sources.size()) {
                int pointerIndex = 0;
                while (pointerIndex < this.pointers.size()) {
                    PointF pointF = this.pointers.valueAt(pointerIndex);
                    if (pointF != null) {
                        PointF source = sources.get(sourceIndex);
                        this.drawBolt(source.x, source.y, pointF.x, pointF.y, this.displacement, canvas);
                    }
                    ++pointerIndex;
                }
                ++sourceIndex;
            }
        }
        // Invalidating from inside `onDraw` produces continuous animation while touching. After
        // release, one last frame is drawn with whatever pointers remain.
        if (this.touching) {
            this.invalidate();
        }
    }
}
