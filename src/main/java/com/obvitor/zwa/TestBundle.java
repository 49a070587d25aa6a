package com.obvitor.zwa;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class TestBundle extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because Android throws if an activity skips it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test_bundle, menu);
        // Returning true lets the menu show.
        return true;
    }
}
