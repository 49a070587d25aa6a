package com.valbenix.app_zwkj;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The host's part (named in robolectric.properties): Robolectric's TabHost calls the tab listener
 * even when the tab asked for is already the current one, where a device's TabHost does nothing.
 * The screens' listeners select their tab again (setCurrentTabByTag), which on the host never
 * ends. This keeps the device's behaviour: no change, no call.
 */
@Implements(TabHost.class)
public class TabHostAsOnDevice extends ShadowTabHost {
	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		if (index != getCurrentTab()) super.setCurrentTab(index);
	}

	@Implementation
	@Override
	protected void setCurrentTabByTag(String tag) {
		if (!tag.equals(getCurrentTabTag())) super.setCurrentTabByTag(tag);
	}
}
