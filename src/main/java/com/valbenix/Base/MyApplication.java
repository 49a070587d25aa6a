package com.valbenix.Base;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of open screens (the last one is the current screen) and starts the push
 * service.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		JPushInterface.init(this);
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Takes a screen off the stack without finishing it. */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes the current screen. */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/** Finishes every open screen of this class. */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** Finishes every open screen. */
	public void AppExit() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
	}
}
