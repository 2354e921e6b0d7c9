/*
 * Only the client listener interface the store screens implement.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/** Stand-in for the T store purchase library: the callbacks of its client listener. */
public class IAPLib
{
    public interface OnClientListener
    {
        void onItemAuthInfo(ItemAuthInfo itemAuth);
        void onError(int errorCode, int subErrorCode);
        void onItemUseQuery(ItemUse item);
        void onItemPurchaseComplete();
        Boolean onItemQueryComplete();
        void onWholeQuery(ItemAuth[] item);
        void onTokenReceive(byte[] token);
        void onDlgPurchaseCancel();
        void onJuminNumberDlgCancel();
        void onDlgAutoPurchaseInfoCancel();
        void onDlgError();
        void onJoinDialogCancel();
        void onPurchaseDismiss();
    }
}
