/*
 * An ImageView that draws, over its normal image, a fixed red outline rectangle from (200,130) to
 * (620,350) in view pixels, with a 2.5-pixel stroke.
 */
package com.valbenix.app_zwkj.dingdan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DrawImageView extends ImageView{
    Paint paint = new Paint();
    public DrawImageView(Context context,AttributeSet attrs){
        super(context,attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f);
        // Called after setColor so the red stays but the stroke becomes partly transparent, alpha
        // 100 of 255.
        paint.setAlpha(100);
    }
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Rect rect = new Rect(200,130,620 ,350);
        canvas.drawRect(rect,paint);

    }
}
