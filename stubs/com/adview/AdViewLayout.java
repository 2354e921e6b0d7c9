/*
 * A solid banner labelled AD, at least 50dp tall.
 */
package com.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the AdView ad banner: a plain solid banner with a word on it. */
public class AdViewLayout extends TextView
{
    public AdViewLayout(Context context, String appId)
    {
        super(context);
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 80, 160));
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
