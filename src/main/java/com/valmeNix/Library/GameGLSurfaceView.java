/*
 * Hosts the OpenGL game view and feeds it platform input. The constructor passes the APK path and
 * data directory to native init, maps the UI language to a country code, installs a GameRenderer
 * and starts the accelerometer. Each touch event becomes one native start/touch.../end group: type
 * 0 for a press, 1 for a move, 2 for a release or cancel. Pause, Resume and onDestroy keep the
 * renderer's pause flag, sensor registration and native lifecycle calls in step.
 */
package com.valmeNix.Library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameGLSurfaceView extends GLSurfaceView 
{   
    public final static int CountryCodeNULL = 0;
    public final static int CountryCodeKR = 1;
    public final static int CountryCodeUS = 2;
    public final static int CountryCodeJP = 3;
    public final static int CountryCodeCN = 4;
    public final static int CountryCodeGM = 5;
    public final static int CountryCodeFR = 6;
    public final static int CountryCodeIT = 7;
    
    /**
     * OTHER has the same value as FR (6), so native code cannot tell the two apart.
     */
    public final static int CountryCodeOTHER = CountryCodeFR;
    
    Context _context;
    
    GameRenderer _renderer;
    
    SensorManager _sensorManager;
    Sensor _sensor;
    SensorEventListener _sensorListener;
    public GameGLSurfaceView(Context context){
        super(context);
        
        _context = context;
        
        PackageManager packMgmr = context.getPackageManager();
        ApplicationInfo appInfo;
        try{
            appInfo = packMgmr.getApplicationInfo(context.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            // Startup stops here, because native init needs the APK path from appInfo.
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
 
        String apkFilePath = appInfo.sourceDir;
        nativeDefaultInit(apkFilePath, appInfo.dataDir);
        
        String language = context.getResources().getConfiguration().locale.getLanguage();
        
        // Any language not tested below keeps the US code (2).
        int countryIndex = CountryCodeUS;
        System.out.println("lang : " +  language);
        // Only the language part is compared. For example, "ko" gives 1, "zh" gives 4 and "fr"
        // gives 2, so this mapping never picks FR or IT.
        if(language.equals("ko")) countryIndex = CountryCodeKR; // KOR
        else if(language.equals("ja")) countryIndex = CountryCodeJP; // JPN
        else if(language.equals("zh")) countryIndex = CountryCodeCN; // CHN, Hans and Hant alike
        
        nativeSetCountryCode(countryIndex);
        
        _renderer = new GameRenderer(context);
 
        // setRenderer starts the GL thread, so native init and the country code are already set by
        // the time the first frame is drawn.
        setRenderer(_renderer);        
        setKeepScreenOn(true);
        initAccelerometer();
        
        System.out.println("surface view start");
    }
    
	boolean downCount = false;
	float downX = 0.0f, downY = 0.0f;
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		
		int pointerIndex = -1;
		float x, y;
		
		// Masking drops the pointer-index bits, so secondary-pointer actions match their base
		// cases.
		switch(action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			// A primary press sends a single point, group type 0.
			nativeDefaultTouchStart(0);
			x = event.getX();
			y = event.getY();
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The index sits in the action's high bits. For example, action 0x0105 masks to 0x0100
			// and shifts down to pointer index 1.
			pointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			nativeDefaultTouchStart(0);
			x = event.getX(pointerIndex);
			y = event.getY(pointerIndex);
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_MOVE:
				nativeDefaultTouchStart(1);
				// A move sends every active pointer, in index order, inside one group of type 1.
				for(int i=0; i<event.getPointerCount(); ++i)
				{
					nativeDefaultTouch(event.getX(i), event.getY(i));
				}
				nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_UP:
			nativeDefaultTouchStart(2);
			x = event.getX();
			y = event.getY();
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			nativeDefaultTouchStart(2);
			x = event.getX(pointerIndex);
			y = event.getY(pointerIndex);
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel is reported to native code exactly like a release (type 2).
			nativeDefaultTouchStart(2);
			x = event.getX();
			y = event.getY();
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
			break;
			
		}
		
        // Returning true consumes every touch, so this view keeps receiving the rest of each
        // gesture.
        return true;
    }
    
    protected void initAccelerometer()
    {
        _sensorManager =(SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE); 
        _sensor = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); 
         
        _sensorListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) {
                float values[] = event.values;
                nativeDefaultAccelerometer(values[0], values[1], values[2]);
            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }; 
        // Registered once at construction; Pause removes the listener and Resume adds it back.
        _sensorManager.registerListener(_sensorListener, _sensor, SensorManager.SENSOR_DELAY_GAME);
    }
    
    public void onDestroy(){
        // The listener is removed first, so no accelerometer values reach native code after
        // nativeDefaultDone.
        _sensorManager.unregisterListener(_sensorListener);
        this.nativeDefaultDone();
    }
    
    public void Pause(){ 
        // The volatile flag is set first, so the GL thread stops stepping before native code
        // pauses.
        _renderer._pause = true;
        _sensorManager.unregisterListener(_sensorListener);
        nativeDefaultPause();        
    }
    
    public void Resume(){
        // Resume runs in the reverse order: native code resumes before the flag clears, so
        // stepping restarts only afterwards.
        nativeDefaultResume();
        _sensorManager.registerListener(_sensorListener, _sensor, SensorManager.SENSOR_DELAY_GAME);
        _renderer._pause = false;        
    }
    
    private native void nativeDefaultInit(String apkPath, String saveDir);    
    private native void nativeDefaultResume();
    private native void nativeDefaultPause();
    private native void nativeDefaultDone();
    private native void nativeDefaultTouchStart(int touchType);
    private native void nativeDefaultTouch(float x, float y);
    private native void nativeDefaultTouchEnd();
    private native void nativeDefaultAccelerometer(float x, float y, float z);
    private native void nativeSetCountryCode(int countryCode); 
}
