// Stand-in for the Baidu location SDK, which can't be had here: there is no positioning device.
// start() hands one fix, read from the system property zwa.location ("lat,lon"; by default
// 30.663791,104.072810), to the listeners from the main thread's queue, as a device would answer
// later.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		String[] ll = System.getProperty("zwa.location", "30.663791,104.072810").split(",");
		final BDLocation fix = new BDLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (started)
						l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
