package com.valbenix.app_zwkj.dingdan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvitor.zwa.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull to refresh: a vertical LinearLayout that puts the head view from pull_to_refresh.xml,
 * hidden by a negative top margin, above its ListView child. Pulling the list down from its top
 * shows the head; releasing once the head is fully shown calls the listener's onRefresh on a
 * worker thread, and finishRefreshing hides the head again and stores the time of the update
 * under the id given with the listener.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	public static final int STATUS_PULL_TO_REFRESH = 0;
	public static final int STATUS_RELEASE_TO_REFRESH = 1;
	public static final int STATUS_REFRESHING = 2;
	public static final int STATUS_REFRESH_FINISHED = 3;
	private static final String UPDATED_AT = "updated_at";

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private ListView listView;
	private ImageView arrow;
	private ProgressBar progressBar;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	private int mId = -1;
	private int hideHeaderHeight;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private int lastStatus = -1;
	private float yDown;
	private int touchSlop;
	private boolean ableToPull;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
		hideHeaderHeight = -headerLayoutParams.height;
		headerLayoutParams.topMargin = hideHeaderHeight;
		setOrientation(VERTICAL);
		addView(header, 0, headerLayoutParams);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) getChildAt(1);
		listView.setOnTouchListener(this);
	}

	/** id keeps the update times of several views apart. */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/** May be called from any thread, onRefresh's included. */
	public void finishRefreshing() {
		preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
		post(new Runnable() {
			@Override
			public void run() {
				hideHeader();
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setIsAbleToPull(event);
		if (!ableToPull || currentStatus == STATUS_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			if (distance < touchSlop) {
				return false;
			}
			// The head moves half as far as the finger; shown in full, a release refreshes.
			headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
			currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			header.setLayoutParams(headerLayoutParams);
			updateHeaderView();
			break;
		default:
			// The next gesture starts its pull where the list first passes it on: a row may take the down.
			ableToPull = false;
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				startRefreshing();
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				hideHeader();
			}
			break;
		}
		if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
			// While pulling the list neither scrolls nor keeps a pressed row.
			listView.setPressed(false);
			listView.setFocusable(false);
			listView.setFocusableInTouchMode(false);
			return true;
		}
		return false;
	}

	/** Pulling is possible only while the list shows its first row at the top, or no rows. */
	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = listView.getChildAt(0);
		boolean atTop = firstChild == null
				|| (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0);
		if (atTop) {
			if (!ableToPull) {
				yDown = event.getRawY();
			}
			ableToPull = true;
		} else {
			if (headerLayoutParams.topMargin != hideHeaderHeight) {
				headerLayoutParams.topMargin = hideHeaderHeight;
				header.setLayoutParams(headerLayoutParams);
			}
			ableToPull = false;
		}
	}

	private void startRefreshing() {
		currentStatus = STATUS_REFRESHING;
		headerLayoutParams.topMargin = 0;
		header.setLayoutParams(headerLayoutParams);
		updateHeaderView();
		new Thread() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}.start();
	}

	private void hideHeader() {
		currentStatus = STATUS_REFRESH_FINISHED;
		headerLayoutParams.topMargin = hideHeaderHeight;
		header.setLayoutParams(headerLayoutParams);
		updateHeaderView();
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
	}

	private void updateHeaderView() {
		if (lastStatus == currentStatus) {
			return;
		}
		lastStatus = currentStatus;
		if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
			boolean release = currentStatus == STATUS_RELEASE_TO_REFRESH;
			description.setText(getResources().getString(release ? R.string.release_to_refresh : R.string.pull_to_refresh));
			arrow.setRotation(release ? 270 : 90);
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_REFRESHING) {
			description.setText(getResources().getString(R.string.refreshing));
			arrow.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		long lastUpdate = preferences.getLong(UPDATED_AT + mId, -1);
		updateAt.setText(lastUpdate == -1 ? getResources().getString(R.string.not_updated_yet)
				: getResources().getString(R.string.updated_at,
						new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(lastUpdate))));
	}

	/** Called on a worker thread when the user releases a full pull. */
	public interface PullToRefreshListener {
		void onRefresh();
	}
}
