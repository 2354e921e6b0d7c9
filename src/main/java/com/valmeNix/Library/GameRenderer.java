/*
 * Runs the native game loop on the GL thread. onSurfaceChanged records a portrait size and marks a
 * change. The next onDrawFrame resizes the native side, and on every surface after the first it
 * shows a loading image and marks textures for reload. The reload then runs on the next unpaused
 * frame, just before stepping. Frames drawn before the first resize, or while paused, do nothing.
 */
package com.valmeNix.Library;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
    private int _timeFlag = 0;
    
    public boolean _reload = false;    
    public boolean _firstStart = true;
    
    public boolean _change = false;
    public boolean _init = false;
    
    /**
     * Volatile because GameGLSurfaceView writes it from the UI thread while onDrawFrame reads it
     * on the GL thread.
     */
    public volatile boolean _pause = false; 
    
    public int _width = 0;
    public int _height = 0;
    
    public Context _context;    
    
    public GameRenderer(Context context)
    {
        _context = context;
    }
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
        System.out.println("create start");
        gl.glDisable(GL10.GL_DITHER);        
        gl.glHint (GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        
        System.out.println("create end");
    }

    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        System.out.println("change : " + width + " " + height);
        // Only portrait sizes are accepted. For example, 480x800 is stored, but 800x480 leaves
        // _change false while clearing _init, so frames wait.
        if(width < height) {
            _width = width;
            _height = height;
            _change = true;
        }
        _init = false;        
    }
    
    public void onDrawFrame(GL10 gl){           
        if(_change == true) {            
            System.out.println("change surface");
            nativeDefaultResize(_width, _height);
            _init = true;
            System.out.println("change surface end");
            
            _change = false;
            
            // The first surface needs no reload; a later change shows the loading image now and
            // reloads textures on a following frame.
            if(_firstStart == false) {
                _reload = true;
                nativeDefaultLoadingImg();
            }
            
            _firstStart = false;            
        } else if(_init == false) {
            System.out.println("wait");
        } else if(_pause == false) {
            // The reload is placed here so it runs just before the first step after a resize, and
            // never while paused.
            if(_reload){
                nativeDefaultReloadTexture();
                _reload = false;
            }
            
            nativeDefaultStep();
        } 
    }
       
    private native void nativeDefaultStartReload();
    private native void nativeDefaultReloadTexture();
    private native void nativeDefaultLoadingImg();
    private native void nativeDefaultUnloadTexture();
    private native void nativeDefaultStep();
    private native void nativeDefaultResize(int width, int height);
}
