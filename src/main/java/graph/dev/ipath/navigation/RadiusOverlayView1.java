/*
 * LinearLayout that draws its children and then paints a cached bitmap over them: a translucent
 * blue layer with a transparent circle cut from its center. The bitmap is built lazily in
 * dispatchDraw and cleared in onLayout, so it is rebuilt at the view's current size after every
 * layout pass.
 */
package graph.dev.ipath.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusOverlayView1 extends LinearLayout {
    private Bitmap windowFrame;

    public RadiusOverlayView1(Context context) {
        super(context);
    }

    public RadiusOverlayView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusOverlayView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadiusOverlayView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getWidth and getHeight must both be above 0 here, since Bitmap.createBitmap rejects a
        // zero size.
        if (windowFrame == null) {
            createWindowFrame();
        }
        canvas.drawBitmap(windowFrame, 0, 0, null);
    }

    // translucent blue overlay with a transparent circle cut out of its center
    protected void createWindowFrame() {
        windowFrame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas osCanvas = new Canvas(windowFrame);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF0000FF);
        // setAlpha replaces the alpha of the color set above, leaving the blue at 84 of 255, about
        // one third opaque.
        paint.setAlpha(84);
        osCanvas.drawRect(outerRectangle, paint);

        paint.setColor(0x00000000);
        // With SRC_OUT, a fully transparent source leaves alpha 0 wherever it is drawn, so the
        // circle erases the blue instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The radius is a fixed 470 pixels, not scaled by screen density, and the center uses
        // integer division, so a width of 1081 gives an x of 540.
        osCanvas.drawCircle(getWidth()/2, getHeight()/2, 470, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        windowFrame = null;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
