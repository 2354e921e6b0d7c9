/*
 * Offerwall starts enabled.
 */
package com.rentevo.nexus2.cpi;

/** Stand-in for the publisher's gift settings. */
public class GiftData
{
    public static boolean isOfferwallEnabled = true;
}
