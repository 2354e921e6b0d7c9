package com.rentevo.plantswar.sktplus;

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

 /**
  * Activity that runs one in-app purchase: it reads the static pID and pName, opens the purchase
  * dialog at once, and closes itself through finish() on success, on error and on every cancel
  * path.
  */
 public class GameIAPActivity extends IAPActivity {

	 
	 /**
	  * Set in onCreate and never cleared here, so it keeps pointing at the last created instance.
	  */
	 public static GameIAPActivity _thisActivity = null;
	 /**
	  * Must be set before this activity starts; if it is null, onCreate opens no purchase dialog.
	  */
	 public static  String  pID   = null;
	 /**
	  * Holds -1 while idle; bit 29 is ORed in when the item query completes and bit 30 when the
	  * purchase completes. onError resets it to -1.
	  */
	 public static  int     pIdIndex   = -1;
	 public static  String  pName = null;
	 
	 /**
	  * The null IP and port 0 are passed unchanged to the library settings in onCreate.
	  */
	 String 		BP_IP = null;
	 int			BP_Port = 0;
	 boolean		isItemOpen = false;
	 
	public void onCreate(Bundle savedInstanceState){
	   	 super.onCreate(savedInstanceState);
	  
	   	 _thisActivity = this;
	   	 
	   	 // The library must be initialized before popPurchaseIAP, because the purchase dialog is
	   	 // opened through it.
	   	 initializeIAPLib(mClientListener, DRMLicensing.AID, BP_IP, BP_Port);
	   	 popPurchaseIAP();
	   }

	  public void popPurchaseIAP()
	  {

	   	 System.out.println("pID : " + pID);
	   	 System.out.println("pName : " + pName);
	    	// A null pName selects the single-argument dialog overload; a null pID skips the
	    	// dialog entirely.
	    	if( pID != null ) {
	    			if(pName!=null)
	    			{
	    				popPurchaseDlg(pID,pName);
	    				
	    			}else{
	    				popPurchaseDlg(pID);
	    					    		 
	    			}
	    			
	    		 }

	  	}
	 
	 
	 
  	/**
	 * IAP Server IP, Port를 사용하거나 사용할 경우 IP, Port 정보를 설정한다.
	 */
  
    public void initializeIAPLib(IAPLib.OnClientListener _clientListener, String _appID, String _bp_ip, int _bp_port){
    	// Copies the app ID, server address and listener into a settings object and hands it to
    	// IAPLibInit.
    	IAPLibSetting mIAPLIBSetting		= new IAPLibSetting();
    	mIAPLIBSetting.AppID 				= _appID;
    	mIAPLIBSetting.BP_IP 				= _bp_ip;
    	mIAPLIBSetting.BP_Port 				= _bp_port;
    	mIAPLIBSetting.ClientListener 		= _clientListener;
    	IAPLibInit( mIAPLIBSetting );
    }
    
    /**
     * Callback event Listener
     */
    IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
            
    	/**
		 * IAPLIB에 ITEM(결제가능한 아이템 리스트) 요청이 성공하였을 경우 콜백되는 메소드
		 */
    	@Override
    	public Boolean onItemQueryComplete() {
           
    		Log.i("##Java##", ">>>>> onItemQueryComplete ");
    		
    		// OR keeps any bits already present and adds bit 29.
    		pIdIndex |= (1<<29);
			GameActivity._thisActivity._purchaseManager.onPurchaseSuccessReady();
    			
    			// Read by onError to tell whether the failure came after the item query had
    			// completed.
    			isItemOpen = true;
    		
    		return true;
    	}

    	/**
		 * IAPLIB에 ITEM(결제가능한 아이템 리스트)중 구매를 요청하여 성공하였을 경우 호출되는 메소드
		 */
		@Override
        public void onItemPurchaseComplete() {
            
			Log.i("##Java##", ">>>>> onItemPurchaseComplete ");
			
			pIdIndex |= (1<<30);
    		GameActivity._thisActivity._purchaseManager.onPurchaseSuccessComplete();
            // Closes this activity only after the purchase manager has been told of the success.
            finish();
    	}

    	/**
		 * IAPLIB에 요청하여 결과 값을 처리하여 상품에 대한 데이터를 모두 받았을 경우 콜백되는 메소드
		 * @param item 상품의 아이템 정보
		 */
		@Override
        public void onWholeQuery(ItemAuth[] item) {}
            
    	   

    	@Override
    	public void onItemUseQuery(ItemUse item) {}

    	@Override
        public void onItemAuthInfo(ItemAuthInfo itemAuth) {}

        /**
		 * 에러 발생시 콜백되는 메소드
		 * @param ErrorCode 에러 메시지 코드
		 * @param subErrorCode 에러 메시지 코드
		 */
        @Override
        public void onError(int ErrorCode, int subErrorCode) {
            // The inner switches only choose an alert text, and unlisted codes show none. Every
            // code, listed or not, still reaches the cleanup below.
            switch(ErrorCode) {
                case 2000:
                    switch(subErrorCode) {
                        case 1:
                            //인증 서버 오류.
                        	StaticFunc.goAlert("알림", "세션 인증에 실패하였습니다.");
                            break;
                        case 2:
                            //인증 서버 오류(SKT 가입자 아닌 경우)
                        	StaticFunc.goAlert("알림", "고객님은 SKtelecom 회원이 아닙니다. 가입 후 이용해 주세요.");
                            break;
                        case 11:
                        	//시스템 점검 중입니다.
                        	StaticFunc.goAlert("알림", "시스템 점검중입니다. 잠시 후 이용해 주세요.");
                        	break;
                        case -3:
                        	//인증 서버 Connect 오류.
                        	StaticFunc.goAlert("알림", "인증 시 인증 서버와의 Connect 오류입니다. 네트웍 상태를 확인해주세요.");
                        
                        	break;
                    }
                    break;
                case 2001:
                    switch(subErrorCode) {
                        case 2:
                            //SKT 미가입자 오류
                        	StaticFunc.goAlert("알림", "고객님은 SKtelecom 회원이 아닙니다. 가입 후 이용해 주세요.");
                            break;
                        case 4:
                            //기간 만료된 상품id로 오류
                        	StaticFunc.goAlert("알림", "사용 기간이 만료되었습니다. 계속 이용을 원하시는 경우 재 구매가 필요합니다.");
                            break;

                        case 7:
                            //정식판 전환 상품
                        	StaticFunc.goAlert("알림", "정식판 전환 상품인 경우.");
                            break;
                        case 9:
                        	//사용 기간이 만료되었습니다. 계속 이용을 원하시는 경우 재 구매가 필요합니다.
                        	StaticFunc.goAlert("알림", "사용 기간이 만료되었습니다. 계속 이용을 원하시는 경우 재구매가 필요합니다.");
                        	break;
                        case 11:
                        	//해당 상품은 판매가 종료되었습니다.
                        	StaticFunc.goAlert("알림", "해당 상품은 판매가 종료되었습니다.");
                        	break;
                    }
                    break;
                case 2002:
                    switch(subErrorCode) {
                        case 1:
                        	//고객님은 T Store 회원이 아닙니다. 가입 후 이용해 주세요.
                        	StaticFunc.goAlert("알림", "고객님은 T Store 회원이 아닙니다. 가입 후 이용해 주세요.");
                            break;
                        case 2:
                        	//고객님은 SKtelecom 회원이 아닙니다. 가입 후 이용해 주세요.
                        	StaticFunc.goAlert("알림", "고객님은 SKtelecom 회원이 아닙니다. 가입 후 이용해 주세요.");
                            break;
                        case 3:
                        	//고객님은 단말정지 상태입니다.
                        	StaticFunc.goAlert("알림", "고객님은 단말정지 상태입니다.");
                        	break;
                        case 6:
                        	//월간 이용 한도금액인 20만원이 초과되었습니다. 다음달에 이용해 주세요.
                        	StaticFunc.goAlert("알림", " 월간 이용 한도금액인 20만원이 초과되었습니다. 다음달에 이용해 주세요.");
                        	break;
                        case 7:
                        	//상품당 이용 한도금액인 20만원이 초과되었습니다. 다음달에 이용해 주세요.
                        	StaticFunc.goAlert("알림", "상품당 이용 한도금액인 20만원이 초과되었습니다. 다음달에 이용해 주세요.");
                        	break;
                        case 8:
                        	//요금제에 따른 이용 한도가 초과되었습니다. 자세한 문의는 고객센터로 문의 주시기 바랍니다.
                        	StaticFunc.goAlert("알림", "요금제에 따른 이용 한도가 초과되었습니다. 자세한 문의는 고객센터로 문의 주시기 바랍니다.");
                        	break;
                        case 9:
                        	//해당 상품은 판매가 종료되었습니다.
                        	StaticFunc.goAlert("알림", "해당 상품은 판매가 종료되었습니다.");
                        	break;
                        case 11:
                        	//시스템 점검 중입니다. 잠시 후 이용해 주세요.
                        	StaticFunc.goAlert("알림", "시스템 점검 중입니다. 잠시 후 이용해 주세요.");	
                        	break;
                    }
                    break;
                case 2003:
                    switch(subErrorCode) {
                        case -2: 
                    		StaticFunc.goAlert("알림", "네트워크 연결이 원활하지 않습니다. 다시 시도하여 주시기 바랍니다.");
                    		break;
                    		
                        case -4:
                        	//Exception...
                        	StaticFunc.goAlert("알림", "서버 접속 실패 에러입니다.");
                            break;
                        case -5:
                        	StaticFunc.goAlert("알림", "네트워크 연결이 원활하지 않습니다. 다시 시도하여 주시기 바랍니다.");
                        	break;
                        case 9:
                        	//해당 상품은 판매가 종료되었습니다.
                        	StaticFunc.goAlert("알림", "해당 상품은 판매가 종료되었습니다.");
                        	break;
                        case 11:
                        	//시스템 점검중입니다. 잠시 후 이용해 주세요.
                        	StaticFunc.goAlert("알림", "시스템 점검중입니다. 잠시 후 이용해 주세요.");
                        	break;
                        case 12:
                        	//요금제에 따른 이용 한도가 초과되었습니다.
                        	StaticFunc.goAlert("알림", "요금제에 따른 이용 한도가 초과되었습니다.");
                        	break;
                        case 14:
                        	//상품 구매를 위한 한도 체크가 선행되지 않았습니다.
                        	StaticFunc.goAlert("알림", "상품 구매를 위한 한도 체크가 선행되지 않았습니다.");
                        	break;
                    }
                    // Only code 2003 also calls onPurchaseSuccessFailure, before the common
                    // failure report below.
                    GameActivity._thisActivity._purchaseManager.onPurchaseSuccessFailure();
                    break;
            }

            // onItemQueryComplete() Event가 발생하지 않거나 Error가 발생 된 경우 FINISH 된다.
            if(isItemOpen == true) {
                // Moves the code 1000 further from zero once the query had completed: -3 becomes
                // -1003, and 11 becomes 1011.
                subErrorCode = (subErrorCode < 0)? (subErrorCode-1000):(subErrorCode+1000);
            
            }
			// Cleared so that a later error is not treated as coming after a completed query.
			isItemOpen = false;
			
            // The failure is reported before the static request is cleared and the activity
            // closes.
            GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
            // Clearing pID and pIdIndex means a new request must set them again before this
            // activity is restarted.
            pID = null;
            pIdIndex = -1;
            finish();
    	}
    
            /**
             * 요청한 아이템 리스트 ONE 에 대한 AUTH가 성공하였을 경우 콜백되는 메소드
             * AID, ItemCode, ItemName, Auth Method, Auth Time 값에 대한 LIST를 받는다.
             * @param token 아이템 업데이트를 위한 토큰값
             */
            public void onTokenReceive(byte[] token) { }
            
        /**
         * IAP 결제 창에서 구매 Button 클릭 후 IAP Server 로 결제 요청 시 error 발생 후 error dialog 가 떳을 경우 콜백되는 메소드
         */
	
        @Override
		public void onDlgError() {	
    		// Each dialog error or cancel callback follows the same rule: report failure to the
    		// purchase manager, then finish().
    		GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
    		finish();
        }

        /**
         * IAP 결제창(인증 및  error창을 포함한 모든 창)에서 cancel(back key 등으로 창을 닫는 부분 포함)됬을 경우 콜백되는 메소드
         */
        @Override
		public void onDlgPurchaseCancel() {
			
        	GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
        	finish();
		}

        /**
         * 결제창에서 주민번호 입력창에서 입력을 cancel 했을 경우 콜백되는 메소드
         */
        @Override
		public void onJuminNumberDlgCancel() {
        	GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
        	finish();
		}

        @Override
		public void onDlgAutoPurchaseInfoCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
        }
        
        /**
         * 회원가입 창에서 cancel 했을 경우 콜백되는 메소드
         */
	
		@Override
		public void onJoinDialogCancel() {
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

        /**
         * 기타. 여타 Popup에서 Popup이 dismiss 되었을 경우 콜백되는 메소드
         */
		@Override
		public void onPurchaseDismiss() { }
    };
    
     
    /**
     * 메시지를 Toast로 길게 표시한다.
    */
    public  void ShowToast(Context context, String sMsg) {
    	
        // LENGTH_LONG keeps the message on screen longer than LENGTH_SHORT.
        Toast toast = Toast.makeText(context, sMsg, Toast.LENGTH_LONG);
        toast.show();     
   
  }
}
