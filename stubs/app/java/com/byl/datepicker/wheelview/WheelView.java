// Stand-in for the wheel date-picker library, which can't be had here: a small working wheel. It
// shows the current item in the middle of the visible ones; a vertical drag turns it by one item
// per row height, wrapping round when cyclic.
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private NumericWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(16 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Takes only NumericWheelAdapter, where the wheel library's setViewAdapter accepts any
	 * WheelViewAdapter.
	 */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the items wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		if (cyclic)
			index = ((index % count) + count) % count;
		else if (index < 0 || index >= count)
			return;
		currentItem = index;
		invalidate();
	}

	private float rowHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				resolveSize((int) (rowHeight() * visibleItems), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		float h = rowHeight(), mid = getHeight() / 2f;
		for (int k = -visibleItems / 2; k <= visibleItems / 2; k++) {
			int i = currentItem + k;
			if (cyclic)
				i = ((i % count) + count) % count;
			else if (i < 0 || i >= count)
				continue;
			paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(i), getWidth() / 2f, mid + k * h + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Turns by whole rows only, with no pixel offset, fling or snapping back, unlike the
			// wheel library, which scrolls smoothly and keeps turning after a fling.
			int steps = (int) ((lastY - e.getY()) / rowHeight());
			if (steps != 0) {
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener l : scrollListeners)
						l.onScrollingStarted(this);
				}
				setCurrentItem(currentItem + steps);
				lastY -= steps * rowHeight();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollListeners)
					l.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(e);
	}
}
