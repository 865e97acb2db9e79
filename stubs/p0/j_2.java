/*
 * Stand-in for the Google Mobile Ads SDK: a banner view. It fetches nothing: a load reports to the
 * listener on the main thread, and the view shows a plain placeholder of its size.
 */
package p0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class j_2 extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private h_2 adSize;
    private c_2 adListener;
    public boolean destroyed;

    public j_2(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(h_2 adSize) {
        // Can be set again here; the SDK throws when an ad view's size is set twice.
        this.adSize = adSize;
    }

    public final void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public final c_2 getAdListener() {
        return adListener;
    }

    /** Loads an ad: it fails without an ad unit id or a size. */
    public final void b(f_2 request) {
        // The SDK throws an IllegalStateException when the size or unit id is unset before a load;
        // this reports a failed load with code 1 instead.
        final boolean failed = destroyed || TextUtils.isEmpty(adUnitId) || adSize == null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                c_2 listener = adListener;
                if (listener == null) return;
                if (failed) listener.b(new m_2(1, "Invalid ad request."));
                else listener.d();
            }
        });
    }

    /** Destroys the view. */
    public final void a() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (adSize == null) setMeasuredDimension(0, 0);
        else setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.7f, paint);
    }
}
