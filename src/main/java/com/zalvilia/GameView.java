/*
 * Draws a red ball on a black screen from its own loop thread, repainting about every 50 ms while
 * run is true, and moves the ball to a random point inside size each time a touch ends. The UI
 * thread and the loop share x, y and run. resume must be called before pause, since thread stays
 * null until then.
 */
package com.zalvilia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.Random;

public class GameView extends SurfaceView implements Runnable{
    Thread thread=null;
    SurfaceHolder holder; //per saber si el canvas està preparat
    Canvas canvas; //per dibuixar
    Bitmap blife; //bitmap de les vides
    Bitmap bkg; //bitmap del fons

    float x=0,y=0; //posicio inicial pilota
    int cont, signe=1;
    long score;
    /**
     * Volatile so the loop thread sees pause's write and leaves the loop.
     */
    volatile boolean run = false;
    int seconds;
    Random r;
    Point size;

    public GameView(Context context, Point size) {
        super(context);
        holder=getHolder();
        r=new Random();
        this.size=size;
    }

    @Override
    public void run() {

        seconds =0;



        while (run){
            // Frames are drawn only once the surface exists. Until then the loop spins without
            // sleeping.
            if (holder.getSurface().isValid()){
                // lockCanvas can return null, so both Draw and the unlock check for it.
                Canvas c = holder.lockCanvas();
                Draw(c);
                if(c!=null){holder.unlockCanvasAndPost(c);}

                try{
                    // A 50 ms pause holds drawing to about 20 frames per second.
                    Thread.sleep(50);
                }
                    catch (InterruptedException e){
                        e.printStackTrace();
                }

            }
        }

    }

    public void Draw(Canvas c){

        if(c!=null){

            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.BLACK);
            Rect bounds = new Rect(0,0,c.getWidth(),c.getHeight());
            Paint ballPaint = new Paint();
            ballPaint.setColor(Color.RED);
            c.drawRect(bounds, p);
            // The ball has radius 30. It starts at 0,0, so only a quarter of it shows until the
            // first touch.
            c.drawCircle(x, y, 30, ballPaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger moves the ball. Returning true keeps the view receiving the
        // gesture.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // nextInt gives 0 to size.x-1. For a width of 1080 that is 0 to 1079.
            x=r.nextInt(size.x);
            y=r.nextInt(size.y);
            //Tenim el controlat els limits?
            if(x==0){x=15;}
            if(x==size.x){x=size.x-15;}
            if(y==0){y=65;}
            if(y==size.y){y=size.x-15;}
        }
        return true;
    }

    public void resume() {

        run = true;

        thread = new Thread(this);

        thread.start();

    }

    public void pause() {

        // Clearing run ends the loop after the current frame. The interrupt wakes a sleeping loop,
        // which prints the stack trace.
        run = false;

        thread.interrupt();

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The surface buffer is fixed to the layout's width and height.
        holder.setFixedSize(params.width, params.height);
        super.setLayoutParams(params);
    }

}
