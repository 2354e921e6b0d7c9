/*
 * Hosts the game on one screen: onCreate builds the engine's GL view, GVManager and
 * InAppPurchaseManager, and the lifecycle callbacks pass pause, resume and destroy on to the view
 * and the purchase manager. Tapjoy's points and spend answers and RentevoGift's gifts arrive
 * through the listener methods and go straight to GVManager. popPurchaseIAP turns the market
 * billing's answer into the purchase manager's success or failure call. The static _thisActivity
 * lets other classes, such as StaticFunc, reach the live activity.
 */
package com.rentevo.plantswar.glo;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.MarketBilling;
import com.flurry.android.FlurryAgent;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.tapjoy.TapjoyConnect;
import com.valmeNix.Library.GVManager;
import com.valmeNix.Library.GameGLSurfaceView;
import com.valmeNix.Library.InAppPurchaseManager;

/**
 * The game's one activity for every market: the engine's view, GVManager and the purchase
 * manager. It hands the answers of Tapjoy and the publisher's gifts on to GVManager.
 */
public class GameActivity extends Activity
    implements TapjoyConnect.PointsListener, TapjoyConnect.SpendListener, RentevoGift.GiftListener
{
    static {
        // Runs once when the class is loaded, so the native library is in place before onCreate
        // builds the view and managers.
        System.loadLibrary("game");
    }

    /**
     * Set to the newest instance in onCreate and not cleared in onDestroy; StaticFunc builds its
     * alerts on it.
     */
    public static GameActivity _thisActivity;

    /** The product that popPurchaseIAP buys, set by InAppPurchaseManager.BuyProduct. */
    public static String pID = null;

    public InAppPurchaseManager _purchaseManager;
    public GVManager _gvManager;
    GameGLSurfaceView _view;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set first, so the field already points at this activity while the view and managers
        // below are built.
        _thisActivity = this;
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");

        _view = new GameGLSurfaceView(this);
        setContentView(_view);
        _gvManager = new GVManager(this);
        _purchaseManager = new InAppPurchaseManager(this);
        RentevoGift.setGiftListener(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        _view.Pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        _view.Resume();
    }

    @Override
    protected void onDestroy()
    {
        // The view and purchase manager are let go before the activity's own teardown in
        // super.onDestroy().
        _view.onDestroy();
        _purchaseManager.release();
        super.onDestroy();
    }

    /** The global market's purchase of pID through the phone's market billing. */
    public void popPurchaseIAP()
    {
        // The boolean from the billing call alone picks which of the two callbacks the purchase
        // manager gets.
        if (MarketBilling.purchase(pID)) _purchaseManager.onPurchaseSuccessComplete();
        else _purchaseManager.onPurchaseFailure();
    }

    public void onPoints(int balance)
    {
        _gvManager.ReceiveTapjoy(balance);
    }

    public void onSpent(int balance)
    {
        _gvManager.SpendTapjoySuccess();
    }

    public void onSpendRefused(int balance)
    {
        _gvManager.SpendTapjoyFailure();
    }

    public void onGift(int gold, int tag)
    {
        _gvManager.ReceiveCPI(gold, tag);
    }
}
