/*
 * Runs an in-app purchase for the game inside its own activity. onCreate sets up the IAP library
 * with the app ID and the listener below, then opens a purchase dialog for the product held in the
 * static pID and pName, which must be set before the activity starts. The listener passes each
 * outcome to GameActivity._thisActivity._purchaseManager: a finished item query reports ready, a
 * finished purchase reports success, and errors or cancelled dialogs report failure, each followed
 * by finish() except the query.
 */
package com.rentevo.plantswar.sktfree;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.rentevo.plantswar.glo.GameActivity;
import com.valmeNix.Library.StaticFunc;

public class GameIAPActivity  extends IAPActivity 
{
	
    
	/**
	 * Set in onCreate, so it points at the most recently created instance.
	 */
	public static GameIAPActivity _thisActivity;

	/**
	 * Read by popPurchaseIAP; onError clears pID and pIdIndex but leaves pName as it was.
	 */
	public static String pID = null;
	public static String pName = null;
	public static int pIdIndex = -1;
	
	/**
	 * Left at null and 0 and passed unchanged into the library settings.
	 */
	String BP_IP = null;
	int BP_Port = 0;
	
	/**
	 * Becomes true once onItemQueryComplete runs, and onError clears it, so it marks an error that
	 * came after the item query.
	 */
	boolean isItemOpen =false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // mClientListener is a field initializer, so it already exists when it is handed to the
        // library here.
        super.onCreate(savedInstanceState);
        _thisActivity = this;

		/* IAP Lib 초기화 */
		initializeIAPLib(mClientListener, DRMLicensing.AID, BP_IP, BP_Port);

		/* IAP 구매 창을 호출하는 매서드 */
		popPurchaseIAP();      
    }
    
    /**
     * Uses the two-argument dialog when a name is set and the ID-only dialog otherwise; with a
     * null pID no dialog is opened and nothing calls finish().
     */
    public void popPurchaseIAP()
    {
    	System.out.println("pID : " +pID);
    	System.out.println("pName : " +pName);
    	if(pID != null)
    	{
    		if(pName != null)
    		{
    		popPurchaseDlg(pID,  pName);
    		}
    		else
    		{
    			popPurchaseDlg(pID);
    		}
    	}
    	
    }
    
	/** Get IAP CallBack method  */
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		// Empty, so auth info results are ignored.
		public void onItemAuthInfo(ItemAuthInfo itemAuth) {
		}

		// Alerts a fixed message chosen by the error group and its detail code; combinations not
		// listed fall through with no alert but still reach the failure report and finish() below.
		public void onError(int NetworkOrPurchaseError, int appSDKErrorDetail) 
		{
			int errorCode;

			

			/* Error처리 Control */
			switch (NetworkOrPurchaseError) 
			{
			case 2000:
				switch (appSDKErrorDetail) {
				case -3:
					StaticFunc.goAlert("알림","인증 시 인증 서버와의 Connect 오류입니다. 네트웍 상태를 확인해주세요.");
					break;
				case 1:
					StaticFunc.goAlert("알림","세션 인증에 실패하였습니다.");
					break;
				case 2:
					StaticFunc.goAlert("알림","\uace0\uac1d\ub2d8\uc740 SKtelecom \ud68c\uc6d0\uc774 \uc544\ub2d9\ub2c8\ub2e4. \uac00\uc785 \ud6c4 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 11:
					StaticFunc.goAlert("알림","시스템 점검중입니다. 잠시 후 이용해 주세요.");
					break;
				default:
					break;
				}
				break;
			case 2001:
				switch (appSDKErrorDetail) {
				case 2:
					StaticFunc.goAlert("알림","\uace0\uac1d\ub2d8\uc740 SKtelecom \ud68c\uc6d0\uc774 \uc544\ub2d9\ub2c8\ub2e4. \uac00\uc785 \ud6c4 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 4:
					StaticFunc.goAlert("알림","\uc0ac\uc6a9 \uae30\uac04\uc774 \ub9cc\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uacc4\uc18d \uc774\uc6a9\uc744 \uc6d0\ud558\uc2dc\ub294 \uacbd\uc6b0 \uc7ac \uad6c\ub9e4\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.");
					break;
				case 7:
					StaticFunc.goAlert("알림","\uc815\uc2dd\ud310 \uc804\ud658 \uc0c1\ud488\uc778 \uacbd\uc6b0.");
					break;
				case 9:
					StaticFunc.goAlert("알림","\uc0ac\uc6a9 \uae30\uac04\uc774 \ub9cc\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uacc4\uc18d \uc774\uc6a9\uc744 \uc6d0\ud558\uc2dc\ub294 \uacbd\uc6b0 \uc7ac\uad6c\ub9e4\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.");
					break;
				case 11:
					StaticFunc.goAlert("알림","해당 상품은 판매가 종료되었습니다.");
					break;
				default:
					break;
				}
				break;
			case 2002:
				switch (appSDKErrorDetail) {
				case 1:
					StaticFunc.goAlert("알림","\uace0\uac1d\ub2d8\uc740 T Store \ud68c\uc6d0\uc774 \uc544\ub2d9\ub2c8\ub2e4. \uac00\uc785 \ud6c4 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 2:
					StaticFunc.goAlert("알림","\uace0\uac1d\ub2d8\uc740 SKtelecom \ud68c\uc6d0\uc774 \uc544\ub2d9\ub2c8\ub2e4. \uac00\uc785 \ud6c4 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 3:
					StaticFunc.goAlert("알림","고객님은 단말정지 상태입니다.");
					break;
				case 6:
					StaticFunc.goAlert("알림"," \uc6d4\uac04 \uc774\uc6a9 \ud55c\ub3c4\uae08\uc561\uc778 20\ub9cc\uc6d0\uc774 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub2e4\uc74c\ub2ec\uc5d0 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 7:
					StaticFunc.goAlert("알림","\uc0c1\ud488\ub2f9 \uc774\uc6a9 \ud55c\ub3c4\uae08\uc561\uc778 20\ub9cc\uc6d0\uc774 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub2e4\uc74c\ub2ec\uc5d0 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694.");
					break;
				case 8:
					StaticFunc.goAlert("알림","\uc694\uae08\uc81c\uc5d0 \ub530\ub978 \uc774\uc6a9 \ud55c\ub3c4\uac00 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc790\uc138\ud55c \ubb38\uc758\ub294 \uace0\uac1d\uc13c\ud130\ub85c \ubb38\uc758 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
					break;
				case 9:
					StaticFunc.goAlert("알림", "해당 상품은 판매가 종료되었습니다.");
					break;
				case 11:
					StaticFunc.goAlert("알림","시스템 점검 중입니다. 잠시 후 이용해 주세요.");
					break;
				default:
					break;
				}
				break;
			case 2003:
				switch (appSDKErrorDetail) {
				case -5:
					StaticFunc.goAlert("알림","네트워크 연결이 원활하지 않습니다. 다시 시도하여 주시기 바랍니다.");
					break;
				case -4:
					StaticFunc.goAlert("알림","서버 접속 실패 에러입니다.");
					break;
				case -2:
					StaticFunc.goAlert("알림","네트워크 연결이 원활하지 않습니다. 다시 시도하여 주시기 바랍니다.");
					break;
				case 9:
					StaticFunc.goAlert("알림","해당 상품은 판매가 종료되었습니다.");
					break;
				case 11:
					StaticFunc.goAlert("알림","시스템 점검중입니다. 잠시 후 이용해 주세요.");
					break;
				case 12:
					StaticFunc.goAlert("알림","\uc694\uae08\uc81c\uc5d0 \ub530\ub978 \uc774\uc6a9 \ud55c\ub3c4\uac00 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
					break;
				case 14:
					StaticFunc.goAlert("알림","\uc0c1\ud488 \uad6c\ub9e4\ub97c \uc704\ud55c \ud55c\ub3c4 \uccb4\ud06c\uac00 \uc120\ud589\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
					break;
				default:
					break;
				}
				// Only the 2003 group makes this extra call, so the manager gets both this and the
				// onPurchaseFailure call below.
				GameActivity._thisActivity._purchaseManager.onPurchaseSuccessFailure();
				break;
			default:
				break;

			}

			if(isItemOpen)
			{
				// Moves the detail away from zero by 1000 in its own sign, e.g. 4 gives 1004 and
				// -3 gives -1003.
				errorCode = appSDKErrorDetail >= 0 ? appSDKErrorDetail + 1000
						: appSDKErrorDetail - 1000; // SDK Error Detail

				isItemOpen =false;
			}
			
			// Runs for every error, whether or not an alert was shown.
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			
			// Clearing the product here means a later launch needs a fresh pID before
			// popPurchaseIAP shows anything.
			pID	= null;
			pIdIndex = -1;

			finish();
			
		}

		public void onItemUseQuery(ItemUse use) {
		}
		public void onItemPurchaseComplete() {
			Log.i("##Java##", ">>>>> onItemPurchaseComplete ");

			// flag the purchase as completed in the high bits of the index
			pIdIndex |= 0x40000000;
			GameActivity._thisActivity._purchaseManager.onPurchaseSuccessComplete();
			
			finish();
		}

		// Always returns true, and it does not call finish(), because the purchase still has to
		// complete.
		public Boolean onItemQueryComplete() { 
			Log.i("##Java##", ">>>>> onItemQueryComplete ");

			// flag the item query as done in the high bits of the index
			pIdIndex |= 0x20000000;

			GameActivity._thisActivity._purchaseManager.onPurchaseSuccessReady();
			isItemOpen =true;
			return true;
		}

		public void onWholeQuery(ItemAuth[] itemAuth) {
		}

		public void onTokenReceive(byte[] TokenValue){
		}

		// Each cancel and dialog error callback reports failure and closes the activity, but
		// unlike onError it does not reset pID or pIdIndex.
		public void onDlgPurchaseCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();

		}

		public void onJuminNumberDlgCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();

		}

		public void onDlgAutoPurchaseInfoCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		public void onDlgError() {
			// 상품 처리시 Error 발생 에러 처리
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();

		}

		public void onJoinDialogCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();

		}
        // Does nothing, so a dismissed dialog neither reports to the manager nor closes the
        // activity.
        public void onPurchaseDismiss(){
        	
        }

	}; 

	/**
	 * Copies the four arguments into a new IAPLibSetting and starts the library with it.
	 */
	public void initializeIAPLib(IAPLib.OnClientListener _clientListener, String _appID, String _bp_ip, int _bp_port) {
		IAPLibSetting setting = new IAPLibSetting();
		setting.AppID = _appID;
		setting.BP_IP = _bp_ip;
		setting.BP_Port = _bp_port;
		setting.ClientListener = _clientListener;
		IAPLibInit(setting);
	}

	/**
	 * Shows a long toast in the given context; nothing in this class calls it.
	 */
	public void ShowToast(Context con, String message) {
		Toast toast = Toast.makeText(con, message, Toast.LENGTH_LONG);
		toast.show();
	}
}
