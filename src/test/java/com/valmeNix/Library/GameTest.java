/*
 * Runs the game through Robolectric and checks it by the log lines written under the tags engine,
 * publisher and tapjoy, and by the dialogs and activities it opens. start() launches GameActivity
 * and clears the log, and log() clears again after each read, so every assertion covers only the
 * lines since the previous one. The stubs decide outcomes: MarketBilling and IAPActivity pay only
 * when armed, and RentevoGift gives only granted gifts. Static state such as the market type and
 * the store screens' fields is shared across calls, so reset() restores the market before each
 * test.
 */
package com.valmeNix.Library;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.MarketBilling;
import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.plantswar.glo.GameActivity;
import com.tapjoy.TapjoyConnect;
import com.velrizo.adview170.Adview170Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The jobs, through GameActivity as Robolectric launches it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    /**
     * The two T store purchase screens; tests reach their static pID, pIdIndex and _thisActivity
     * and their mClientListener by name through ReflectionHelpers, so renaming those fields breaks
     * these tests.
     */
    static final List<Class<? extends Activity>> STORE_SCREENS = asList(
        com.rentevo.plantswar.sktfree.GameIAPActivity.class, com.rentevo.plantswar.sktplus.GameIAPActivity.class);
    /**
     * Engine lines of the purchase flow: the item query finished, and the purchase failed.
     */
    static final String READY = "nativePurchaseCallbackSuccessReady", FAILURE = "nativePurchaseCallbackFailure";

    ActivityController<GameActivity> controller;
    GameActivity game;
    GVManager gv;

    @Before
    public void reset()
    {
        // _marketType is static and tests change it, so it returns to MARKET_TYPE_IOS before each
        // test instead of carrying over.
        GVManager._marketType = GVManager.MARKET_TYPE_IOS;
        ShadowLog.clear();
    }

    /** Launches the game and forgets the start's log lines. */
    GVManager start()
    {
        // setup() drives the activity through create, start and resume, so the launch's engine
        // lines are written here.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        gv = game._gvManager;
        // Drops the launch lines so a test's first log() holds only what its own calls produced.
        ShadowLog.clear();
        return gv;
    }

    /** The messages logged under tag since the last call; clears the log. */
    static List<String> log(String tag)
    {
        List<String> messages = new ArrayList<String>();
        // The loop keeps only this tag's lines, but the clear below empties every tag, so unread
        // lines of other tags are lost.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        ShadowLog.clear();
        return messages;
    }

    static void idle()
    {
        // Runs work queued on the main thread, so its log lines and dialogs exist before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    GameGLSurfaceView view()
    {
        // GameActivity passes its view to setContentView, which puts it first in the content
        // frame.
        return (GameGLSurfaceView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startGivesTheEngineInitCountryDeviceAndPurchaseInit()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so GvUtils.getPhoneNumber returns the number set below rather than null.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Built without start(), which would clear the launch lines this test checks.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ApplicationInfo info = app.getApplicationInfo();
        // Robolectric's default locale is English, which gives country code 2 as in
        // countryCodeFollowsTheLanguage; the resume line comes last, from setup().
        assertEquals(asList("nativeDefaultInit " + info.sourceDir + " " + info.dataDir, "nativeSetCountryCode 2",
            "nativeGVManagerInstall 01012345678 a1b2c3 " + Build.MODEL + " 0 0 0 true", "nativePurchaseInit",
            "nativeDefaultResume"), log("engine"));
        assertSame(game, GameActivity._thisActivity);
        assertTrue(view() instanceof GameGLSurfaceView);
    }

    @Test
    public void countryCodeFollowsTheLanguage()
    {
        // Each pair is a language qualifier and the country code the engine must get; contains()
        // is used because the launch writes other lines too.
        for (String[] language : new String[][] { { "zh", "4" }, { "ko", "1" }, { "ja", "3" }, { "en", "2" } }) {
            RuntimeEnvironment.setQualifiers(language[0]);
            Robolectric.buildActivity(GameActivity.class).setup();
            assertTrue(language[0], log("engine").contains("nativeSetCountryCode " + language[1]));
        }
    }

    @Test
    public void framesResizeThenStepAndFollowTheActivity()
    {
        start();
        // The test drives the renderer itself, with a null GL handle, as the GL thread would.
        GameRenderer renderer = view()._renderer;
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // Two frames after the resize give one step line, not two.
        assertEquals(asList("nativeDefaultResize 480 800", "nativeDefaultStep"), log("engine"));
        controller.pause();
        renderer.onDrawFrame(null);
        // While paused, a frame adds nothing after the pause line.
        assertEquals(asList("nativeDefaultPause"), log("engine"));
        controller.resume();
        renderer.onDrawFrame(null);
        assertEquals(asList("nativeDefaultResume", "nativeDefaultStep"), log("engine"));
        controller.pause().stop().destroy();
        assertEquals(asList("nativeDefaultPause", "nativeDefaultDone"), log("engine"));
    }

    @Test
    public void rendererWaitsForPortraitAndReloadsAfterALaterResize()
    {
        start();
        GameRenderer renderer = view()._renderer;
        // A landscape size, width above height, is not passed on, and frames log nothing until a
        // portrait size arrives.
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        assertEquals(emptyList(), log("engine"));
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        renderer.onSurfaceChanged(null, 480, 854);
        renderer.onDrawFrame(null);
        // The two portrait sizes each give a resize line, and their two frames give one
        // loading-image line and no step.
        assertEquals(asList("nativeDefaultResize 480 800", "nativeDefaultResize 480 854", "nativeDefaultLoadingImg"),
            log("engine"));
        view().Pause();
        renderer.onDrawFrame(null);
        view().Resume();
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // The first frame after the resume reloads textures and steps; the next one only steps.
        assertEquals(asList("nativeDefaultPause", "nativeDefaultResume", "nativeDefaultReloadTexture",
            "nativeDefaultStep", "nativeDefaultStep"), log("engine"));
        // Landscape after portrait is still ignored.
        renderer.onSurfaceChanged(null, 854, 480);
        renderer.onDrawFrame(null);
        assertEquals(emptyList(), log("engine"));
    }

    static MotionEvent touch(int action, float... xy)
    {
        // Each pointer takes an x,y pair, so touch(ACTION_MOVE, 5, 6, 7, 8) makes pointer 0 at
        // (5,6) and pointer 1 at (7,8); an odd last value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are zero and x,y precision is 1; pointer ids equal their indexes.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachTouchActionReachesTheEngineWithItsTypeAndPointer()
    {
        start();
        // Pointer index 1 in the action's index bits, so ACTION_POINTER_DOWN | second means the
        // pointer at index 1 went down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (MotionEvent event : asList(touch(MotionEvent.ACTION_DOWN, 1, 2),
                touch(MotionEvent.ACTION_POINTER_DOWN | second, 1, 2, 3, 4), touch(MotionEvent.ACTION_MOVE, 5, 6, 7, 8),
                touch(MotionEvent.ACTION_POINTER_UP | second, 5, 6, 7, 8), touch(MotionEvent.ACTION_UP, 5, 6),
                touch(MotionEvent.ACTION_CANCEL, 9, 9))) {
            assertTrue(view().onTouchEvent(event));
        }
        // Each event gives a start line with a type, pointer lines, then an end line: down and
        // pointer-down are type 0 with only the acting pointer (3 4, not 1 2), move is type 1 with
        // all pointers, and pointer-up, up and cancel are type 2, pointer-up sending only index 1
        // at 7 8.
        assertEquals(asList("nativeDefaultTouchStart 0", "nativeDefaultTouch 1 2", "nativeDefaultTouchEnd",
            "nativeDefaultTouchStart 0", "nativeDefaultTouch 3 4", "nativeDefaultTouchEnd",
            "nativeDefaultTouchStart 1", "nativeDefaultTouch 5 6", "nativeDefaultTouch 7 8", "nativeDefaultTouchEnd",
            "nativeDefaultTouchStart 2", "nativeDefaultTouch 7 8", "nativeDefaultTouchEnd",
            "nativeDefaultTouchStart 2", "nativeDefaultTouch 5 6", "nativeDefaultTouchEnd",
            "nativeDefaultTouchStart 2", "nativeDefaultTouch 9 9", "nativeDefaultTouchEnd"), log("engine"));
    }

    @Test
    public void tiltReachesTheEngine()
    {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before start(), so the sensor already exists when the game launches.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start();
        SensorEvent tilt = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1, -2, 9.5f }).build();
        shadowOf(sensors).sendSensorEventToListeners(tilt);
        // The values go over in the event's x, y, z order.
        assertEquals(asList("nativeDefaultAccelerometer 1 -2 9.5"), log("engine"));
        controller.pause();
        shadowOf(sensors).sendSensorEventToListeners(tilt);
        // While paused, the same event gives no engine line.
        assertEquals(asList("nativeDefaultPause"), log("engine"));
        controller.resume();
        shadowOf(sensors).sendSensorEventToListeners(tilt);
        assertEquals(asList("nativeDefaultResume", "nativeDefaultAccelerometer 1 -2 9.5"), log("engine"));
    }

    @Test
    public void marketTypeIsKeptAndToldToTheEngine()
    {
        start().SetMarketType(GVManager.MARKET_TYPE_GLOBAL);
        assertEquals(GVManager.MARKET_TYPE_GLOBAL, GVManager._marketType);
        assertEquals(asList("nativeSetMarketType 7"), log("engine"));
    }

    @Test
    public void newsAndLiveButtonAreShownAndHidden()
    {
        // Showing news shows the live button first and the news view second; hiding keeps that
        // order.
        start().OnViewNews();
        gv.OnHideNews();
        idle();
        assertEquals(asList("showLiveButton", "showNewsView", "hideLiveButton", "hideNewsView"), log("publisher"));
    }

    @Test
    public void samsungSkipsNewsOffersAndGiftsButSamsungPlusShowsNews()
    {
        // Under SAMSUNG none of these four calls reaches the publisher, even with a gift waiting
        // in RentevoGift.
        start().SetMarketType(GVManager.MARKET_TYPE_SAMSUNG);
        RentevoGift.grant(5, 1);
        gv.OnViewNews();
        gv.OnHideNews();
        gv.OnOpenCPI();
        gv.OnRequestCPI();
        idle();
        assertEquals(emptyList(), log("publisher"));
        // SAMSUNG_PLUS differs from SAMSUNG in showing the news.
        gv.SetMarketType(GVManager.MARKET_TYPE_SAMSUNG_PLUS);
        gv.OnViewNews();
        gv.OnRequestCPI();
        idle();
        assertEquals(asList("showLiveButton", "showNewsView"), log("publisher"));
    }

    /** Sets the market, shows the rate popup and presses Yes; the started activity, if any. */
    Intent rateYes(int marketType, String title)
    {
        gv.SetMarketType(marketType);
        gv.OnRatePopup();
        idle();
        // The latest dialog is the one just shown, so its title is checked before Yes is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returns and removes the next intent started on the game activity; null when Yes opened
        // nothing.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void ratePopupYesOpensTheMarketsLink()
    {
        start();
        Intent link = rateYes(GVManager.MARKET_TYPE_SKT_FREE, "Plants War");
        // Yes under SKT_FREE opens a view intent on that market's rate link.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://events.publisher.example/event/r/pw/sf.php", link.getDataString());
    }

    @Test
    public void ratePopupByCountryAndMarket()
    {
        // A Korean locale gives the Korean title under every market.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        start();
        assertEquals("http://events.publisher.example/event/r/pw/lp.php",
            rateYes(GVManager.MARKET_TYPE_LGT_PLUS, "플란츠워").getDataString());
        assertEquals("market://details?id=com.rentevo.plantswar.glo",
            rateYes(GVManager.MARKET_TYPE_GLOBAL, "플란츠워").getDataString());
        // Under IOS the dialog shows but Yes starts no activity.
        assertNull(rateYes(GVManager.MARKET_TYPE_IOS, "플란츠워"));
        for (int samsung : new int[] { GVManager.MARKET_TYPE_SAMSUNG, GVManager.MARKET_TYPE_SAMSUNG_PLUS }) {
            // Reset so a dialog left from the previous market cannot pass as one shown now;
            // Samsung markets show no rate dialog.
            ShadowAlertDialog.reset();
            gv.SetMarketType(samsung);
            gv.OnRatePopup();
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void offerwallGiftsReachTheEngine()
    {
        // The offerwall counts as enabled, and opening it asks the publisher for an offer.
        assertTrue(start().OnGetEnableCPI());
        gv.OnOpenCPI();
        assertEquals(asList("requestOffer"), log("publisher"));
        RentevoGift.grant(100, 7);
        // A granted gift reaches the engine as gold then tag; the second request finds none,
        // because RentevoGift clears its list after handing gifts over.
        gv.OnRequestCPI();
        gv.OnRequestCPI();
        assertEquals(asList("nativeRequestCPI 100 7"), log("engine"));
    }

    @Test
    public void tapjoyPointsAreToldSpentAndRefused()
    {
        // Awarded before launch, so the first request reports 30.
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(30);
        start().OnRequestTapjoy();
        gv.OnUseTapjoy(20);
        gv.OnUseTapjoy(20);
        // With 30 points, the first spend of 20 succeeds and the second, with 10 left, is refused.
        assertEquals(asList("nativeRequestTapjoy 30", "nativeSpendTapjoy true", "nativeSpendTapjoy false"),
            log("engine"));
        gv.OnOpenTapjoy();
        assertEquals(asList("showOffers"), log("tapjoy"));
    }

    @Test
    public void pushChoiceLastsAcrossRestarts()
    {
        // Each start() makes a new activity and the choice still holds, since GvDataManager keeps
        // it in SharedPreferences.
        start().OnEnablePush();
        start();
        assertTrue(GvDataManager.shared().isUserAcceptC2dm(game));
        gv.OnDisablePush();
        start();
        assertFalse(GvDataManager.shared().isUserAcceptC2dm(game));
    }

    @Test
    public void flurryRecordsTheGamesEvents()
    {
        start().OnFlurryEvent("stage_clear");
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("stage_clear"));
    }

    @Test
    public void globalPurchaseAnswersUnpaidUnlessTheBillingPays()
    {
        start().SetMarketType(GVManager.MARKET_TYPE_GLOBAL);
        ShadowLog.clear();
        game._purchaseManager.BuyProduct("gold100", null);
        idle();
        // BuyProduct under the global market stores the product in GameActivity.pID.
        assertEquals("gold100", GameActivity.pID);
        // MarketBilling answers unpaid unless armed, so the first purchase reports failure.
        assertEquals(asList(FAILURE), log("engine"));
        // Arms one purchase only; the flag resets once read.
        MarketBilling.payNextPurchase();
        game._purchaseManager.BuyProduct("gold100", null);
        idle();
        assertEquals(asList("nativePurchaseCallbackSuccessComplete"), log("engine"));
    }

    @Test
    public void buyProductOpensEachMarketsScreenForTheProduct()
    {
        start();
        // Each row: market, the screen it must start, and the static field holding the product,
        // PID on the LGT screen and pID on the SKT ones.
        Object[][] markets = { { GVManager.MARKET_TYPE_SKT_FREE, STORE_SCREENS.get(0), "pID" },
            { GVManager.MARKET_TYPE_SKT_PLUS, STORE_SCREENS.get(1), "pID" },
            { GVManager.MARKET_TYPE_LGT_FREE, com.rentevo.plantswar.lgtfree.GameIAPActivity.class, "PID" } };
        for (Object[] market : markets) {
            gv.SetMarketType((Integer) market[0]);
            game._purchaseManager.BuyProduct("gem" + market[0], null);
            idle();
            Intent screen = shadowOf(game).getNextStartedActivity();
            assertEquals(((Class<?>) market[1]).getName(), screen.getComponent().getClassName());
            assertEquals("gem" + market[0], ReflectionHelpers.getStaticField((Class<?>) market[1], (String) market[2]));
            ShadowLog.clear();
            // Launching with the started intent runs the unpaid dialog: query finished (READY),
            // purchase cancelled (FAILURE), screen finishing.
            assertTrue(Robolectric.buildActivity((Class<? extends Activity>) market[1], screen).setup().get().isFinishing());
            assertEquals(asList(READY, FAILURE), log("engine"));
        }
        // KT_FREE starts no screen and writes nothing to the engine.
        gv.SetMarketType(GVManager.MARKET_TYPE_KT_FREE);
        ShadowLog.clear();
        game._purchaseManager.BuyProduct("gem", null);
        idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(emptyList(), log("engine"));
    }

    @Test
    public void tStoreScreenReportsCompleteWhenTheDialogPays()
    {
        start();
        for (Class<? extends Activity> screen : STORE_SCREENS) {
            ReflectionHelpers.setStaticField(screen, "pID", "gem");
            // Arms the next dialog to pay, so this screen's purchase completes.
            IAPActivity.payNextDialog();
            assertTrue(Robolectric.buildActivity(screen).setup().get().isFinishing());
            assertEquals(asList(READY, "nativePurchaseCallbackSuccessComplete"), log("engine"));
        }
    }

    /** A T store screen with no product, so that no dialog opens; its purchase listener. */
    static IAPLib.OnClientListener idleScreen(Class<? extends Activity> screen)
    {
        // With no product the screen opens no dialog and stays open.
        ReflectionHelpers.setStaticField(screen, "pID", null);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertFalse(activity.isFinishing());
        // The screen's private listener; calling it directly plays the purchase library's
        // callbacks.
        return ReflectionHelpers.getField(activity, "mClientListener");
    }

    static void assertAlert(String message)
    {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("알림", shadowOf(alert).getTitle());
        assertEquals(message, shadowOf(alert).getMessage());
        // The alert's context wraps GameActivity._thisActivity, so StaticFunc built it on the
        // game, not on the store screen.
        assertSame(GameActivity._thisActivity, ((ContextWrapper) alert.getContext()).getBaseContext());
    }

    @Test
    public void tStoreErrorsAlertReportResetAndFinish()
    {
        start();
        for (Class<? extends Activity> screen : STORE_SCREENS) {
            IAPLib.OnClientListener listener = idleScreen(screen);
            Activity activity = ReflectionHelpers.getStaticField(screen, "_thisActivity");
            ReflectionHelpers.setStaticField(screen, "pID", "gem");
            // Non-default values, so the error can be seen to reset pID to null and pIdIndex to
            // -1.
            ReflectionHelpers.setStaticField(screen, "pIdIndex", 5);
            // Error 2000 alerts, reports failure, resets product and index and finishes the
            // screen.
            listener.onError(2000, 1);
            idle();
            assertAlert("세션 인증에 실패하였습니다.");
            assertEquals(asList(FAILURE), log("engine"));
            assertNull(ReflectionHelpers.getStaticField(screen, "pID"));
            assertEquals(-1, (int) ReflectionHelpers.getStaticField(screen, "pIdIndex"));
            assertTrue(activity.isFinishing());

            // Error 2003 alerts and reports two failure lines, the success-failure one first.
            listener.onError(2003, -4);
            idle();
            assertAlert("서버 접속 실패 에러입니다.");
            assertEquals(asList("nativePurchaseCallbackSuccessFailure", FAILURE), log("engine"));

            ShadowAlertDialog.reset();
            // Error 2001 shows no alert and only reports failure.
            listener.onError(2001, 99);
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(asList(FAILURE), log("engine"));
        }
    }

    @Test
    public void tStoreCancelsReportFailureAndFinish()
    {
        start();
        List<Consumer<IAPLib.OnClientListener>> cancels = asList(IAPLib.OnClientListener::onDlgPurchaseCancel,
            IAPLib.OnClientListener::onJuminNumberDlgCancel, IAPLib.OnClientListener::onDlgAutoPurchaseInfoCancel,
            IAPLib.OnClientListener::onDlgError, IAPLib.OnClientListener::onJoinDialogCancel);
        for (Class<? extends Activity> screen : STORE_SCREENS) {
            for (Consumer<IAPLib.OnClientListener> cancel : cancels) {
                cancel.accept(idleScreen(screen));
                // Every cancel finishes its fresh screen and reports failure exactly once.
                assertTrue(((Activity) ReflectionHelpers.getStaticField(screen, "_thisActivity")).isFinishing());
                assertEquals(asList(FAILURE), log("engine"));
            }
        }
    }

    @Test
    public void adDemoShowsTheBannerFullWidthAtTheBottom()
    {
        Activity demo = Robolectric.buildActivity(Adview170Activity.class).setup().get();
        // Idled so work posted during the launch has run and the banner is laid out.
        idle();
        ViewGroup content = demo.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("com.adview.AdViewLayout", banner.getClass().getName());
        assertTrue(banner.getHeight() > 0);
        assertEquals(content.getWidth(), banner.getWidth());
        // Full width with its bottom edge on the content's bottom: the banner sits at the screen's
        // bottom.
        assertEquals(content.getHeight(), banner.getBottom());
    }
}
