/*
 * Starts in-app purchases and relays their outcomes to native code. BuyProduct posts to a handler,
 * which switches on GVManager._marketType. For most handled types it puts the product id in a
 * purchase activity's static field and starts that activity; for the global type it asks
 * GameActivity to show its purchase flow. Each on* callback forwards to exactly one native
 * callback. The constructor calls nativePurchaseInit and must run on a thread with a Looper.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.rentevo.plantswar.glo.GameActivity;
import com.rentevo.plantswar.sktfree.GameIAPActivity;

public class InAppPurchaseManager 
{
    private Activity _main; 
    private Handler _purchaseHandler; 
    public boolean _check; 
    public String _currentBuyProductID; 
    public String _currentBuyProductTID; 
    
    public InAppPurchaseManager(Activity main) 
    { 
        _main = main; 
        _purchaseHandler = new Handler();        
        nativePurchaseInit();
    } 
    
    public void AuthProduct(String itemID, String transactionID) 
    { 
    } 
    
    public void BuyProduct(String itemID, String transactionID)
    {
        // The posted Runnable reads this field when it runs, so a second BuyProduct before then
        // replaces the product the first one buys.
        _currentBuyProductTID = itemID;
        
        _purchaseHandler.post(new Runnable() {
            public void run() { 
                // Only four market types are handled; any other value, such as MARKET_TYPE_IOS (0)
                // or MARKET_TYPE_KT_FREE (3), does nothing.
                switch(GVManager._marketType)
                {
                case GVManager.MARKET_TYPE_SKT_FREE:
                    // The product id goes through a static field set before startActivity, because
                    // the Intent carries no extras.
                    GameIAPActivity.pID = _currentBuyProductTID;
                    Intent it = new Intent(_main, GameIAPActivity.class);
                    _main.startActivity(it);
                    break;

                case GVManager.MARKET_TYPE_SKT_PLUS:
                    com.rentevo.plantswar.sktplus.GameIAPActivity.pID = _currentBuyProductTID;
                    it = new Intent(_main, com.rentevo.plantswar.sktplus.GameIAPActivity.class);
                    _main.startActivity(it);
                    break;
                    
                case GVManager.MARKET_TYPE_LGT_FREE:
                    com.rentevo.plantswar.lgtfree.GameIAPActivity.PID = _currentBuyProductTID;
                    it = new Intent(_main, com.rentevo.plantswar.lgtfree.GameIAPActivity.class);
                    _main.startActivity(it);
                    break;
                    
                case GVManager.MARKET_TYPE_GLOBAL:
                    // The global type starts no activity here; the cast requires _main to be a
                    // GameActivity.
                    GameActivity.pID = _currentBuyProductTID;
                    ((GameActivity)_main).popPurchaseIAP();
                    break;
                }
            }
        });
    } 

    public void release() { 
        // BuyProduct must not be called after release, since it posts through this handler.
        if(_purchaseHandler != null) { 
            _purchaseHandler = null; 
        } 
    } 
    
    /**
     * Each callback hands the outcome to native code unchanged and keeps no state on the Java
     * side.
     */
    public void onPurchaseSuccessReady(){
        nativePurchaseCallbackSuccessReady();
    } 
    
    public void onPurchaseSuccessComplete(){
        nativePurchaseCallbackSuccessComplete();
    } 
    
    public void onPurchaseSuccessFailure(){
        nativePurchaseCallbackSuccessFailure();
    } 
    
    public void onPurchaseRestore(){
    	nativePurchaseCallbackRestore();
    } 
    
    public void onPurchaseFailure(){
        nativePurchaseCallbackFailure();
    } 
    
    public void onPurchaseItemAuthFailure(){
        nativePurchaseCallbackItemAuthFailure();
    } 
    
    private native void nativePurchaseInit(); 
    private native void nativePurchaseCallbackSuccessReady(); 
    private native void nativePurchaseCallbackSuccessComplete(); 
    private native void nativePurchaseCallbackSuccessFailure(); 
    private native void nativePurchaseCallbackRestore();
    private native void nativePurchaseCallbackFailure(); 
    private native void nativePurchaseCallbackItemAuthFailure(); 
}
