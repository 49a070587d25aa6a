package com.valbenix.app_zwkj;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the host (robolectric.properties names it): lets the framework's own TabHost run.
 * Robolectric's ShadowTabHost puts no tab indicators in the TabWidget and calls the tab listener
 * again from setCurrentTabByTag (its ShadowTabSpec goes with it), which never ends for a listener that selects the tab it is told
 * of, as TabActivitys' does.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
