/*
 * A settings screen for sound and vibration that keeps its values in a single-row SQLite table,
 * xxState_table, in DateBase.db. onResume loads the row into fields and checkboxes, or builds the
 * table with defaults when opening or reading fails. The checkbox listener mirrors both boxes into
 * boolean and 0/1 fields, and the OK button replaces the stored row with those fields and returns
 * RESULT_OK with the intent that started the activity. The click listener uses db, so it depends
 * on onResume having opened it first.
 */
package com.tallarex.android.huarongroad;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class ConfigPage extends Activity {
	private Button okBTN;
	private CheckBox soundCB, vibrateCB;
	public int selected_app;
	public boolean isSoundOn, isVibrateOn;
	public int isSoundOnInt, isVibrateOnInt;
	public Intent preIntent;
	public SQLiteDatabase db;
	public Cursor searchCursor;
	private View.OnClickListener click_listener;
	private CompoundButton.OnCheckedChangeListener cb_listener;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        okBTN = (Button)findViewById(R.id.OkBTN);
        soundCB = (CheckBox)findViewById(R.id.SoundCB);
    	vibrateCB = (CheckBox)findViewById(R.id.VibrateCB);
        
    	preIntent= this.getIntent();

    	// Deleting every row before inserting keeps the table at exactly one row, which onResume
    	// relies on when it reads only the first.
    	click_listener = new View.OnClickListener() {
        	public void onClick(View v) {
        		
	        	ContentValues cv = new ContentValues();
	        	
	        	cv.put("selectApp", selected_app);
	        	cv.put("isSoundOn", isSoundOnInt);
	        	cv.put("isVibrateOn", isVibrateOnInt);
	        	
	        	db.delete("xxState_table", null, null);
	        	db.insert("xxState_table", null, cv);
	        	
	        	setResult(RESULT_OK ,preIntent);
	        	finish();
        	}
        };
        
        // Reads both boxes on any change, so either box's event refreshes both settings; checked
        // maps to 1 and unchecked to 0.
        cb_listener = new CompoundButton.OnCheckedChangeListener() {
 	       public void onCheckedChanged(CompoundButton buttonView,
 		   boolean isChecked) {
 		   
 		    isSoundOn = soundCB.isChecked();
 		   	isVibrateOn = vibrateCB.isChecked();	
 		   	
 		   	if (isSoundOn) isSoundOnInt = 1; else isSoundOnInt = 0;
 		   	if (isVibrateOn) isVibrateOnInt = 1; else isVibrateOnInt = 0;
 		    }
 	   };
    }
	
	public void onResume() {
    	
		super.onResume();
		try {	    	
	    	// OPEN_READWRITE does not create a missing file, so on first run this throws
	    	// SQLiteException and control passes to the catch branch that builds the table.
	    	db = SQLiteDatabase.openDatabase(getDatabasePath("DateBase.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	    	searchCursor = db.query("xxState_table", null, null, null, null, null, null);

	    	searchCursor.moveToFirst();
	    	
	    	// Column positions follow the create statement: 0 is selectApp, 1 is isSoundOn and 2
	    	// is isVibrateOn; any nonzero stored value counts as on.
	    	selected_app = searchCursor.getInt(0);
	    	isSoundOnInt = searchCursor.getInt(1);
	    	isVibrateOnInt = searchCursor.getInt(2);
	    	if (searchCursor.getInt(1) == 0) isSoundOn = false; else isSoundOn = true;
		   	if (searchCursor.getInt(2) == 0) isVibrateOn = false; else isVibrateOn = true;
		   	searchCursor.close();
		   		
		   	update_UI();
	    }
	    catch (SQLiteException se )
	    {
	    	// 数据库不存在时创建表并写入默认设置
	    	db = openOrCreateDatabase("DateBase.db", MODE_PRIVATE, null);
	    	
			// The defaults written after this are selectApp 0, sound on and vibrate off, matching
			// the fields set just below.
			String sql = "create table xxState_table (selectApp integer primary key, isSoundOn integer, isVibrateOn integer)" + ";";
			db.execSQL(sql);
			
			selected_app = 0;
			isSoundOnInt = 1;
			isVibrateOnInt = 0;
			
			isSoundOn = true;
		   	isVibrateOn = false;
		   	
		   	update_UI();
		   	
		   	ContentValues cv = new ContentValues();
		   	cv.put("selectApp", selected_app);
			cv.put("isSoundOn", isSoundOnInt);
			cv.put("isVibrateOn", isVibrateOnInt);
			db.insert("xxState_table", null, cv);			
	    }   	
    	
    	// Listeners are attached after update_UI, so on the first resume the setChecked calls made
    	// in code do not run cb_listener.
    	okBTN.setOnClickListener(click_listener);
        soundCB.setOnCheckedChangeListener(cb_listener);
    	vibrateCB.setOnCheckedChangeListener(cb_listener);
    }
    
    public void update_UI() {
    	soundCB.setChecked(isSoundOn);
    	vibrateCB.setChecked(isVibrateOn);
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Finishes the activity without saving when the Home key code is received; the event is
		// always reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
		return false;
	}
}
