/*
 * Copies PID into the pID it inherits, then runs sktfree's purchase on that product.
 */
package com.rentevo.plantswar.lgtfree;

/**
 * The LGT free market's purchase screen: the same purchase flow as sktfree's, for PID.
 */
public class GameIAPActivity extends com.rentevo.plantswar.sktfree.GameIAPActivity
{
    public static String PID = null;

    @Override
    public void popPurchaseIAP()
    {
        pID = PID;
        super.popPurchaseIAP();
    }
}
