/*
 * Measures the default display, gives that size to a new GameView and to its content layout, and
 * forwards resume and pause to the view so its drawing follows the activity lifecycle.
 */
package com.zalvilia;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

public class MainActivity extends Activity {
    GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        view = new GameView(this, size);
        setContentView(view, new ViewGroup.LayoutParams(size.x, size.y));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has always run by now, so view is set.
        view.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.pause();
    }
}
