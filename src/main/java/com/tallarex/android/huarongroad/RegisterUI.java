/*
 * Shows a full-screen registration form, checks the entered name and email, and posts the details
 * to a web server. onCreate measures the screen and fills CurrItemPara through
 * ItemParaAllStyleInit. It then builds the widgets in CreatView and only after that attaches the
 * button listeners, which need the buttons CreatView creates. The OK listener validates input on
 * the UI thread; a worker thread then derives the expected code from the device ID, calls
 * ConnectWebServer and reports through myhandler. The handler shows the success or failure dialog,
 * and confirming success stores isregister in the "myprefer" preferences and returns to
 * HuarongRoad, as Cancel also does.
 */
package com.tallarex.android.huarongroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RegisterUI extends Activity {
	/**
	 * Values for Message.what, posted by the worker thread and switched on in myhandler; they only
	 * need to differ from each other.
	 */
	static final int GUINOTIFIER_REGISTER_SUCCESS = 74565;
	static final int GUINOTIFIER_REGISTER_FAILED = 74566;
	
	/**
	 * Static, so it is shared by every instance in the process; it is set to true and written to
	 * the "isregister" preference only when the success dialog's OK button is tapped.
	 */
	public static boolean isregister = false;	
	
	public int WindowHeight;
	public int WindowWidth;
	public AbsoluteLayout dialogLayout;
	TextView mRegisterTitle;
	TextView mRegisterHit;
	
	TextView mRegisterMail;
	EditText mRegisterMailEdit;
	TextView mRegisterName;
	EditText mRegisterNameEdit;
	TextView mRegisterSerialNum;
	EditText mRegisterSerialNumEdit;

	Button   mRegisterOk;
	Button   mRegisterCancel;
	
	HttpPost httpRequest;
	HttpResponse httpResponse;
	/**
	 * Holds the server's reply body on a 200 status, or an "ErrorN:" text describing the failure;
	 * showFailedDialog puts it in front of the failure message.
	 */
	String strResult;
	/**
	 * The whole form as "username=…&mail=…&serialnum=…&imei=…", rebuilt on each OK tap and sent as
	 * the value of the single form parameter "mydata".
	 */
	String strdata;
	String uriAPI;
    String imei;
	String strError;
	/**
	 * Expected code computed on the worker thread from the IMEI; the reply must equal "RegisterOK"
	 * followed by this value for registration to succeed.
	 */
	String strRegisterCode;
	SharedPreferences preferences;
	ProgressDialog myDialog = null;
	
	/**
	 * Pixel width, height and top-left position of one widget, taken as fractions of the screen
	 * size.
	 */
	private class ItemSize {
        int mWidth;
        int mHeight;
        int xPos;
        int yPos;
    }
	
	/**
	 * One entry per widget, indexed by the LayoutItem constants 0 to 9, so the array length must
	 * match the number of constants.
	 */
	public ItemSize[] CurrItemPara=new ItemSize[10];
	public interface LayoutItem{
    	int RegisterTitle=0;
        int RegisterHit=1;
        int RegisterName=2;
        int RegisterNameEdit=3;
        int RegisterMail=4;
        int RegisterMailEdit=5;
        int RegisterSerialNum=6;
        int RegisterSerialNumEdit=7;
        int RegisterOKKey=8;
        int RegisterCancelKey=9;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE; the same preferences supply the server host in
        // ConnectWebServer and receive the isregister flag.
        preferences = this.getSharedPreferences("myprefer", 0);       
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// The layout is absolute, so every position below is derived from these two pixel sizes
		// read once at creation.
		WindowHeight = getWindowManager().getDefaultDisplay().getHeight();
		WindowWidth = getWindowManager().getDefaultDisplay().getWidth();
		dialogLayout = new AbsoluteLayout(this);
		dialogLayout.setId(1);
		dialogLayout.setBackgroundResource(R.drawable.dialogback);
		
		//init the variable
        for(int i=0; i<10; i++){
        	// The array starts as nulls; each slot must hold an object before ItemParaAllStyleInit
        	// writes into it.
        	CurrItemPara[i] = new ItemSize();
        }

        // Views can be added to dialogLayout after it is set as content; CreatView adds them next.
        setContentView(dialogLayout);
        
        //Setting the items' size and position
        ItemParaAllStyleInit();
        //Set the main body view
        CreatView();
        
        //When the OK button is clicked, then do this
        mRegisterOk.setOnClickListener(
    	new Button.OnClickListener(){
    		// The request string is built before validation, so it is rebuilt on every tap even
    		// when a check fails and no request is sent.
    		public void onClick(View e){
    			CharSequence strDialogTitle = RegisterUI.this.getString(R.string.str_dialog_title);
    			CharSequence strDialogBody = RegisterUI.this.getString(R.string.str_dialog_body);
    			strdata="";
    			strError="";
    			strResult="";
    			strdata="username=";
    			strdata+=mRegisterNameEdit.getText().toString();
    			strdata+="&mail=";
    			strdata+=mRegisterMailEdit.getText().toString();
    			strdata+="&serialnum=";
    			strdata+=mRegisterSerialNumEdit.getText().toString();
    			strdata+="&imei=";
    			// The device ID becomes both the last request field and the source of
    			// strRegisterCode, so both use the same value.
    			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    		    imei = tm.getDeviceId();
    			strdata+=imei;

				//check the name, length >= 2 valid
				String strusername = mRegisterNameEdit.getText().toString();
				// Names of zero or one character are rejected; for example "Al" passes and "A"
				// shows the name error dialog.
				if(1 >= strusername.length()){					
					showNameErrorDialog();
				}else{
					//check the serial number, is valid
					String strserialnum = mRegisterSerialNumEdit.getText().toString();
					// Checks run in the order name, serial number, email, and only the first
					// failing one shows its dialog.
					if(!isValidSerialnum(strserialnum)){
						showSerialnumErrorDialog();
					}else{
						//check the email, is valid
						String strmail = mRegisterMailEdit.getText().toString();
						if(!isVaildEmail(strmail)){
							showEmailErrorDialog();
						}else{ 
			    			// The indeterminate progress dialog stays up until the worker
			    			// dismisses it after the server call returns.
			    			myDialog = ProgressDialog.show(RegisterUI.this, strDialogTitle,strDialogBody, true);
			    			    		
				    		// The network call runs off the UI thread; results come back only
				    		// through myhandler, since the worker cannot show dialogs itself.
				    		new Thread(){
				    			public void run(){
				    				try{
				    					Log.v("imei",imei);
				    					// The code is computed before the request so it is ready
				    					// when the reply is compared.
				    					getReisterCode();
				    					sleep(100);	
				    					// False means a non-200 status or an exception; strResult
				    					// then holds the error text that the failure dialog will
				    					// show.
				    					boolean flag = ConnectWebServer();
				    					myDialog.dismiss(); 
			    						if(flag){
			    							Log.v("HRD1", strResult+flag);
			    							Message m = new Message();
			    							// A 200 reply alone is not enough: the body must be
			    							// exactly "RegisterOK" plus the locally computed code.
			    							if(strResult.equals("RegisterOK"+strRegisterCode)){
												m.what = GUINOTIFIER_REGISTER_SUCCESS;
												myhandler.sendMessage(m);
											}else{
												m.what = GUINOTIFIER_REGISTER_FAILED;
												myhandler.sendMessage(m);
											}
			    							
			    						}else{
			    							Message m = new Message();
											m.what = GUINOTIFIER_REGISTER_FAILED;
											myhandler.sendMessage(m);
			    						}	    							
				    				}catch(Exception e){
				    					e.printStackTrace();
				    				}
				    			}
				    			// Builds a nine-digit number: "1", the first six IMEI characters,
				    			// then the characters at index 2 and index 4. For an IMEI starting
				    			// "354321" this gives "1"+"354321"+"4"+"2" = "135432142". The
				    			// leading 1 keeps the value between 100000000 and 199999999, so
				    			// its square lies between 10^16 and 4×10^16, has 17 digits and
				    			// fits in a long. The first 16 digits of the square become the
				    			// code.
				    			private void getReisterCode() {
				    				String str = "1";
	    			    			str += imei.substring(0, 6);
	    			    			str += imei.substring(2, 3);
	    			    			str += imei.substring(4, 5);
	    			    			Log.v("new imei",str);
	    			    			if(0 == Long.parseLong(str)){
	    			    				strRegisterCode="Error";
		    			    			Log.v("RegisterCode", strRegisterCode);
	    			    			}else{
			    			    		strRegisterCode=String.valueOf(Long.parseLong(str)
										                            *Long.parseLong(str));
		    			    			// Keeps the first 16 of the 17 digits of the square,
		    			    			// dropping the last.
		    			    			strRegisterCode=strRegisterCode.substring(0, 16);
		    			    			Log.v("RegisterCode", strRegisterCode);
	    		    			    }
								}							
				    		}.start();
						}					
					}				
				}								
    		}
    	});
        
        // Cancel leaves without registering: it opens HuarongRoad and closes this screen so it is
        // not left on the back stack.
        mRegisterCancel.setOnClickListener(
    	new Button.OnClickListener(){
    		public void onClick(View e){
    			Intent itLevelItem = new Intent();
        		itLevelItem.setClass(RegisterUI.this,HuarongRoad.class);
        		startActivity(itLevelItem);
    			finish();
    		}
    	});
        
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Returning false leaves the key event unconsumed whether or not the activity finishes.
    	if(keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
    	return false;
    }
	
    /**
     * Posts strdata to Reg_Android.php on the host stored under "registerserver", or on the
     * built-in default when that key is absent. It returns true only for a 200 status, with the
     * body in strResult. Any other status or exception leaves it false, and strResult starts with
     * Error3, Error4, Error5 or Error6, telling which path failed.
     */
    public boolean ConnectWebServer() {
        boolean bRet = false;
        //注册服务器地址可在"myprefer"中设置，默认为原地址
        uriAPI="http://" + preferences.getString("registerserver", "203.0.113.10") + "/Reg_Android.php";
        httpRequest = new HttpPost(uriAPI);  
        List <NameValuePair> params = new ArrayList <NameValuePair>();  
        // The whole form travels as one parameter, so the server must split strdata itself.
        params.add(new BasicNameValuePair("mydata", strdata));  
        try{  
            // UrlEncodedFormEntity encodes the combined string as UTF-8, so characters such as '&'
            // inside it are percent-encoded within the "mydata" value.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
            httpResponse = new DefaultHttpClient().execute(httpRequest);  
            if(httpResponse.getStatusLine().getStatusCode() == 200){  
                strResult = EntityUtils.toString(httpResponse.getEntity());
                bRet = true; 
            }  
            else {  
            	// Keeps the full status line, such as the code and reason phrase, for the failure
            	// dialog.
            	strResult = "Error3:" + httpResponse.getStatusLine().toString();
            	Log.v("Error Response1", httpResponse.getStatusLine().toString());
            }  
        }catch(ClientProtocolException e){ 
        	strResult = "Error4:" + e.getMessage().toString();
        	Log.v("Error Response2", e.getMessage().toString());
            e.printStackTrace();  
        }catch(IOException e){ 
        	strResult = "Error5:" + e.getMessage().toString();
        	Log.v("Error Response2", e.getMessage().toString());
        	
        }catch(Exception e){
        	strResult = "Error6:" + e.getMessage().toString();
        	Log.v("Error Response2", e.getMessage().toString());
        }
        return bRet;
	}
    
    protected void showNameErrorDialog() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.str_username_error)
			.setMessage(R.string.str_username_sorry)
			.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();		
		}
    
    protected void showSerialnumErrorDialog() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.str_serialnum_error)
			.setMessage(R.string.str_serialnum_sorry)
			.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();		
		}
    
    public void showEmailErrorDialog(){
    	new AlertDialog.Builder(this)
    	.setTitle(R.string.str_email_error)
    	.setMessage(R.string.str_email_sorry)
    	.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {				
			}
		}).show();
    }         
    
    /**
     * The registration state is saved and the screen left only when the user taps OK, not when the
     * dialog is first shown.
     */
    public void showSuccessDialog(){
    	new AlertDialog.Builder(this)
    	.setTitle(R.string.register_successful)
    	.setMessage(R.string.register_thanks)
    	.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener(){
    		
    		public void onClick(DialogInterface dialog, int which){
    			isregister = true;
    			// Persists the static flag so it survives a restart of the process.
    			saveIsregister(preferences);
    			Intent itLevelItem = new Intent();
        		itLevelItem.setClass(RegisterUI.this,HuarongRoad.class);
        		startActivity(itLevelItem);
    			finish();
    		}
    	}).show();
    }
    
    /**
     * commit writes the preference synchronously before returning, so it is stored before the
     * activity finishes.
     */
    private static void saveIsregister(SharedPreferences preferences) {
    	preferences.edit().putBoolean("isregister", isregister).commit();
    }
    
    /**
     * The message is strResult followed by the localized apology: either the server's unexpected
     * reply body or an "ErrorN:" description.
     */
    public void showFailedDialog() {
		
		strError = strResult;
    	strError += getString(R.string.register_sorry); 
    	new AlertDialog.Builder(this)
	    	.setTitle(R.string.register_failed)
	    	.setMessage(strError)
	    	.setPositiveButton(R.string.str_ok,new DialogInterface.OnClickListener() {

	    		public void onClick(DialogInterface dialog, int which) {
	    		
	    		}
	    	}).show();    	
	}
        
    public boolean isVaildEmail(String email){
    	
    	String emailPattern = "[a-zA-Z0-9][a-zA-Z0-9._-]{2,16}[a-zA-Z0-9]@[a-zA-Z0-9]+.[a-zA-Z0-9]+";
    	// Pattern.matches requires the whole string to match, not just a part of it.
    	boolean result=Pattern.matches(emailPattern, email);
    	
    	return result;
    }
    public boolean isValidSerialnum(String serialnum) {
    	return true;
    }
    /**
     * Created as a field initializer, so it is bound to the thread that constructs the activity;
     * its messages are handled there, which is what allows the dialogs to be shown.
     */
    Handler myhandler = new Handler() {  
        public void handleMessage(Message msg) {   
        	switch (msg.what){
        	case GUINOTIFIER_REGISTER_SUCCESS:
        		Thread.currentThread().interrupt();
        		showSuccessDialog();
        		break;
        	case GUINOTIFIER_REGISTER_FAILED:
        		Thread.currentThread().interrupt();
        		showFailedDialog();
        		break;
        	}
            // Passing the message to the base Handler after the switch keeps its default handling;
            // messages with other what values fall through to this alone.
            super.handleMessage(msg);   
        }   
    };   
    
	/**
	 * Every size is a fraction of the screen; for example, on a 320×480 screen the title is 280
	 * pixels wide (0.875), sits 16 pixels from the left (0.05) and 30 from the top (0.0625). It
	 * must run before CreatView, which reads these values.
	 */
	private void ItemParaAllStyleInit() {
       CurrItemPara[LayoutItem.RegisterTitle].mWidth=(int)(WindowWidth*0.875);
       CurrItemPara[LayoutItem.RegisterTitle].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterTitle].xPos=(int)(WindowWidth*0.05);
       CurrItemPara[LayoutItem.RegisterTitle].yPos=(int)(WindowHeight*0.0625);
       
       // Labels sit at x 0.03125 and edit fields at x 0.46875 of the width, and each label's row
       // lines up with the edit field just after it.
       CurrItemPara[LayoutItem.RegisterHit].mWidth=(int)(WindowWidth*1.25);
       CurrItemPara[LayoutItem.RegisterHit].mHeight=(int)(WindowHeight*0.0625);
       CurrItemPara[LayoutItem.RegisterHit].xPos=(int)(WindowWidth*0.00625);
       CurrItemPara[LayoutItem.RegisterHit].yPos=(int)(WindowHeight*0.29583333333333334);
       
       CurrItemPara[LayoutItem.RegisterName].mWidth=(int)(WindowWidth*0.375);
       CurrItemPara[LayoutItem.RegisterName].mHeight=(int)(WindowHeight*0.0625);
       CurrItemPara[LayoutItem.RegisterName].xPos=(int)(WindowWidth*0.03125);
       CurrItemPara[LayoutItem.RegisterName].yPos=(int)(WindowHeight*0.44166666666666665);
       
       CurrItemPara[LayoutItem.RegisterNameEdit].mWidth=(int)(WindowWidth*0.5);
       CurrItemPara[LayoutItem.RegisterNameEdit].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterNameEdit].xPos=(int)(WindowWidth*0.46875);
       CurrItemPara[LayoutItem.RegisterNameEdit].yPos=(int)(WindowHeight*0.42083333333333334);
       
       CurrItemPara[LayoutItem.RegisterMail].mWidth=(int)(WindowWidth*0.4375);
       CurrItemPara[LayoutItem.RegisterMail].mHeight=(int)(WindowHeight*0.0625);
       CurrItemPara[LayoutItem.RegisterMail].xPos=(int)(WindowWidth*0.03125);
       CurrItemPara[LayoutItem.RegisterMail].yPos=(int)(WindowHeight*0.5666666666666667);
       
       CurrItemPara[LayoutItem.RegisterMailEdit].mWidth=(int)(WindowWidth*0.5);
       CurrItemPara[LayoutItem.RegisterMailEdit].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterMailEdit].xPos=(int)(WindowWidth*0.46875);
       CurrItemPara[LayoutItem.RegisterMailEdit].yPos=(int)(WindowHeight*0.5458333333333333);
       
       CurrItemPara[LayoutItem.RegisterSerialNum].mWidth=(int)(WindowWidth*0.4375);
       CurrItemPara[LayoutItem.RegisterSerialNum].mHeight=(int)(WindowHeight*0.0625);
       CurrItemPara[LayoutItem.RegisterSerialNum].xPos=(int)(WindowWidth*0.03125);
       CurrItemPara[LayoutItem.RegisterSerialNum].yPos=(int)(WindowHeight*0.6916666666666667);
       
       CurrItemPara[LayoutItem.RegisterSerialNumEdit].mWidth=(int)(WindowWidth*0.5);
       CurrItemPara[LayoutItem.RegisterSerialNumEdit].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterSerialNumEdit].xPos=(int)(WindowWidth*0.46875);
       CurrItemPara[LayoutItem.RegisterSerialNumEdit].yPos=(int)(WindowHeight*0.6708333333333333);
       
       // The OK and Cancel buttons share one row at 0.8333 of the height and are each a quarter of
       // the width wide.
       CurrItemPara[LayoutItem.RegisterOKKey].mWidth=(int)(WindowWidth*0.25);
       CurrItemPara[LayoutItem.RegisterOKKey].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterOKKey].xPos=(int)(WindowWidth*0.1875);
       CurrItemPara[LayoutItem.RegisterOKKey].yPos=(int)(WindowHeight*0.8333333333333334);
       
       CurrItemPara[LayoutItem.RegisterCancelKey].mWidth=(int)(WindowWidth*0.25);
       CurrItemPara[LayoutItem.RegisterCancelKey].mHeight=(int)(WindowHeight*0.08333333333333333);
       CurrItemPara[LayoutItem.RegisterCancelKey].xPos=(int)(WindowWidth*0.5625);
       CurrItemPara[LayoutItem.RegisterCancelKey].yPos=(int)(WindowHeight*0.8333333333333334);
	}
	
	/**
	 * Turns each CurrItemPara entry into AbsoluteLayout parameters and adds the matching widget,
	 * giving each view a distinct id from 2 to 11 (the layout itself has 1). It creates
	 * mRegisterOk and mRegisterCancel, so onCreate must call it before setting their listeners.
	 */
	public void CreatView() {		
		AbsoluteLayout.LayoutParams lpRegisterHit = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterHit].mWidth, 
				CurrItemPara[LayoutItem.RegisterHit].mHeight, 
				CurrItemPara[LayoutItem.RegisterHit].xPos, 
				CurrItemPara[LayoutItem.RegisterHit].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterName = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterName].mWidth, 
				CurrItemPara[LayoutItem.RegisterName].mHeight, 
				CurrItemPara[LayoutItem.RegisterName].xPos, 
				CurrItemPara[LayoutItem.RegisterName].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterNameEdit = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterNameEdit].mWidth, 
				CurrItemPara[LayoutItem.RegisterNameEdit].mHeight, 
				CurrItemPara[LayoutItem.RegisterNameEdit].xPos, 
				CurrItemPara[LayoutItem.RegisterNameEdit].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterMail = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterMail].mWidth, 
				CurrItemPara[LayoutItem.RegisterMail].mHeight, 
				CurrItemPara[LayoutItem.RegisterMail].xPos, 
				CurrItemPara[LayoutItem.RegisterMail].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterMailEdit = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterMailEdit].mWidth, 
				CurrItemPara[LayoutItem.RegisterMailEdit].mHeight, 
				CurrItemPara[LayoutItem.RegisterMailEdit].xPos, 
				CurrItemPara[LayoutItem.RegisterMailEdit].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterSerialNum = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterSerialNum].mWidth, 
				CurrItemPara[LayoutItem.RegisterSerialNum].mHeight, 
				CurrItemPara[LayoutItem.RegisterSerialNum].xPos, 
				CurrItemPara[LayoutItem.RegisterSerialNum].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterSerialNumEdit = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterSerialNumEdit].mWidth, 
				CurrItemPara[LayoutItem.RegisterSerialNumEdit].mHeight, 
				CurrItemPara[LayoutItem.RegisterSerialNumEdit].xPos, 
				CurrItemPara[LayoutItem.RegisterSerialNumEdit].yPos);
			
		AbsoluteLayout.LayoutParams lpRegisterOKKey = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterOKKey].mWidth, 
				CurrItemPara[LayoutItem.RegisterOKKey].mHeight, 
				CurrItemPara[LayoutItem.RegisterOKKey].xPos, 
				CurrItemPara[LayoutItem.RegisterOKKey].yPos);
		
		AbsoluteLayout.LayoutParams lpRegisterCancelKey = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterCancelKey].mWidth, 
				CurrItemPara[LayoutItem.RegisterCancelKey].mHeight, 
				CurrItemPara[LayoutItem.RegisterCancelKey].xPos, 
				CurrItemPara[LayoutItem.RegisterCancelKey].yPos);
		
		mRegisterTitle = new TextView(this);
		mRegisterTitle.setId(2);
		mRegisterTitle.setText(R.string.title);
		mRegisterTitle.setTextSize(18);
		mRegisterTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		
		AbsoluteLayout.LayoutParams lpRegisterTitle = new AbsoluteLayout.LayoutParams(CurrItemPara[LayoutItem.RegisterTitle].mWidth, 
				CurrItemPara[LayoutItem.RegisterTitle].mHeight, 
				CurrItemPara[LayoutItem.RegisterTitle].xPos, 
				CurrItemPara[LayoutItem.RegisterTitle].yPos);
		dialogLayout.addView(mRegisterTitle, lpRegisterTitle);
		
		mRegisterHit = new TextView(this);
		mRegisterHit.setId(3);
		mRegisterHit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mRegisterHit.setTextSize(16);
		mRegisterHit.setText(R.string.register_hint);
		dialogLayout.addView(mRegisterHit,lpRegisterHit);
		
		mRegisterName = new TextView(this);
		mRegisterName.setId(4);
		mRegisterName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mRegisterName.setTextSize(19);
		//Setting the label
		mRegisterName.setText(R.string.user_name);
		dialogLayout.addView(mRegisterName,lpRegisterName);
		
		mRegisterMail = new TextView(this);
		mRegisterMail.setId(6);
		mRegisterMail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mRegisterMail.setTextSize(19);
		//Setting the label
		mRegisterMail.setText(R.string.user_mail);
		dialogLayout.addView(mRegisterMail,lpRegisterMail);
		
		mRegisterSerialNum = new TextView(this);
		mRegisterSerialNum.setId(8);
		mRegisterSerialNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mRegisterSerialNum.setTextSize(19);
		//Setting the label
		mRegisterSerialNum.setText(R.string.user_serialnum);
		dialogLayout.addView(mRegisterSerialNum,lpRegisterSerialNum);
		
		//Setting the button
		mRegisterOk = new Button(this);
		mRegisterOk.setId(10);
		mRegisterOk.setTextSize(16);
		mRegisterOk.setText(R.string.str_ok);
		dialogLayout.addView(mRegisterOk, lpRegisterOKKey);
		
		//Setting the button
		mRegisterCancel = new Button(this);
		mRegisterCancel.setId(11);
		mRegisterCancel.setTextSize(16);
		mRegisterCancel.setText(R.string.str_cancel);
		dialogLayout.addView(mRegisterCancel, lpRegisterCancelKey);
		
		// The three edit fields are single-line, so Enter cannot add a line break to the values
		// sent in strdata.
		mRegisterNameEdit = new EditText(this);
		mRegisterNameEdit.setId(5);
		mRegisterNameEdit.setTextSize(16);
		mRegisterNameEdit.setSingleLine(true);
		dialogLayout.addView(mRegisterNameEdit, lpRegisterNameEdit);
		
		mRegisterMailEdit = new EditText(this);
		mRegisterMailEdit.setId(7);
		mRegisterMailEdit.setTextSize(16);
		mRegisterMailEdit.setSingleLine(true);
		dialogLayout.addView(mRegisterMailEdit, lpRegisterMailEdit);
		
		mRegisterSerialNumEdit = new EditText(this);
		mRegisterSerialNumEdit.setId(9);
		mRegisterSerialNumEdit.setTextSize(16);
		mRegisterSerialNumEdit.setSingleLine(true);
		dialogLayout.addView(mRegisterSerialNumEdit, lpRegisterSerialNumEdit);
		
	}

}
