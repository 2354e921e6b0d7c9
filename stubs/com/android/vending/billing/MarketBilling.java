/*
 * Purchases answer unpaid unless payNextPurchase() armed the next one.
 */
package com.android.vending.billing;

/**
 * Stand-in for the phone's market billing, which is not to be had here: a purchase answers
 * unpaid; only a test's own call to payNextPurchase() makes the next purchase pay.
 */
public class MarketBilling
{
    private static boolean payNext = false;

    public static void payNextPurchase()
    {
        payNext = true;
    }

    /** Whether productId was paid for. */
    public static boolean purchase(String productId)
    {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }
}
