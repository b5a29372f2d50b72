/*
 * Draws one of two bitmaps, on or off, from the view's top-left corner, and redraws whenever
 * setActive changes the state. Both images are decoded at full resource size when the view is
 * constructed and are scaled once, to the view's size, at the first draw.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quaririo.earextender.R;

public class CustomRadioButton extends View {

    private Bitmap onBitmap;
    private Bitmap offBitmap;

    /**
     * Set after the first scaling; later size changes keep the dimensions from the first draw.
     */
    private boolean scaled = false;
    private boolean active;

    public CustomRadioButton(Context context) {
        super(context);
        loadBitmaps();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    private void loadBitmaps() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lighton);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lightoff);
    }

    private void scaleBitmaps(int width, int height) {
        onBitmap = Bitmap.createScaledBitmap(onBitmap, width, height, false);
        offBitmap = Bitmap.createScaledBitmap(offBitmap, width, height, false);
        scaled = true;
    }

    private void drawIndicator(Canvas canvas) {
        canvas.drawBitmap(active ? onBitmap : offBitmap, 0f, 0f, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scaling happens here rather than in a constructor because the view has no width or
        // height until it is laid out.
        if (!scaled) scaleBitmaps(getWidth(), getHeight());
        drawIndicator(canvas);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }
}
