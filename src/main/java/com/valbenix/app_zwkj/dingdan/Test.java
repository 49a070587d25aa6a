/*
 * Shows a title-less layout containing a SlidingMenu and opens or closes it when toggleMenu is
 * called.
 */
package com.valbenix.app_zwkj.dingdan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.valbenix.Base.BaseActivity;
import com.obvitor.zwa.R;

public class Test extends BaseActivity{
	
	private SlidingMenu mMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aaa);
		mMenu=(SlidingMenu) findViewById(R.id.abcd);
	}
	
	
	public void toggleMenu(View view) {
		Log.d("mmmmmmmmmmmmmmmmmm", "mmmmmmmmmmmmmmmmmm");
        mMenu.toggle();
    }

}
