package com.valbenix.app_zwkj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays the host. It starts the activity that the manifest names as the
 * launcher and says which screen is up; the rest is the app's. Run it (README) with
 * mvn test -Dtest=Launch -Dzwa.basePath=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		Activity up = Robolectric.buildActivity(screen, main).setup().get();
		System.out.println("Screen up: " + up.getClass().getName());
	}
}
