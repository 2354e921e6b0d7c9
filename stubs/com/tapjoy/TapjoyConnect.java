package com.tapjoy;

import android.util.Log;

/**
 * Stand-in for Tapjoy's offerwall and points service, which no registry here serves. It keeps a
 * points balance, 0 at start, that only a test's own call to awardTapPoints raises.
 */
public class TapjoyConnect
{
    public interface PointsListener
    {
        void onPoints(int balance);
    }

    public interface SpendListener
    {
        void onSpent(int balance);
        void onSpendRefused(int balance);
    }

    private static final TapjoyConnect instance = new TapjoyConnect();
    private int points = 0;

    public static TapjoyConnect getTapjoyConnectInstance()
    {
        return instance;
    }

    public void awardTapPoints(int amount)
    {
        points += amount;
    }

    public void getTapPoints(PointsListener listener)
    {
        // Answers at once from the local count; Tapjoy queries its servers.
        listener.onPoints(points);
    }

    public void spendTapPoints(int amount, SpendListener listener)
    {
        if (amount > points) {
            listener.onSpendRefused(points);
            return;
        }
        points -= amount;
        listener.onSpent(points);
    }

    public void showOffers()
    {
        // Only logs; Tapjoy shows its offerwall.
        Log.i("tapjoy", "showOffers");
    }
}
