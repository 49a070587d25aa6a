/*
 * Shows the qdsuccess layout, stores the keys and sum extras, and closes itself through
 * MyApplication when the user flings rightward across the screen.
 */
package com.valbenix.app_zwkj.dingdan;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

public class qdsuccess extends BaseActivity implements android.view.View.OnClickListener {
    private Intent intents;
    private Object keys;
    private GestureDetector mGestureDetector;
    private String sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdsuccess);
        intents = this.getIntent();
        keys = intents.getStringExtra("keys");
        sum = intents.getStringExtra("sum");
        // A fling counts only when the finger ends more than 200 raw pixels to the right of where
        // it started. For example, down at x 100 and up at x 350 gives 250 and closes the screen.
        // A leftward fling gives a negative difference and falls through to the default handler.
        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           final float velocityX, final float velocityY) {
                        if (e2.getRawX() - e1.getRawX() > 200) {
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no child view consumed, so flings register only
        // on areas that do not handle touch themselves. The detector's result is ignored and the
        // base method always runs.
        this.mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {

    }
}
