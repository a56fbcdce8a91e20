/*
 * Draws a square cover bitmap and clears transparent strokes in it wherever the user drags. When
 * the finger lifts, it samples how much of the cover is clear. At half or more it marks itself
 * revealed, so later touches are ignored, and it reports the reward through DashBoard once.
 */
package com.fenraro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.fenraro.R;
import com.fenraro.activity.DashBoard;

/**
 * A square cover of size design units that a finger scratches away; once half of it is gone the
 * reward is reported to DashBoard.
 */
public class ScratchCardView extends View {
    Bitmap cover;
    Canvas coverCanvas;
    Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    int size;
    boolean revealed;

    public ScratchCardView(Bitmap bitmap, Context context, int size) {
        super(context);
        // The size is scaled from a 720-unit design to LuckyCardHelper.designHeight. For example,
        // designHeight 1440 with size 200 gives 1440*200/720 = 400 pixels. Multiplying before
        // dividing keeps integer precision.
        this.size = LuckyCardHelper.designHeight * size / 720;
        cover = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        // The given bitmap is stretched to fill the whole square, whatever its own aspect ratio.
        coverCanvas.drawBitmap(bitmap, null, new Rect(0, 0, this.size, this.size), null);
        // CLEAR mode makes every pixel under the stroke fully transparent in the cover bitmap.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is a sixth of the side, so a 400-pixel card is erased in strokes about 66.7
        // pixels wide.
        eraser.setStrokeWidth(this.size / 6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The square size is used whatever the parent's measure specs allow.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false once revealed or disabled lets touches pass on to other views.
        if (!isEnabled() || revealed) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The path keeps every stroke and is redrawn whole on each event. A down event starts
            // a new subpath, so separate swipes are not joined.
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        coverCanvas.drawPath(path, eraser);
        invalidate();
        // Coverage is only checked when the finger lifts, not on every move.
        if (event.getAction() == MotionEvent.ACTION_UP && clearedShare() >= 0.5f) {
            revealed = true;
            DashBoard.showRewardMessage(getContext().getString(R.string.collect_scratch));
        }
        return true;
    }

    // Share of transparent pixels, sampled on a 20 x 20 grid.
    private float clearedShare() {
        int cleared = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // The sample spacing is size/20, so a 400-pixel card is tested every 20 pixels
                // from 0 to 380. The top byte of the pixel is its alpha, and 0 means cleared; 200
                // of the 400 samples make the 0.5 threshold.
                if (cover.getPixel(x * size / 20, y * size / 20) >>> 24 == 0) cleared++;
            }
        }
        return cleared / 400f;
    }
}
