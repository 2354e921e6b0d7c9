/*
 * Displays the main layout, then overlays an ad banner along the bottom of the screen.
 */
package com.velrizo.adview170;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adview.AdViewLayout;

public class Adview170Activity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_APP_ID");
        FrameLayout.LayoutParams  adParams = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        // Added after setContentView, so the banner layers over the main layout instead of
        // replacing it; full width, wrapped height and bottom gravity make it a strip along the
        // screen's bottom edge.
        addContentView(adViewLayout, adParams);
        
        
      
    }
}
