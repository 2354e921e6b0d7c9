/*
 * Gifts queued by grant() reach the listener once, on requestRentevoGift().
 */
package com.rentevo.nexus2.cpi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher's offerwall and gift service. No gift service answers here: only a
 * test's own call to grant() gives a gift, which requestRentevoGift() hands to the game's listener.
 */
public class RentevoGift
{
    public interface GiftListener
    {
        void onGift(int gold, int tag);
    }

    private static GiftListener listener;
    private static final List<int[]> granted = new ArrayList<int[]>();

    public static void setGiftListener(GiftListener giftListener)
    {
        listener = giftListener;
    }

    public static void grant(int gold, int tag)
    {
        granted.add(new int[] { gold, tag });
    }

    public static void requestOffer()
    {
        Log.i("publisher", "requestOffer");
    }

    public static void requestRentevoGift()
    {
        for (int[] gift : granted) listener.onGift(gift[0], gift[1]);
        granted.clear();
    }
}
