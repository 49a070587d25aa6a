package com.valbenix.Base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Every screen extends this, so that MyApplication's stack holds the open screens: each one joins
 * it when created and leaves it when destroyed.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
