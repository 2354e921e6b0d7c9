/*
 * Every getter returns zero.
 */
package com.rentevo.lib.profile;

/** Stand-in for the publisher's profile: its three numbers, none assigned here. */
public class GvProfileData
{
    public static int getGid()
    {
        return 0;
    }

    public static int getSale_cd()
    {
        return 0;
    }

    public static int getCompany()
    {
        return 0;
    }
}
