/*
 * Holds the sktfree build's T store app id as a constant.
 */
package com.rentevo.plantswar.sktfree;

public class DRMLicensing
{
    /** The app's T store id, handed to the purchase library as IAPLibSetting.AppID. */
    public static final String AID = "YOUR_TSTORE_APP_ID";
}
