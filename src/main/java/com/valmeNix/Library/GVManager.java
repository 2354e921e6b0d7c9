/*
 * Connects the native game code to Java-side platform services. The constructor gathers device and
 * profile values and hands them to native code in one call. The On* methods start Java-side
 * actions such as the news view, the rating dialog, offer walls, Flurry events and push opt-in.
 * Receive* and Spend* methods pass results back into native methods. The static _marketType, set
 * through SetMarketType, decides which actions run, and InAppPurchaseManager reads it too. UI work
 * is posted to a Handler bound to the thread that built the object.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.flurry.android.FlurryAgent;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.NewsViewTask;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.plantswar.glo.GameActivity;
import com.tapjoy.TapjoyConnect;

public class GVManager
{
    Activity _main = null;
    Handler _handler = null;
    
    public static final int MARKET_TYPE_IOS = 0;
    public static final int MARKET_TYPE_SKT_FREE = 1;
    public static final int MARKET_TYPE_SKT_PLUS = 2;
    public static final int MARKET_TYPE_KT_FREE = 3;
    public static final int MARKET_TYPE_KT_PLUS = 4;
    public static final int MARKET_TYPE_LGT_FREE = 5;
    public static final int MARKET_TYPE_LGT_PLUS = 6;
    public static final int MARKET_TYPE_GLOBAL = 7;
    public static final int MARKET_TYPE_SAMSUNG = 8;
    public static final int MARKET_TYPE_SAMSUNG_PLUS = 9;

    /**
     * Static, so InAppPurchaseManager reads the same value. It stays MARKET_TYPE_IOS until
     * SetMarketType is called.
     */
    public static int _marketType = MARKET_TYPE_IOS;

    public GVManager(Activity main)
    {
        _main = main;
        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // constructor must run on a thread that has one, and every posted Runnable runs on that
        // thread.
        _handler = new Handler();
        
        String phoneNum = GvUtils.getPhoneNumber(_main);
        String androidId = GvUtils.getAndroidID(_main);
        String model = GvUtils.getPhoneModel();
        int gId = GvProfileData.getGid();
        int saleCd = GvProfileData.getSale_cd();
        int company = GvProfileData.getCompany();
        
        // The offerwall flag is sent to native code once, at construction; OnGetEnableCPI returns
        // its value at the moment it is asked for.
        nativeGVManagerInstall(phoneNum, androidId, model, gId, saleCd, company, GiftData.isOfferwallEnabled);
    }

    public void OnViewNews()
    {
        // Only MARKET_TYPE_SAMSUNG returns early here; every other value, MARKET_TYPE_SAMSUNG_PLUS
        // included, posts the show request.
        if(_marketType == MARKET_TYPE_SAMSUNG) return;
        
        // Posting moves the live-button and news-view changes onto the handler's thread, whatever
        // thread called OnViewNews.
        _handler.post(new Runnable() {
            public void run() {                 
                RentevoLive.shared().showLiveButton();
                NewsViewTask.showNewsView();
            }            
        });
    }
    
    public boolean OnGetEnableCPI()
    {
        return GiftData.isOfferwallEnabled;
    }

    public void OnHideNews()
    {
        if(_marketType == MARKET_TYPE_SAMSUNG) return;

        // Mirrors OnViewNews: hides both the live button and the news view, on the handler's
        // thread.
        _handler.post(new Runnable() {
            public void run() {                  
                RentevoLive.shared().hideLiveButton();
                NewsViewTask.hideNewsView();                
            }            
        });
    }
    
    /**
     * OnRatePopup fills these before posting, and the posted Runnable reads them when it runs, so
     * a second call made before then replaces the text the first dialog shows.
     */
    String alertMessage;
    String alertTitle;
    String buttonYes;
    String buttonNo;
    
    public void OnRatePopup()
    {
        // Every value except the two Samsung constants falls into this group, including
        // MARKET_TYPE_IOS (0) and any number not listed; the case labels above default change
        // nothing.
        switch(_marketType) {
        case MARKET_TYPE_SKT_FREE:
        case MARKET_TYPE_SKT_PLUS:
        case MARKET_TYPE_KT_FREE:
        case MARKET_TYPE_KT_PLUS:
        case MARKET_TYPE_LGT_FREE:
        case MARKET_TYPE_LGT_PLUS:
        case MARKET_TYPE_GLOBAL:
        default:
            // The text is chosen by the locale's country, not its language. For example, ko_KR
            // gives "KR" and the Korean set, while a bare "ko" locale gives "" and the English
            // set.
            String country = _main.getResources().getConfiguration().locale.getCountry();
            if (country.equals("KR")) { // If in Korea
                alertTitle = "플란츠워"; 
                alertMessage = "플란츠워를 재미있게 즐겨주셔서 감사드려요^^\n더 많은 분들이 함께 즐기실 수 있도록 지금 플란츠워에 대한 평점 및 사용후기, 공략 등을 남겨주세요!"; 
                buttonYes = "네";
                buttonNo = "아니요";
            } else { // Otherwise English
                alertTitle = "Plants War"; 
                alertMessage = "Thank you for playing Plants War.\nYour 5 star rating keeps us going to make Plants War even better!";
                buttonYes = "Yes";
                buttonNo = "No thanks.";
            } 
            
            _handler.post(new Runnable() {
                public void run() {
                    new AlertDialog.Builder(_main).setTitle(alertTitle).setMessage(alertMessage)
                        .setPositiveButton(buttonYes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // _marketType is read again at click time, not when the dialog was
                            // built. With MARKET_TYPE_IOS (0) the dialog still appears, but Yes
                            // reaches default and opens nothing.
                            switch(_marketType) {
                            case MARKET_TYPE_SKT_FREE:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/sf.php");
                                break;
                            case MARKET_TYPE_SKT_PLUS:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/sp.php");
                                break;
                            case MARKET_TYPE_KT_FREE:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/kf.php");
                                break;
                            case MARKET_TYPE_KT_PLUS:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/kp.php");
                                break;
                            case MARKET_TYPE_LGT_FREE:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/lf.php");
                                break;
                            case MARKET_TYPE_LGT_PLUS:
                                GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/lp.php");
                                break;
                            case MARKET_TYPE_GLOBAL:
                                GvUtils.openUrl(_main, "market://details?id=com.rentevo.plantswar.glo");
                                break;                                
                            default:
                                break;
                            }
                        } }).setNegativeButton(buttonNo, null).show();
                }            
            });
                        
            break;
        // Neither Samsung type shows a rating dialog.
        case MARKET_TYPE_SAMSUNG:
        case MARKET_TYPE_SAMSUNG_PLUS:
            break;
            
        }    
    }
    
    public void OnOpenCPI()
    {
        if(_marketType == MARKET_TYPE_SAMSUNG) return;

        RentevoGift.requestOffer();
    }
    
    public void OnRequestCPI()
    {
        if(_marketType == MARKET_TYPE_SAMSUNG) return;

        RentevoGift.requestRentevoGift();
    }
    
    public void ReceiveCPI(int gold, int tag)
    {
        // The reward values are passed to native code unchanged.
        nativeRequestCPI(gold, tag);
    }
    
    public void SetMarketType(int marketType)
    {
        // The static field is set before the native call, so Java readers such as
        // InAppPurchaseManager.BuyProduct see the new type even while native code is still
        // handling it.
        _marketType = marketType;
        nativeSetMarketType(marketType);
    }
    
    public void OnRequestTapjoy()
    {
        // The cast means the Activity given to the constructor must be a GameActivity, or this
        // throws ClassCastException; the same holds for OnUseTapjoy.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints((GameActivity)_main);
    }
    
    public void OnOpenTapjoy()
    {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    
    public void ReceiveTapjoy(int point)
    {
        nativeRequestTapjoy(point);
    }
    
    public void OnUseTapjoy(int point)
    {
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(point, (GameActivity)_main);
    }
    
    public void SpendTapjoySuccess()
    {
        // Success and failure of a spend reach native code through one method as a boolean.
        nativeSpendTapjoy(true);
    }

    public void SpendTapjoyFailure()
    {
        nativeSpendTapjoy(false);
    }
    
    public void OnEnablePush()
    {
        // The stored preference is only written when it differs from the wanted value;
        // OnDisablePush does the same for false.
        if( GvDataManager.shared().isUserAcceptC2dm(_main) != true ) {
            GvDataManager.shared().setUserAcceptC2dm(_main, true);
        }
    }

    public void OnDisablePush()
    {
        if( GvDataManager.shared().isUserAcceptC2dm(_main) == true ) {
            GvDataManager.shared().setUserAcceptC2dm(_main, false);
        }
    }
    
    public void OnFlurryEvent(String msg)
    {
        // As with the news and offer methods, only MARKET_TYPE_SAMSUNG suppresses logging.
        if(_marketType == MARKET_TYPE_SAMSUNG) return;

        FlurryAgent.logEvent(msg);
    }
    
    private native void nativeGVManagerInstall(String phoneNumber, String androidID, String modelName, int gId, int saleCd, int company, boolean adList);
    private native void nativeRequestCPI(int gold, int tag);
    private native void nativeSetMarketType(int type);
    private native void nativeRequestTapjoy(int point);
    private native void nativeSpendTapjoy(boolean success);
    
    
}
