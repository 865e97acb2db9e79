package oblafen.electric;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.internal.ads.fl1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import actions.ActivityAction;
import listener.OnTapListener;

/**
 * While touched, draws jagged bolts from every source point to every active pointer; the first
 * touch also starts sound and vibration.
 */
public class ElectricView
extends View {
    /**
     * Glow colors; one of these four is picked at random on every frame.
     */
    public static final int[] colors = new int[]{-65536, -16776961, -16711936, -7052627};
    public ArrayList sources;
    public OnTapListener tapListener;
    public boolean touching = false;
    public Paint paint;
    public Paint glowPaint;
    public SparseArray pointers;
    public Random random;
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
        this.glowPaint.set(this.paint);
        this.glowPaint.setMaskFilter(new BlurMaskFilter(20.0f, BlurMaskFilter.Blur.NORMAL));
        this.pointers = new SparseArray<>();
        this.random = new Random(System.currentTimeMillis());
        // Half the shorter screen side, e.g. 1080 by 1920 gives 540.
        this.displacement = this.getDisplace();
    }

    private float getDisplace() {
        Display display = ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay();
        return (float)Math.min(display.getWidth(), display.getHeight()) * 0.5f;
    }

    // draws a jagged bolt by recursively displacing the midpoint until segments are short
    public final void drawBolt(float startX, float startY, float endX, float endY, float displace, Canvas canvas) {
        // From 540 the split goes nine levels deep (540/512 is about 1.05), so one bolt has 512
        // segments, each drawn as glow and then core on top.
        if (displace < 2.0f) {
            canvas.drawLine(startX, startY, endX, endY, this.glowPaint);
            canvas.drawLine(startX, startY, endX, endY, this.paint);
        } else {
            // Random minus 0.5 lies in [-0.5, 0.5), so the midpoint moves at most half of displace
            // along each axis.
            double offsetX = Math.random() - 0.5;
            double range = displace;
            float midY = (float)((Math.random() - 0.5) * range + (endY + startY) / 2.0f);
            float midX = (float)(offsetX * range + (endX + startX) / 2.0f);
            float half = displace / 2.0f;
            this.drawBolt(startX, startY, midX, midY, half, canvas);
            this.drawBolt(endX, endY, midX, midY, half, canvas);
        }
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        OnTapListener listener = this.tapListener;
        if (listener != null) {
            // First finger down; the listener is cast to MainActivity, so any other listener type
            // makes this throw.
            if (actionMasked == 0) {
                MainActivity activity = (MainActivity)listener;
                activity.electricView.bringToFront();
                fl1 player = activity.soundPlayer;
                Object host = player.k;
                try {
                    // Advances the index; on reaching the list size it wraps to 0 and reshuffles
                    // the list.
                    if (++player.i >= ((List)player.m).size()) {
                        player.i = 0;
                        Collections.shuffle((List)player.m);
                    }
                    ((MediaPlayer)player.l).reset();
                    AssetFileDescriptor descriptor = ((Activity)host).getResources()
                            .openRawResourceFd((Integer)((List)player.m).get(player.i));
                    ((MediaPlayer)player.l).setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                    descriptor.close();
                    ((MediaPlayer)player.l).setLooping(player.j);
                    ((MediaPlayer)player.l).prepare();
                    ((MediaPlayer)player.l).start();
                } catch (Exception e) {
                    // Playback failures become a long toast instead of propagating, and vibration
                    // still starts.
                    Toast.makeText((Activity)host, e.getMessage(), 1).show();
                }
                ((Vibrator)activity.getSystemService("vibrator")).vibrate(new long[]{0L, 10000L}, 0);
            } else if ((actionMasked == 1 || actionMasked == 3) && this.touching) {
                MainActivity activity = (MainActivity)listener;
                activity.stopEffects();
                ((ActivityAction)activity.audioHelper.pendingAction).perform(activity);
            }
        }
        // Pointers are keyed by pointer id: down adds the first, pointer-down adds others,
        // pointer-up and up remove them, and cancel clears them.
        if (actionMasked != 0) {
            SparseArray sparseArray;
            int pointerId;
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    for (int index = 0; index < motionEvent.getPointerCount(); ++index) {
                        PointF point = (PointF)this.pointers.get(motionEvent.getPointerId(index));
                        if (point == null) continue;
                        point.x = motionEvent.getX(index);
                        point.y = motionEvent.getY(index);
                        // A pointer dragged below the bottom edge is dropped; when none remain,
                        // touching ends and effects stop even though a finger is still down.
                        if (!(point.y > (float)this.getHeight())) continue;
                        this.pointers.remove(motionEvent.getPointerId(index));
                        if (this.pointers.size() != 0) continue;
                        this.touching = false;
                        OnTapListener moveListener = this.tapListener;
                        if (moveListener == null) continue;
                        ((MainActivity)moveListener).stopEffects();
                    }
                } else if (actionMasked == 5) {
                    int actionIndex = motionEvent.getActionIndex();
                    PointF point = new PointF();
                    point.x = motionEvent.getX(actionIndex);
                    point.y = motionEvent.getY(actionIndex);
                    this.pointers.put(motionEvent.getPointerId(actionIndex), point);
                } else if (actionMasked == 6) {
                    sparseArray = this.pointers;
                    pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    sparseArray.remove(pointerId);
                } else if (actionMasked == 3) {
                    this.touching = false;
                    this.pointers.clear();
                }
            } else {
                this.touching = false;
                sparseArray = this.pointers;
                pointerId = motionEvent.getPointerId(0);
                sparseArray.remove(pointerId);
            }
        } else {
            this.touching = true;
            PointF point = new PointF();
            point.x = motionEvent.getX(0);
            point.y = motionEvent.getY(0);
            this.pointers.put(motionEvent.getPointerId(0), point);
        }
        // Every event requests a redraw, so the bolts follow the fingers.
        this.invalidate();
        return true;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.glowPaint;
        // nextInt(4) matches the four entries in colors.
        int color = colors[this.random.nextInt(4)];
        paint.setColor(color);
        ArrayList sources = this.sources;
        // While sources is null, no bolt is drawn.
        if (sources != null) {
            int sourceIndex = 0;
            while (sourceIndex < sources.size()) {
                int pointerIndex = 0;
                // Each source connects to each pointer, so 2 sources and 3 fingers give 6 bolts
                // per frame.
                while (pointerIndex < this.pointers.size()) {
                    PointF pointF = (PointF)this.pointers.valueAt(pointerIndex);
                    if (pointF != null) {
                        PointF source = (PointF)sources.get(sourceIndex);
                        this.drawBolt(source.x, source.y, pointF.x, pointF.y, this.displacement, canvas);
                    }
                    ++pointerIndex;
                }
                ++sourceIndex;
            }
        }
        // While touching, each frame schedules the next, so bolts and color change continuously.
        if (this.touching) {
            this.invalidate();
        }
    }
}
