/*
 * A text view that draws its own strike line through the middle of the text, used to show an
 * original price.
 */
package com.privenex.service.setting.payment.view.pricebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;

public class PriceTextView extends TextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws after the normal text, and skips null or empty text so a blank view gets no line. The
     * line runs across the vertical middle from a tenth of the width to nine tenths, 1dp thick and
     * in a fixed light blue. For a 200 by 40 view it goes from (20,20) to (180,20).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.getText() == null || this.getText().toString().isEmpty()) {
            return;
        }

        int color = Color.rgb(197, 208, 255);
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setStrikeThruText(true);
        p.setStrokeWidth(DeviceUtil.convertDpToPixel(1));
        p.setFlags(Paint.ANTI_ALIAS_FLAG);

        float x = this.getWidth();
        float y = this.getHeight();

        float x1 = x/10;
        float y1 = y/2;
        float x2 = x-(x/10);
        float y2 = y/2;

        canvas.drawLine(x1, y1, x2, y2, p);
    }
}
