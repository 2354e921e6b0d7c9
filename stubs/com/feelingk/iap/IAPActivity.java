/*
 * Dialogs report query complete, then pay or cancel by the armed flag.
 */
package com.feelingk.iap;

import android.app.Activity;

/**
 * Stand-in for the T store purchase library's activity, which no registry serves. A purchase
 * dialog reports the item query complete and then closes unpaid; only a test's own call to
 * payNextDialog() makes the next dialog pay.
 */
public class IAPActivity extends Activity
{
    private static boolean payNext = false;
    private IAPLibSetting setting;

    public static void payNextDialog()
    {
        payNext = true;
    }

    public void IAPLibInit(IAPLibSetting setting)
    {
        this.setting = setting;
    }

    public void popPurchaseDlg(String id)
    {
        popPurchaseDlg(id, null);
    }

    public void popPurchaseDlg(String id, String name)
    {
        IAPLib.OnClientListener listener = setting.ClientListener;
        listener.onItemQueryComplete();
        boolean paid = payNext;
        payNext = false;
        if (paid) listener.onItemPurchaseComplete();
        else listener.onDlgPurchaseCancel();
    }
}
