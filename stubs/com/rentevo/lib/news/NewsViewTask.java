/*
 * Each call only logs its name.
 */
package com.rentevo.lib.news;

import android.util.Log;

/** Stand-in for the publisher's news service: reports what it would show or hide. */
public class NewsViewTask
{
    public static void showNewsView()
    {
        Log.i("publisher", "showNewsView");
    }

    public static void hideNewsView()
    {
        Log.i("publisher", "hideNewsView");
    }
}
