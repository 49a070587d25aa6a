package com.baidu;

import android.content.Intent;

/**
 * Shows one place passed in as the String extras "jds" (longitude), "wds" (latitude),
 * "companys", "tels" and "addrs", on the layout and map of badu.
 */
public class badu2 extends badu {

	@Override
	void showPlaces() {
		Intent intents = getIntent();
		addPlace(intents.getStringExtra("jds"), intents.getStringExtra("wds"),
				intents.getStringExtra("companys"), intents.getStringExtra("tels"),
				intents.getStringExtra("addrs"));
	}
}
