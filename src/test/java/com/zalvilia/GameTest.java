/*
 * Exercises GameView under Robolectric with native graphics. One test feeds touch events through a
 * stubbed Random and checks where the ball lands. The other launches MainActivity, swaps in a fake
 * screen, and drives resume and pause to check the drawing thread, the drawn pixels and thread
 * replacement.
 */
package com.zalvilia;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    Point size = new Point(200, 300);
    GameView view = new GameView(RuntimeEnvironment.getApplication(), size);

    /** Stands in for the device's screen: its first lock fails, then its canvas draws into a Bitmap. */
    class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        /**
         * Volatile because the drawing thread increments these while the test thread polls frames.
         */
        volatile int frames, locks;
        public Surface getSurface() { return new Surface() { public boolean isValid() { return true; } }; }
        public Canvas lockCanvas() { return locks++ == 0 ? null : new Canvas(bitmap); }
        public void unlockCanvasAndPost(Canvas c) { assertNotNull(c); frames++; }
    }

    @Test
    public void downIsConsumedAndUpMovesBallInsideSizeClampingZero() {
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertEquals(0, view.x + view.y, 0);
        // Returning n - 1 picks the largest value, so with a size of 200 by 300 the ball is
        // expected at 199, 299.
        view.r = new Random() { public int nextInt(int n) { return n - 1; } };
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(199, view.x, 0); assertEquals(299, view.y, 0);
        // Forcing 0 expects 15 and 65 rather than 0, so the position is kept off the zero edge.
        view.r = new Random() { public int nextInt(int n) { return 0; } };
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(15, view.x, 0); assertEquals(65, view.y, 0);
    }

    @Test
    public void start() throws Exception {
        var controller = Robolectric.buildActivity(MainActivity.class).create();
        var activity = controller.get();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(size, view.size);
        assertEquals(size.x, view.getLayoutParams().width);
        assertEquals(size.y, view.getLayoutParams().height);
        Screen screen = new Screen();
        // Set before resume so the thread started there locks this fake and not the real holder.
        view.holder = screen;
        view.x = 50; view.y = 60;
        controller.start().resume();
        // Three posted frames show the loop carried on past the first, null lock.
        waitForFrames(screen, 3);
        Thread first = view.thread;
        controller.pause();
        // Pause must end the thread; join waits at most five seconds.
        first.join(5000);
        assertFalse(first.isAlive());
        // Red at the set position and 27 pixels right of it, black at 33, so the drawn shape's
        // right edge falls between them.
        assertEquals(Color.RED, screen.bitmap.getPixel(50, 60));
        assertEquals(Color.RED, screen.bitmap.getPixel(77, 60));
        assertEquals(Color.BLACK, screen.bitmap.getPixel(83, 60));
        controller.resume();
        waitForFrames(screen, screen.frames + 1);
        // A new Thread is expected on resume, since the ended one cannot be restarted.
        assertNotSame(first, view.thread);
        controller.pause();
    }

    static void waitForFrames(Screen screen, int n) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then fails if fewer than n frames
        // were posted.
        for (int i = 0; i < 100 && screen.frames < n; i++) Thread.sleep(50);
        assertTrue(screen.frames >= n);
    }
}
