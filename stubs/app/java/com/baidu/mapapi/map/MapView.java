// Stand-in for the Baidu map SDK, which can't be had here: a plain view with no tiles. It draws the
// markers with their titles and the device position around the map's centre; a drag moves the
// centre and a tap reports the point tapped.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(232, 240, 224));
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These are empty here, whereas the SDK's MapView needs these calls to resume, pause and
	 * release its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** Degrees per pixel at the current zoom. */
	private double scale() {
		return 360 / (256 * Math.pow(2, map.getMapStatus().zoom));
	}

	private LatLng toPoint(float x, float y) {
		LatLng c = map.getMapStatus().target;
		double s = scale();
		return new LatLng(c.latitude - (y - getHeight() / 2f) * s, c.longitude + (x - getWidth() / 2f) * s);
	}

	private float[] toPixel(LatLng p) {
		LatLng c = map.getMapStatus().target;
		double s = scale();
		return new float[] { (float) (getWidth() / 2f + (p.longitude - c.longitude) / s),
				(float) (getHeight() / 2f - (p.latitude - c.latitude) / s) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = paint.getTextSize() / 2;
		MyLocationData me = map.myLocation;
		if (me != null && map.isMyLocationEnabled()) {
			float[] p = toPixel(new LatLng(me.latitude, me.longitude));
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p[0], p[1], r, paint);
		}
		// Each marker is drawn as a red dot with its title, and its icon is ignored. The SDK
		// instead draws the marker's icon.
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker && ((Marker) o).position != null) {
				Marker m = (Marker) o;
				float[] p = toPixel(m.position);
				paint.setColor(Color.RED);
				canvas.drawCircle(p[0], p[1], r, paint);
				if (m.title != null) {
					paint.setColor(Color.BLACK);
					canvas.drawText(m.title, p[0] + r * 1.5f, p[1] + r / 2, paint);
				}
			}
		}
	}

	/**
	 * Only one-finger drags and taps are handled. The SDK's view also zooms on a pinch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		BaiduMap.OnMapStatusChangeListener sl = map.statusListener;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = e.getX() - lastX, dy = e.getY() - lastY;
			if (!dragging) {
				if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
					return true;
				dragging = true;
				if (sl != null)
					sl.onMapStatusChangeStart(map.getMapStatus());
			}
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(toPoint(getWidth() / 2f - dx, getHeight() / 2f - dy)));
			lastX = e.getX();
			lastY = e.getY();
			if (sl != null)
				sl.onMapStatusChange(map.getMapStatus());
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (sl != null)
					sl.onMapStatusChangeFinish(map.getMapStatus());
			} else if (map.clickListener != null) {
				map.clickListener.onMapClick(toPoint(e.getX(), e.getY()));
			}
			return true;
		}
		return super.onTouchEvent(e);
	}
}
