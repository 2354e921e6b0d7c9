package com.rentevo.nexus2.live;

import android.util.Log;

/** Stand-in for the publisher's community service: reports what it would show or hide. */
public class RentevoLive
{
    private static final RentevoLive shared = new RentevoLive();

    public static RentevoLive shared()
    {
        return shared;
    }

    public void showLiveButton()
    {
        Log.i("publisher", "showLiveButton");
    }

    public void hideLiveButton()
    {
        Log.i("publisher", "hideLiveButton");
    }
}
