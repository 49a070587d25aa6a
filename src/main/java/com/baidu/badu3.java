package com.baidu;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a device's place for SimQuery, with the same extras as badu2; "tels" is the card number.
 * Leaving hands the number back as "xinxi" with RESULT_OK, so SimQuery looks the card up again.
 */
public class badu3 extends badu2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("xinxi", getIntent().getStringExtra("tels")));
	}
}
