/*
 * Keeps the push choice as one boolean, default false.
 */
package com.rentevo.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** Replacement for the publisher's data manager: the player's push choice, kept in SharedPreferences. */
public class GvDataManager
{
    private static final GvDataManager shared = new GvDataManager();

    public static GvDataManager shared()
    {
        return shared;
    }

    private SharedPreferences preferences(Context context)
    {
        return context.getSharedPreferences("GvDataManager", Context.MODE_PRIVATE);
    }

    public boolean isUserAcceptC2dm(Context context)
    {
        return preferences(context).getBoolean("acceptC2dm", false);
    }

    public void setUserAcceptC2dm(Context context, boolean accept)
    {
        preferences(context).edit().putBoolean("acceptC2dm", accept).commit();
    }
}
