/*
 * Shows a portrait splash screen and, when a mobile or Wi-Fi connection is up, opens a fixed
 * mobile web page in another app after 2.5 seconds, or sooner when the layout is touched. With no
 * connection it shows a dialog whose only button closes the activity. onCreate reads the network
 * state once and sets up both the delayed runnables and the touch listener, which share no fields.
 */
package com.valvador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;

public class ValvadorActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView on the next lines, because the
        // framework rejects window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.v("v", "main 엑티비티 들어옴");
        
        setContentView(R.layout.main);
        
        
        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        
        //인터넷 네트워크 확인
        ConnectivityManager connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Index 0 is ConnectivityManager.TYPE_MOBILE and index 1 is TYPE_WIFI, the same two types
        // the else branch reads by constant.
        boolean mobileInternet = connect.getNetworkInfo(0).getState() == State.CONNECTED; // 통신망 이용
        boolean wifiInternet = connect.getNetworkInfo(1).getState() == State.CONNECTED; // WI-FI 이용
        // The non-short-circuit | evaluates both flags, and the online path is taken if either one
        // is CONNECTED.
        if (mobileInternet | wifiInternet) { //인터넷 연결 Ok
        	 Log.v("v", "인터넷이 연결 O");
        	 Log.v("v", "자동 2.5초 핸들러 실행");
     	   // The Handler is created on the main thread, so the posted runnable runs on the UI
     	   // thread 2500 ms later.
     	   Handler mHandler = new Handler(); 
     	   mHandler.postDelayed(new Runnable() { 
     		   public void run() { 
     			   Log.v("v", "핸들러 run");
     			   Log.v("v", "2초후에 자동으로 web 엑티비티 스타트 ");
     			   // ACTION_VIEW with an http URI lets the system choose an app that handles web
     			   // links, since no target app is set here.
     			   Intent i = new Intent(Intent.ACTION_VIEW) ;  
     			   Uri u = Uri.parse("http://www.legacy.schneider-electric.co.kr/m/") ;  
     			   i.setData(u) ;  
     			   startActivity(i);
     			   // Passing 0 for both the enter and exit animations turns off the transition
     			   // animation.
     			   overridePendingTransition(0, 0); 
     		   } 
     	}, 2500); // 2.5초 후에 web 화면 실행
        }//if
        else { //인터넷 연결 X
        	Log.v("v", "인터넷이 연결 X");
        	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConn = ni.isConnected();
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isMobileConn = activeNetwork.isConnected();
            if(isWifiConn == true && isMobileConn == true){ //wifi, 3G 모두 연결됨
            	
            }else{ //wifi 혹은 3G 연결 안 됨
            	// This asks the user to connect and then relaunch, and the dialog's button ends
            	// the activity.
            	AlertShow("WIFI 혹은 3G망 연결 하신후에\n슈나이더일렉트로닉을 재실행해주세요");
            }//if end 
        	
        	   Handler mHandler2 = new Handler(); 
        	   mHandler2.postDelayed(new Runnable() { 
        		   public void run() {          
        			   overridePendingTransition(0, 0); 
        		   } 
        	}, 3000); // 3초 후 실행
        }
       
         
        
        
        
        /*화면 터치 시 web 화면 실행*/
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        linear.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
                
				// Only ACTION_DOWN is handled, so the page opens on first contact. Returning true
				// consumes that gesture, and every other action returns false.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.v("v", "터치에 의해 web 액티비티 스타트");
					 Intent i = new Intent(Intent.ACTION_VIEW) ;  
        			   Uri u = Uri.parse("http://www.legacy.schneider-electric.co.kr/m/") ;  
        			   i.setData(u) ;  
        			   startActivity(i);
        			   overridePendingTransition(0, 0); 
					result = true;
					break;

				}// end of switch
                 
				return result;
			}// end of onTouch method
		});// end of setOnTouchListener

		


    }//oncreate
    
    
    /**
     * Builds and shows a dialog with a fixed title and the given message. Its single positive
     * button dismisses the dialog and then finishes this activity.
     */
    private void AlertShow(String msg){        
        AlertDialog.Builder alert_internet_status = new AlertDialog.Builder(this);

        //기본 타이틀 지정
        alert_internet_status.setTitle("네트워크 확인 요청");
        alert_internet_status.setMessage(msg);
        alert_internet_status.setPositiveButton("종료", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish(); //액티비티 종료
            }
        });
        alert_internet_status.show();
    }
    	
}
