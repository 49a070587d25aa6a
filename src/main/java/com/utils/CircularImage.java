/*
 * Each draw builds a BitmapShader over the bitmap, with a matrix that scales and centres it, and
 * paints a circle with that shader, so the image shows only inside the circle.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its bitmap scaled to fill the largest circle that fits the view. Other
 * drawables are drawn as ImageView draws them.
 */
public class CircularImage extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null
				|| getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bm = ((BitmapDrawable) d).getBitmap();
		float size = Math.min(getWidth(), getHeight());
		// Scales the bitmap's shorter side to the view's shorter side so the circle is fully
		// covered. A 200x100 bitmap in a 100 px square view scales by 1, and the longer side is
		// cut off.
		float scale = size / Math.min(bm.getWidth(), bm.getHeight());
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap; in that example it shifts left by (100 - 200) / 2 = 50 px, so
		// the bitmap's middle lies under the circle.
		matrix.postTranslate((getWidth() - bm.getWidth() * scale) / 2,
				(getHeight() - bm.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
	}
}
