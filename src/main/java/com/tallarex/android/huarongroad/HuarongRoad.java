/*
 * Runs a sliding-block puzzle on a 5-row by 4-column grid, with eighteen stages, ten piece views
 * and an SQLite store. Each stage's grid in chessMap holds, for each cell, the view id (5–14) of
 * the piece covering it, or 0 when the cell is empty. chessMapInit turns a grid into cell
 * coordinates for each piece, and chessLayoutInit turns those into pixel positions. A touch runs
 * resetMovable, updateMovable, makeChessMove and makeMapMove in turn, so the view and the grid
 * move together. saveGameState writes the stage, step counts, times and all grids on pause,
 * destroy and menu use, and readGameState reads them back on resume.
 */
package com.tallarex.android.huarongroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The activity keeps all game state in public fields. The anonymous listeners and the nested
 * PassDialog read and write those fields directly, so any code that changes playingMapIndex or a
 * stage of chessMap must then call reloadSet for the screen to match.
 */
public class HuarongRoad extends Activity {

	public static String str_about_dialog = "";

	/**
	 * Ten piece views. chessBtn[i] gets view id i + 5 in onCreate, and that id is the value
	 * written into grid cells. So index 1 (id 6) is the 2x2 piece, and its position decides a win.
	 */
	public ChessPiece[] chessBtn = new ChessPiece[10];
	public ChessPiece testBtn;
	/**
	 * Indexed by view id rather than by array index, so onCreate sets only entries 5–14.
	 */
	public boolean chessDown[] = new boolean[50];
	public boolean isBtnDown = false;
	public boolean isOneTouch = false;
	public boolean isOneTouchMoved = false;
	public boolean isTiming = false;
	public boolean isSaved = false;
						
	/**
	 * Current stage, 0–17. It selects the entry used in chessMap, chessMode, setName, moveStep and
	 * usedTime, and the previous and next buttons keep it inside that range.
	 */
	public int playingMapIndex = 0;
	public int playStep = 0;
	/**
	 * One entry per stage, setting the orientation of chessBtn 0, 2, 3 and 5 in chessParaInit.
	 * Piece 0 is horizontal when the value is below 4, piece 2 below 3, piece 3 below 2 and piece
	 * 5 below 1. So 4 makes all four vertical and 0 makes all four horizontal. Stage 0 has 4, and
	 * its grid shows ids 5, 7, 8 and 10 each spanning two rows in one column.
	 */
	public int chessMode [] = {4,2,3,2,4,2,0,2,1
							  ,4,1,3,4,0,1,0,3,4};
	
	/**
	 * Steps taken per stage. makeChessMove raises the current stage's entry; the pass, restart,
	 * back and home paths reset it to 0.
	 */
	public int moveStep[]=new int[18];
	/**
	 * Time value per stage. It is serialized with the step counts and set to 0 when a stage is
	 * passed.
	 */
	public long usedTime[]=new long[18];
	/**
	 * Pixel size of one grid cell, copied from CurrItemPara in onCreate. Every piece size and
	 * position is a multiple of these two values.
	 */
	public int perWidth = 0;
	public int perHeight = 0;
	/**
	 * Stage title string resources, indexed by playingMapIndex and shown in stageTV.
	 */
	public int setName[] = { R.string.stage_1, R.string.stage_2,
			R.string.stage_3, R.string.stage_4, R.string.stage_5,
			R.string.stage_6, R.string.stage_7, R.string.stage_8,
			R.string.stage_9, R.string.stage_10, R.string.stage_11,
			R.string.stage_12, R.string.stage_13, R.string.stage_14,
			R.string.stage_15, R.string.stage_16, R.string.stage_17,
			R.string.stage_18
			};

	/**
	 * Column indexes into CurrItemPara. Entry 9 stores only the cell height and entry 10 only the
	 * cell width; the other fields of those two entries stay 0.
	 */
	public interface LayoutItem
	{
	   final int ChessMapFrame = 0;
	   final int TimeStep = 1;
	   final int PreStep = 2;
	   final int NextStep = 3;
	   final int CurrentStep =4;
	   final int Chronometer = 5;
	   final int StepTextview = 6;
	   final int StageTextview = 7;
	   final int ChessMapLayout = 8;
	   final int perHeight = 9;
	   final int perWidth = 10;
	}
	/**
	 * Row indexes into CurrItemPara. ItemParaAllStyleInit fills only row 0, and SetCurrItemStyle
	 * always selects it.
	 */
	public interface GameLayout
	{
	   final int m480and854 = 0;
	   final int m320and480 = 1;
	   final int m480and800 = 2;
	}

	
	/**
	 * Pixel rectangle of one screen element; ItemParaAllStyleInit derives every value from the
	 * window size.
	 */
	private class ItemSize
	{
	    int xPos;
	    int yPos;
	    int mWidth;
	    int mHeight;

	}

	public  int WindowWidth;
	public  int WindowHeight;
	
	/**
	 * Live grids, one per stage, indexed [stage][row][column] with 5 rows and 4 columns. Each cell
	 * holds the view id of the piece covering it, or 0 when empty, so a 2x2 piece appears as four
	 * equal cells and the 0 cells form the free space. makeMapMove edits these in place, and
	 * saveGameState and readGameState persist all eighteen, so a stage keeps its position when the
	 * player switches away and comes back.
	 */
	public int chessMap[][][] = {
			{ { 5, 6, 6, 7 }, { 5, 6, 6, 7 }, { 8, 9, 9, 10 },
					{ 8, 11, 12, 10 }, { 13, 0, 0, 14 } },
			{ { 6, 6, 8, 10 }, { 6, 6, 8, 10 }, { 5, 5, 7, 7 },
					{ 11, 9, 9, 12 }, { 13, 0, 0, 14 } },
			{ { 7, 6, 6, 10 }, { 7, 6, 6, 10 }, { 8, 5, 5, 11 },
					{ 8, 9, 9, 12 }, { 13, 0, 0, 14 } },
			{ { 5, 5, 7, 7 }, { 8, 6, 6, 10 }, { 8, 6, 6, 10 },
					{ 11, 9, 9, 12 }, { 13, 0, 0, 14 } },
			{ { 11, 6, 6, 12 }, { 13, 6, 6, 14 }, { 5, 9, 9, 10 },
					{ 5, 7, 8, 10 }, { 0, 7, 8, 0 } },
			{ { 11, 6, 6, 12 }, { 8, 6, 6, 10 }, { 8, 5, 5, 10 },
					{ 13, 7, 7, 14 }, { 0, 9, 9, 0 } },
			{ { 11, 12, 6, 6 }, { 5, 5, 6, 6 }, { 7, 7, 9, 9 },
					{ 8, 8, 10, 10 }, { 0, 0, 13, 14 } },
			{ { 6, 6, 5, 5 }, { 6, 6, 7, 7 }, { 8, 10, 9, 9 },
					{ 8, 10, 11, 12 }, { 13, 0, 0, 14 } },
			{ { 6, 6, 11, 10 }, { 6, 6, 12, 10 }, { 13, 14, 0, 0 },
					{ 5, 5, 7, 7 }, { 8, 8, 9, 9 } },
			{ { 5, 11, 12, 7 }, { 5, 6, 6, 7 }, { 13, 6, 6, 8 },
					{ 10, 9, 9, 8 }, { 10, 0, 0, 14 } },
			{ { 6, 6, 11, 10 }, { 6, 6, 12, 10 }, { 5, 5, 7, 7 },
					{ 8, 8, 9, 9 }, { 13, 0, 0, 14 } },
			{ { 11, 6, 6, 12 }, { 7, 6, 6, 10 }, { 7, 8, 0, 10 },
					{ 13, 8, 0, 14 }, { 5, 5, 9, 9 } },
			{ { 5, 6, 6, 7 }, { 5, 6, 6, 7 }, { 11, 9, 9, 12 },
					{ 8, 13, 14, 10 }, { 8, 0, 0, 10 } },
			{ { 5, 5, 6, 6 }, { 7, 7, 6, 6 }, { 8, 8, 9, 9 },
					{ 10, 10, 11, 12 }, { 13, 14, 0, 0 } },
			{ { 5, 5, 6, 6 }, { 7, 7, 6, 6 }, { 8, 8, 9, 9 },
					{ 11, 0, 13, 10 }, { 12, 0, 14, 10 } },
			{ { 6, 6, 11, 12 }, { 6, 6, 13, 14 }, { 5, 5, 7, 7 },
					{ 8, 8, 9, 9 }, { 0, 10, 10, 0 } },
			{ { 7, 6, 6, 11 }, { 7, 6, 6, 12 }, { 8, 5, 5, 10 },
					{ 8, 9, 9, 10 }, { 13, 0, 0, 14 } },
			{ { 5, 11, 12, 7 }, { 5, 9, 9, 7 }, { 8, 6, 6, 10 },
					{ 8, 6, 6, 10 }, { 13, 0, 0, 14 } } };
	
	
	/**
	 * Starting grids with the same layout as chessMap. The pass, restart, back and home paths copy
	 * one stage from here back into chessMap to restart it, so this array must stay unmodified.
	 */
	public int chessMapOrig[][][] = {
		{ { 5, 6, 6, 7 }, { 5, 6, 6, 7 }, { 8, 9, 9, 10 },
				{ 8, 11, 12, 10 }, { 13, 0, 0, 14 } },
		{ { 6, 6, 8, 10 }, { 6, 6, 8, 10 }, { 5, 5, 7, 7 },
				{ 11, 9, 9, 12 }, { 13, 0, 0, 14 } },
		{ { 7, 6, 6, 10 }, { 7, 6, 6, 10 }, { 8, 5, 5, 11 },
				{ 8, 9, 9, 12 }, { 13, 0, 0, 14 } },
		{ { 5, 5, 7, 7 }, { 8, 6, 6, 10 }, { 8, 6, 6, 10 },
				{ 11, 9, 9, 12 }, { 13, 0, 0, 14 } },
		{ { 11, 6, 6, 12 }, { 13, 6, 6, 14 }, { 5, 9, 9, 10 },
				{ 5, 7, 8, 10 }, { 0, 7, 8, 0 } },
		{ { 11, 6, 6, 12 }, { 8, 6, 6, 10 }, { 8, 5, 5, 10 },
				{ 13, 7, 7, 14 }, { 0, 9, 9, 0 } },
		{ { 11, 12, 6, 6 }, { 5, 5, 6, 6 }, { 7, 7, 9, 9 },
				{ 8, 8, 10, 10 }, { 0, 0, 13, 14 } },
		{ { 6, 6, 5, 5 }, { 6, 6, 7, 7 }, { 8, 10, 9, 9 },
				{ 8, 10, 11, 12 }, { 13, 0, 0, 14 } },
		{ { 6, 6, 11, 10 }, { 6, 6, 12, 10 }, { 13, 14, 0, 0 },
				{ 5, 5, 7, 7 }, { 8, 8, 9, 9 } },
		{ { 5, 11, 12, 7 }, { 5, 6, 6, 7 }, { 13, 6, 6, 8 },
				{ 10, 9, 9, 8 }, { 10, 0, 0, 14 } },
		{ { 6, 6, 11, 10 }, { 6, 6, 12, 10 }, { 5, 5, 7, 7 },
				{ 8, 8, 9, 9 }, { 13, 0, 0, 14 } },
		{ { 11, 6, 6, 12 }, { 7, 6, 6, 10 }, { 7, 8, 0, 10 },
				{ 13, 8, 0, 14 }, { 5, 5, 9, 9 } },
		{ { 5, 6, 6, 7 }, { 5, 6, 6, 7 }, { 11, 9, 9, 12 },
				{ 8, 13, 14, 10 }, { 8, 0, 0, 10 } },
		{ { 5, 5, 6, 6 }, { 7, 7, 6, 6 }, { 8, 8, 9, 9 },
				{ 10, 10, 11, 12 }, { 13, 14, 0, 0 } },
		{ { 5, 5, 6, 6 }, { 7, 7, 6, 6 }, { 8, 8, 9, 9 },
				{ 11, 0, 13, 10 }, { 12, 0, 14, 10 } },
		{ { 6, 6, 11, 12 }, { 6, 6, 13, 14 }, { 5, 5, 7, 7 },
				{ 8, 8, 9, 9 }, { 0, 10, 10, 0 } },
		{ { 7, 6, 6, 11 }, { 7, 6, 6, 12 }, { 8, 5, 5, 10 },
				{ 8, 9, 9, 10 }, { 13, 0, 0, 14 } },
		{ { 5, 11, 12, 7 }, { 5, 9, 9, 7 }, { 8, 6, 6, 10 },
				{ 8, 6, 6, 10 }, { 13, 0, 0, 14 } } };

	public int eventMaginX = 0;
	public int eventMaginY = 0;
	/**
	 * Raw screen coordinates of the latest touch event on a piece. Every event the piece listener
	 * receives overwrites them.
	 */
	public int eventPointX = 0;
	public int eventPointY = 0;
	/**
	 * Start and end points of the current swipe. The start comes from the first event of a
	 * gesture, and all four values return to 0 after a swipe is handled.
	 */
	public int redrawStartX = 0;
	public int redrawStartY = 0;
	public int redrawEndX = 0;
	public int redrawEndY = 0;
	/**
	 * Direction code used by every move method: 1 is left (column − 1), 2 is up (row − 1), 3 is
	 * right (column + 1) and 4 is down (row + 1).
	 */
	public int moveDirection = 0;
	public int origX = 0;
	public int origY = 0;
	public Vibrator myVibrator;

	
	public TextView stepTV;
	public TextView stageTV;
	public Button preBtn;
	public Button nextBtn;
	public String stepString;
	public String stageString;
	public Calendar sysCalendar;
	public AbsoluteLayout chessMapLayout;
	AbsoluteLayout timeStepLayout;
	AbsoluteLayout.LayoutParams layoutParaChr;
	
	private MediaPlayer myMediaPlayer;
	/**
	 * Decide whether makeChessMove plays the slide sound and vibrates. onCreate fills them from
	 * the intent extras or the settings table, and onActivityResult refreshes them.
	 */
	public boolean needSound=true;
	public boolean needVibrate=true;
	public boolean isSoundOn,isVibrateOn;
	/**
	 * Mirror of the settings row. selected_app is column 0; the two Int fields hold the 1 values
	 * written when that row is first created.
	 */
	public int selected_app,isSoundOnInt,isVibrateOnInt;
	/**
	 * Single database handle shared by all save and load code. It is opened in onCreate or
	 * onActivityResult and closed in onDestroy.
	 */
	public SQLiteDatabase db;
	public Cursor searchCursor;
	public Cursor restoreCursor;

	
	/**
	 * Screen element rectangles per layout style. onCreate allocates them as empty ItemSize
	 * objects before ItemParaAllStyleInit writes row 0.
	 */
	public ItemSize[][] CurrItemPara = new ItemSize[3][11];
	
	public int CurrStyle = 0;
	
	/**
	 * Touch listener for the previous and next buttons. It only swaps their pressed and normal
	 * images.
	 */
	public View.OnTouchListener  btnStepTouch;
	public View.OnTouchListener  btnTouch;
	
	public View.OnClickListener  btnClick;

	static final String PREF="MY_PREF";//SharedPreferences属性名

	static final String SAVE_KEY="SAVE_STATE";//要保存的状态的键值
	SharedPreferences sp;
	
	/**
	 * Decodes the resource at full size, scales it with a matrix to exactly nDestWidth by
	 * nDestHeight, and installs it as the button background, so the image fits whatever its source
	 * size. For example, a 200 by 40 bitmap drawn at 400 by 60 gets scale factors 2.0 and 1.5. The
	 * float casts are needed: integer division would truncate 60 / 40 to 1.
	 */
	public void SetButtonImage(Button Btn, int nDestWidth, int nDestHeight, int nResourceID)
	{
	
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), nResourceID);  

		int nBottomOrgWidth = bitmapOrg.getWidth();
		int nBottomOrgHeight = bitmapOrg.getHeight();

		float fScaleX = ((float)nDestWidth / nBottomOrgWidth);
		float fScaleY = ((float)nDestHeight / nBottomOrgHeight);

		Matrix  matrix= new Matrix(); 
		matrix.postScale( fScaleX, fScaleY ); 

		// The final true turns on bilinear filtering, so the scaled edges are smoothed.
		Bitmap bitmapLast = Bitmap.createBitmap( bitmapOrg, 
				0, 0, nBottomOrgWidth, nBottomOrgHeight, matrix, true); 

		BitmapDrawable bd= new BitmapDrawable(bitmapLast); 
			
		Btn.setBackgroundDrawable(bd);
	}
	
	/**
	 * Builds everything in a fixed order: settings and saved game, window flags, layout sizes,
	 * views, pieces, then listeners. The order matters: playingMapIndex and chessMap must be
	 * restored before pieces are placed, and perWidth and perHeight must be known before any piece
	 * is sized.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Eula.show(this);
		super.onCreate(savedInstanceState);

		// Settings come from the launching intent's extras when it has them, and the database is
		// still opened for the saved game, which onResume reads. With no extras, getExtras returns
		// null, the getBoolean call throws, and control falls through to the database branch; so
		// does a missing database, which that branch creates.
		try
		{
			Bundle bundle = getIntent().getExtras();
			needSound = bundle.getBoolean("isSoundOn");
			needVibrate = bundle.getBoolean("isVibrateOn");
			db =SQLiteDatabase.openDatabase(getDatabasePath("DateBase.db").getPath(),null,SQLiteDatabase.OPEN_READWRITE);
			
		}catch(Exception  e)
		{
			try
			{
				// Opens the existing database at the context's own database path, the file that
				// openOrCreateDatabase below creates. If the file or the table is missing, this
				// throws SQLiteException and the catch below creates them.
				db =SQLiteDatabase.openDatabase(getDatabasePath("DateBase.db").getPath(),null,SQLiteDatabase.OPEN_READWRITE);
				searchCursor = db.query("xxState_table", null, null, null, null, null, null);
				// The settings table holds one row. moveToFirst moves to it so columns 0–2
				// (selectApp, isSoundOn, isVibrateOn) can be read; any nonzero value means on.
				searchCursor.moveToFirst();
				selected_app = searchCursor.getInt(0);
				isSoundOn = (searchCursor.getInt(1) == 0)? false:true;
				isVibrateOn = (searchCursor.getInt(2) == 0)? false:true;
				searchCursor.close();
				needSound = isSoundOn;
				needVibrate = isVibrateOn;
				// Restores the stage, step counts, times and every grid, overwriting the built-in
				// chessMap before any piece is placed.
				readGameState();
			}catch(SQLiteException  e1)
			{
				// First run: creates the file and both tables, inserts default settings with sound
				// and vibration on, then saves the built-in starting position so later
				// readGameState calls find a row.
				db = this.openOrCreateDatabase("DateBase.db", MODE_PRIVATE, null);
				String sql = "create table xxState_table (selectApp integer primary key, isSoundOn integer, isVibrateOn integer);";
				db.execSQL(sql);
				selected_app = 0;
				isSoundOnInt = 1;
				isVibrateOnInt = 1;
				isSoundOn = true;
				isVibrateOn = true;
				needSound = isSoundOn;
				needVibrate = isVibrateOn;
				ContentValues cv = new ContentValues();
				cv.put("selectApp", selected_app);
				cv.put("isSoundOn", isSoundOnInt);
				cv.put("isVibrateOn", isVibrateOnInt);
				db.insert("xxState_table", null, cv);
				// gameState_table keeps a single row whose three text columns hold values
				// separated by '#'. The column order here is the order readGameState reads by
				// index.
				String sqlCreateStateTable = "create table gameState_table (playingMapIndex integer primary key, usedTimeStr string,moveStepStr string,chessMapStr string);";
				db.execSQL(sqlCreateStateTable);
				saveGameState();
			}
		}
		
		// Created once and reused. showPassedDialog only resets its title, message and button each
		// time.
		passDialog = new PassDialog(this);
		displayChessMap();
		// Window features must be requested before setContentView, which is why this call comes
		// ahead of the view construction below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		// Display size in pixels. ItemParaAllStyleInit multiplies its layout fractions by these.
		WindowHeight = getWindowManager().getDefaultDisplay().getHeight();
		WindowWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Every ItemSize must exist before ItemParaAllStyleInit assigns into it; the rows it
		// leaves unfilled keep zero fields.
		for( int i = 0; i < 3; i++)
			for( int j = 0; j < 11; j++)
				CurrItemPara[i][j] = new ItemSize();
		
		ItemParaAllStyleInit();

		SetCurrItemStyle(WindowWidth, WindowHeight);
		
		
		// Cell width comes from entry 10 and cell height from entry 9, so a piece spanning two
		// columns is exactly 2 * perWidth wide.
		perWidth = CurrItemPara[CurrStyle][LayoutItem.perWidth].mWidth;	
		perHeight = CurrItemPara[CurrStyle][LayoutItem.perHeight].mHeight;

		sysCalendar = Calendar.getInstance();


		
		// Root layout with absolute child positions. The frame, grid container, score panel, stage
		// panel and both buttons are placed at pixel coordinates taken from CurrItemPara.
		AbsoluteLayout mainLayout = new AbsoluteLayout(this);
		mainLayout.setId(1);
		mainLayout.setBackgroundResource(R.drawable.back);   
		setContentView(mainLayout);
		
		chessMapLayout = new AbsoluteLayout(this);

		AbsoluteLayout chessMapFrameLayout = new AbsoluteLayout(this);

		preBtn = new Button(this);
		nextBtn = new Button(this);

		AbsoluteLayout CurStepLayout = new AbsoluteLayout(this);
		timeStepLayout = new AbsoluteLayout(this);

		chessMapLayout.setId(2);
		timeStepLayout.setId(3);
		CurStepLayout.setId(6);
		chessMapFrameLayout.setId(7);

		AbsoluteLayout.LayoutParams  rlpChessMapFrame = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.ChessMapFrame].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.ChessMapFrame].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.ChessMapFrame].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.ChessMapFrame].yPos);

		// The grid container is WRAP_CONTENT, so the pieces placed inside it set its size; only
		// its top-left corner is fixed here.
		AbsoluteLayout.LayoutParams  rlpChessMap = new AbsoluteLayout.LayoutParams
				(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						CurrItemPara[CurrStyle][LayoutItem.ChessMapLayout].xPos, 
						CurrItemPara[CurrStyle][LayoutItem.ChessMapLayout].yPos);				

		AbsoluteLayout.LayoutParams  rlpTimeStep = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.TimeStep].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.TimeStep].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.TimeStep].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.TimeStep].yPos);

		AbsoluteLayout.LayoutParams  rlpPreStep = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.PreStep].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.PreStep].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.PreStep].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.PreStep].yPos);

		
		AbsoluteLayout.LayoutParams  rlpNextStep = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.NextStep].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.NextStep].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.NextStep].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.NextStep].yPos);
		
		AbsoluteLayout.LayoutParams  rlpCurrentStep = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				CurrItemPara[CurrStyle][LayoutItem.CurrentStep].xPos, 
			CurrItemPara[CurrStyle][LayoutItem.CurrentStep].yPos);
			
		// Children are added in drawing order, the frame first, so the grid container and its
		// pieces draw on top of it.
		chessMapFrameLayout.setBackgroundResource(R.drawable.frame);
		mainLayout.addView(chessMapFrameLayout, rlpChessMapFrame);
		mainLayout.addView(chessMapLayout, rlpChessMap);
		mainLayout.addView(timeStepLayout, rlpTimeStep);
		mainLayout.addView(CurStepLayout, rlpCurrentStep);
		CurStepLayout.setBackgroundResource(R.drawable.curstep);
		mainLayout.addView(preBtn, rlpPreStep);
		preBtn.setBackgroundResource(R.drawable.prestep);
		mainLayout.addView(nextBtn, rlpNextStep);
		nextBtn.setBackgroundResource(R.drawable.nextstep);
		
		// Pieces get ids 5–14 so that chessMap cells, which hold these ids, can be matched back to
		// chessBtn in chessMapInit and written by makeMapMove through getId.
		for (int i = 0; i < 10; i++) {
			chessBtn[i] = new ChessPiece(this);
			chessBtn[i].setId(i + 5);
			chessDown[i + 5] = false;
		}

		// The order matters. chessParaInit sets each piece's type for the current stage,
		// chessMapInit needs that type to fill the piece's cell coordinates, and chessLayoutInit
		// needs those coordinates to position it.
		chessParaInit(chessBtn, perWidth, perHeight);
		chessMapInit(chessBtn, chessMap[playingMapIndex]);
		chessLayoutInit(chessBtn, perWidth, perHeight,chessMapLayout);

		// Non-clickable background for the step counter, four cells wide and three quarters of a
		// cell high. SetButtonImage then replaces the resource background with a copy scaled to
		// exactly that size.
		Button backgroundBtn = new Button(this);
		backgroundBtn.setClickable(false);
		backgroundBtn.setWidth(perWidth * 4);
		backgroundBtn.setHeight(perHeight * 3 / 4);

		backgroundBtn.setId(20);
		backgroundBtn.setBackgroundResource(R.drawable.score);
		SetButtonImage(backgroundBtn, perWidth * 4, perHeight * 3 / 4, R.drawable.score);

		RelativeLayout.LayoutParams layoutParaBGB = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParaBGB.addRule(RelativeLayout.CENTER_VERTICAL);



		timeStepLayout.addView(backgroundBtn, layoutParaBGB);



		layoutParaChr = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.Chronometer].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.Chronometer].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.Chronometer].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.Chronometer].yPos);

		///配置游戏步数文本控件属性
		stepTV = new TextView(this);		
		// Shows the restored step count of the current stage, so a resumed game starts with its
		// saved count.
		stepString = String.valueOf(moveStep[playingMapIndex]);
		stepTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		stepTV.setText(stepString);
		stepTV.setGravity(Gravity.CENTER);
		
		AbsoluteLayout.LayoutParams layoutParaSTV = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.StepTextview].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.StepTextview].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.StepTextview].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.StepTextview].yPos);

		
		timeStepLayout.addView(stepTV, layoutParaSTV);

		
		
		preBtn.setSingleLine();
		preBtn.setHeight(perHeight / 2);

		preBtn.setSingleLine();
		nextBtn.setHeight(perHeight / 2);

		stageTV = new TextView(this);
		// Title of the restored stage, looked up through setName.
		stageString = getString(setName[playingMapIndex]);
		stageTV.setText(stageString);
		stageTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		stageTV.setWidth(perWidth * 2);
		stageTV.setHeight(perHeight / 2);
		stageTV.setGravity(Gravity.CENTER);
		AbsoluteLayout.LayoutParams layoutParaSGTV = new AbsoluteLayout.LayoutParams( 
				CurrItemPara[CurrStyle][LayoutItem.StageTextview].mWidth,
				CurrItemPara[CurrStyle][LayoutItem.StageTextview].mHeight,
				CurrItemPara[CurrStyle][LayoutItem.StageTextview].xPos, 
				CurrItemPara[CurrStyle][LayoutItem.StageTextview].yPos);

		CurStepLayout.addView(stageTV, layoutParaSGTV);

		// Computes the movement flags for the restored position; displayMovable only logs them.
		updateMovable(chessBtn, chessMap[playingMapIndex]);
		displayMovable(chessBtn);

        // Create a new MediaPlayer, released at once because the one below replaces it
		myMediaPlayer = new MediaPlayer();
		myMediaPlayer.release();
        // MediaPlayer.create returns a player already prepared with the slide sound, so
        // makeChessMove can call start() on it directly.
        myMediaPlayer = MediaPlayer.create(this, R.raw.slide);
	    myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	   
		btnStepTouch = new View.OnTouchListener()
		{
	        public boolean onTouch(View v, MotionEvent event) {            
	           int eventaction = event.getAction(); 
	           // Swaps to the pressed image on ACTION_DOWN and back on ACTION_UP; any other action
	           // leaves the current image in place.
	           if(v==preBtn)
	           {
	           	switch (eventaction) {
	        	case MotionEvent.ACTION_DOWN: 
	        		preBtn.setBackgroundResource(R.drawable.prestepb);
	        		break;
	        	case  MotionEvent.ACTION_UP:
	            	preBtn.setBackgroundResource(R.drawable.prestep);
	            	break;
	        	} 
	           }
	           else if(v==nextBtn)
	           {
	           	switch (eventaction) {
	        	case MotionEvent.ACTION_DOWN: 
	        		nextBtn.setBackgroundResource(R.drawable.nextstepb);
	        		break;
	        	case  MotionEvent.ACTION_UP:
	            	nextBtn.setBackgroundResource(R.drawable.nextstep);
	            	break;
	        	}          	
	           }

	           // Returning false leaves the event unconsumed, so the Button's own touch handling
	           // still runs and delivers the click to btnClick.
	           return false;
	        }             
		};
		
		
		// Handles a tap or a swipe on a piece. The first event of a gesture records the start
		// point. On ACTION_UP the flags are recomputed, a move is tried for a piece with only one
		// open direction, and otherwise the swipe direction is derived and applied. The win
		// position is then checked.
		btnTouch = new View.OnTouchListener()
		{
	        public boolean onTouch(View v, MotionEvent event) {            
	           int eventaction = event.getAction(); 
	           // Every event, including ACTION_MOVE, updates the latest point, so at ACTION_UP it
	           // holds the release position.
	           eventPointX=(int)event.getRawX();
	           eventPointY=(int)event.getRawY();
	           // Any touch on a piece starts timing; reloadSet and the menu handler clear the flag
	           // again.
	           if(isTiming == false)
	           	isTiming = true;
	           // isBtnDown stays true until ACTION_UP, so only the first event of a gesture
	           // records the start point.
	           if(isBtnDown == false)
	        	{
	        	  isBtnDown = true;
	        	  redrawStartX = eventPointX;
	        	  redrawStartY = eventPointY;
	  	          Log.v("HRD", "on down:eventPointX():" + eventPointX);
	  	          Log.v("HRD", "on down:eventPointY():" + eventPointY);
	        	}
	           switch (eventaction) {
	        	case  MotionEvent.ACTION_UP:
		        	// Flags are recomputed from the grid on every release because the previous
		        	// move may have changed the neighbours. resetMovable must come first, since
		        	// updateMovable can only clear flags.
		        	resetMovable(chessBtn);
		            updateMovable(chessBtn, chessMap[playingMapIndex]);
		        	// Tries the single-direction move first. If it moves the piece, it sets
		        	// isOneTouchMoved and the swipe logic below is skipped for this release.
		        	oneTouchMove((ChessPiece)v);
		        	isBtnDown = false;
		        	if (isOneTouchMoved)
		        	  isOneTouchMoved = false;
		        	else
		        	{
				       	 Log.v("HRD", "i still got here!!!:");
				         // A release at exactly the start point is ignored, so a plain tap on a
				         // piece with two or more open directions does nothing.
				         redrawEndX = eventPointX;
				         redrawEndY = eventPointY;
				         // 没有滑动时不处理
				         if (((redrawEndX - redrawStartX)==0) && 
				        		 ((redrawEndY - redrawStartY) == 0)) 
				        	 break;

		        		 // The larger axis wins, and a tie counts as horizontal. A drag from (100,
		        		 // 300) to (40, 330) has |dx| 60 ≥ |dy| 30 with dx negative, giving
		        		 // direction 1 (left). A drag from (100, 300) to (110, 380) has the larger
		        		 // |dy| of 80 with dy positive, giving direction 4 (down).
		        		 if(Math.abs(redrawEndX - redrawStartX) >= Math.abs(redrawEndY - redrawStartY))
		        		 {
		        	 		if (redrawEndX < redrawStartX)
		        	 			moveDirection = 1;

		        	 		else 
		        	 			moveDirection = 3;      

		        		 }
		        		 else
		        		 {
		        			 if (redrawEndY < redrawStartY)
		        				 moveDirection = 2;        
		        			 else
		        				 moveDirection = 4;   
		        		 }
	            			 
		        	    // Flags are recomputed again just before the move. makeChessMove and
		        	    // makeMapMove both check the same flag, so the view shift and the grid
		        	    // update either both happen or neither does.
		        	    resetMovable(chessBtn);
		        		updateMovable(chessBtn,  chessMap[playingMapIndex]);
			        	makeChessMove((ChessPiece)v, moveDirection);    	
			        	
			        	// The counter text is set between the two calls because the count is
			        	// raised inside makeChessMove.
			        	stepString = String.valueOf(moveStep[playingMapIndex]);
		        		stepTV.setText(stepString);
		        						         
		        		// The grid update also shifts the piece's chessPoint coordinates, which
		        		// the updateMovable call after it relies on.
		        		makeMapMove((ChessPiece)v, chessMap[playingMapIndex], moveDirection);       
		        		
		        		resetMovable(chessBtn);
		        		updateMovable(chessBtn,  chessMap[playingMapIndex]);
		        		displayMovable(chessBtn);
			   	     	   		
			        	Log.v("HRD", "on up:eventPointX():" + eventPointX);
			        	Log.v("HRD", "on up:eventPointY():" + eventPointY);
			        	// Reset so the next gesture starts from fresh values.
			        	redrawStartX = 0;
			        	redrawStartY = 0;
			        	redrawEndX = 0;
			        	redrawEndY = 0;

		        	}

	            	// Win check on every release. The 2x2 piece (chessBtn[1]) has its top-left
	            	// cell at row 3, column 1, so it covers rows 3–4 and columns 1–2, the bottom
	            	// centre. Throughout this class xPos is the row and yPos the column.
	            	if ((chessBtn[1].chessPoint[0].xPos==3) && (chessBtn[1].chessPoint[0].yPos ==1))
	            	{
	            		showPassedDialog();
	            	}
	            	break;
	        	} 
	           
	           
	           // Returning false lets the piece view's own onTouchEvent run as well.
	           return false;
	        }             
		};
		
		// Steps between stages, limited to 0–17. The grid of the stage being left stays as it is
		// in chessMap, so coming back shows the position where the player stopped.
		btnClick = new View.OnClickListener(){
			public void onClick(View v)
			{
				if (v==preBtn)
				{
					if (playingMapIndex > 0)
					{
						playingMapIndex--;
						reloadSet(chessBtn, playingMapIndex);
					}
				}
				else if (v==nextBtn)
				{
					if (playingMapIndex < 17)
					{
						playingMapIndex++;
						reloadSet(chessBtn, playingMapIndex);
					}
				}			
			}
		}; 
		
		// Both buttons share one click listener and one touch listener, which tell them apart by
		// object identity.
		preBtn.setOnClickListener(btnClick);
		nextBtn.setOnClickListener(btnClick);
		//踏
		preBtn.setOnTouchListener(btnStepTouch);
		nextBtn.setOnTouchListener(btnStepTouch);

		//棋子触摸
		for (int i = 0; i < 10; i++) 
		   chessBtn[i].setOnTouchListener(btnTouch);
		

	}

	
	
	/**
	 * Always selects style 0, whatever the window size; the parameters are not read.
	 */
	private void SetCurrItemStyle(int windowWidth, int windowHeight)
	{
		CurrStyle = GameLayout.m480and854;
	}


	/**
	 * Fills style 0 with rectangles that are fixed fractions of WindowWidth and WindowHeight,
	 * truncated to int, so the layout scales with the display. It must run after WindowWidth and
	 * WindowHeight are set and after every ItemSize is allocated.
	 */
	private void ItemParaAllStyleInit()
	{
		//chessMapFrame 
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapFrame].mWidth = (int)(0.97916666666666666666666666666667 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapFrame].mHeight = (int)(0.7049180327868852459016393442623 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapFrame].xPos = (int)(0.010416666666666666666666666666667 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapFrame].yPos = (int)(0.18969555035128805620608899297424 * WindowHeight);

		// The grid container entry needs only its origin, because the container wraps its pieces.
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapLayout].mWidth = 0;
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapLayout].mHeight = 0;
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapLayout].xPos = (int)(0.041666666666666666666666666666667 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.ChessMapLayout].yPos = (int)(0.22014051522248243559718969555035 * WindowHeight);

		//TimeStep 
		CurrItemPara[GameLayout.m480and854][LayoutItem.TimeStep].mWidth = (int)(0.98125 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.TimeStep].mHeight = (int)(0.1405152224824356 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.TimeStep].xPos = (int)(0.083333333333333333333333333333333 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.TimeStep].yPos = (int)(0.8817330210772834 * WindowHeight);

		//PreStep 
		CurrItemPara[GameLayout.m480and854][LayoutItem.PreStep].mWidth = (int)(0.24375 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.PreStep].mHeight = (int)(0.058548009367681498829039812646370 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.PreStep].xPos = (int)(0.047916666666666666666666666666667 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.PreStep].yPos = (int)(0.117096018735363 * WindowHeight);

		//NextStep 
		CurrItemPara[GameLayout.m480and854][LayoutItem.NextStep].mWidth = (int)(0.24375 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.NextStep].mHeight = (int)(0.058548009367681498829039812646370 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.NextStep].xPos = (int)(0.70833333333333333333333333333333 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.NextStep].yPos = (int)(0.117096018735363 * WindowHeight);

		//CurrentStep 
		CurrItemPara[GameLayout.m480and854][LayoutItem.CurrentStep].mWidth = 0;
		// The stage panel is wrap-content too, so only its vertical offset is used.
		CurrItemPara[GameLayout.m480and854][LayoutItem.CurrentStep].mHeight = 0;
		CurrItemPara[GameLayout.m480and854][LayoutItem.CurrentStep].xPos = 0;
		CurrItemPara[GameLayout.m480and854][LayoutItem.CurrentStep].yPos = (int)(0.03161592505854801 * WindowHeight);

		//Chronometer 
		CurrItemPara[GameLayout.m480and854][LayoutItem.Chronometer].mWidth = (int)(0.10208333333333333 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.Chronometer].mHeight = (int)(0.03981264637002341920374707259953460 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.Chronometer].xPos = (int)(0.22083333333333333 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.Chronometer].yPos = (int)(0.03278688524590164 * WindowHeight);

		//StepTextview 
		CurrItemPara[GameLayout.m480and854][LayoutItem.StepTextview].mWidth = (int)(0.16666666666666666666666666666667 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StepTextview].mHeight = (int)(0.039812646370023419203747072599346 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StepTextview].xPos = (int)(0.32500000000000 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StepTextview].yPos = (int)(0.025761124121779859484777517564527 * WindowHeight);

		//StageTextview 
		CurrItemPara[GameLayout.m480and854][LayoutItem.StageTextview].mWidth = (int)(0.5000000000000 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StageTextview].mHeight = (int)(0.046838407494145200 * WindowHeight);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StageTextview].xPos = (int)(0.25 * WindowWidth);
		CurrItemPara[GameLayout.m480and854][LayoutItem.StageTextview].yPos = (int)(0.00468384074941452 * WindowHeight);

		//perWidth 
		CurrItemPara[GameLayout.m480and854][LayoutItem.perWidth].mWidth = (int)(0.22916666666666666 * WindowWidth);
		//perHeight 
		CurrItemPara[GameLayout.m480and854][LayoutItem.perHeight].mHeight = (int)(0.1288056206088993 * WindowHeight);
	}

	
	//保存游戏
		private void saveGameState()
		{
			// Serializes the whole game into one row: 18 step counts, 18 time values and 18 × 5 ×
			// 4 = 360 grid cells, each value followed by '#'. For example, step counts 3, 0, 0, …
			// become "3#0#0#…". The grid is written stage by stage, row by row and column by
			// column, the same order readGameState uses to refill it.
			String moveStepStr = new String();
			String usedTimeStr = new String();
			String chessMapStr = new String();
			for(int i=0;i<18;i++)
			{
				moveStepStr += (String.valueOf(moveStep[i]) + "#");
				usedTimeStr += (String.valueOf(usedTime[i]) + "#");
			}
			//将map记录拼接为Str
			for(int i=0;i<18;i++)
			{
				for(int j=0;j<5;j++)
				{
					for(int k=0;k<4;k++)
					{
						chessMapStr += (String.valueOf(chessMap[i][j][k]) + "#");
					}
				}
			}

			ContentValues cv = new ContentValues();
			cv.put("playingMapIndex", playingMapIndex);
			cv.put("usedTimeStr", usedTimeStr);
			cv.put("moveStepStr", moveStepStr);
			cv.put("chessMapStr", chessMapStr);
			// Deleting and then inserting keeps exactly one row in the table, which readGameState
			// reads with moveToFirst. db must already be open when this runs.
			db.delete("gameState_table", null, null);
			db.insert("gameState_table", null, cv);

		}
		
		//读取游戏
		private void readGameState()
		{
			// Reloads the single saved row, reading columns by position in table order: 0 is the
			// stage index, 1 the times, 2 the step counts and 3 the grid cells. The row must
			// exist; the first-run branches save one before any read.
			restoreCursor = db.query("gameState_table", null, null, null, null, null, null);
			restoreCursor.moveToFirst();
			playingMapIndex = restoreCursor.getInt(0);
			
			String usedTimeStr = restoreCursor.getString(1);
			String moveStepStr = restoreCursor.getString(2);
			String chessMapStr = restoreCursor.getString(3);
			restoreCursor.close();
			// String.split drops the trailing empty string left by the final '#', so each array
			// has as many entries as values written: 18, 18 and 360.
			String[] usedTimeStrArray = usedTimeStr.split("#");
			String[] moveStepStrArray = moveStepStr.split("#");
			String[] chessMapStrArray = chessMapStr.split("#");
			for(int i=0;i<18;i++)
			{
				moveStep[i] = Integer.parseInt(moveStepStrArray[i]);
				usedTime[i] = Integer.parseInt(usedTimeStrArray[i]);
			}
			// loopValue walks the flat cell list in the same stage, row, column order that
			// saveGameState wrote, so entry 20 is stage 1, row 0, column 0.
			int loopValue = 0;
			for(int i=0;i<18;i++)
			{
				for(int j=0;j<5;j++)
				{
					for(int k=0;k<4;k++)
					{
						chessMap[i][j][k]=Integer.parseInt(chessMapStrArray[loopValue++]);
					}
				}
			}
	}
		
		//方框手指移动
		public void  oneTouchMove(ChessPiece  oneMovechessBtn)
		{
			// Moves a piece without a swipe when exactly one of its four flags is set. The first
			// set flag picks the branch, and that branch requires the other three flags to be
			// clear. In stage 0 the small piece id 13 at row 4, column 0 is blocked left, up and
			// down but has an empty cell to its right, so a tap moves it right. Callers must
			// refresh the flags first.
			int oneMoveDirection = 0;
			if (oneMovechessBtn.canMoveLeft)
			{
				if ((!oneMovechessBtn.canMoveUp) && (!oneMovechessBtn.canMoveRight) && (!oneMovechessBtn.canMoveDown)) 
					oneMoveDirection =1;
			}
			else if (oneMovechessBtn.canMoveUp)
			{
				if ((!oneMovechessBtn.canMoveLeft) && (!oneMovechessBtn.canMoveRight) && (!oneMovechessBtn.canMoveDown)) 
					oneMoveDirection =2;
			}
			else if (oneMovechessBtn.canMoveRight)
			{
				if ((!oneMovechessBtn.canMoveLeft) && (!oneMovechessBtn.canMoveUp) && (!oneMovechessBtn.canMoveDown)) 
					oneMoveDirection =3;
			}
			else if (oneMovechessBtn.canMoveDown)
			{
				if ((!oneMovechessBtn.canMoveLeft) && (!oneMovechessBtn.canMoveUp) && (!oneMovechessBtn.canMoveRight)) 
					oneMoveDirection =4;
			}
			
		    // Same sequence as a swipe move: view shift and step count, counter text, grid update,
		    // then fresh flags. isOneTouchMoved tells the touch handler not to treat the release
		    // as a swipe as well.
		    if (oneMoveDirection!=0)
		    {
		    	isOneTouchMoved = true;
		 	    makeChessMove(oneMovechessBtn, oneMoveDirection);
				 stepString = String.valueOf(moveStep[playingMapIndex]);
				 stepTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				 stepTV.setText(stepString);    
		       makeMapMove(oneMovechessBtn, chessMap[playingMapIndex], oneMoveDirection);       
		    	resetMovable(chessBtn);
		    	updateMovable(chessBtn,  chessMap[playingMapIndex]);
		    } 
			
		}
	 /**
	  * Debug logging of one stage-0 cell from both grids, showing whether the live grid differs
	  * from the starting one.
	  */
	 public  void displayChessMap()
	 {
		 Log.v("HRD", "chessMapOrig[0][4][3]:" + chessMapOrig[0][4][3]);
	     Log.v("HRD", "chessMap[0][4][3]:" + chessMap[0][4][3]);
	 }
	 public PassDialog passDialog;
	 /**
	  * Shows the stage-cleared dialog with the step count taken from stepString, as it was
	  * displayed when the win was detected. Confirming restarts the same stage from chessMapOrig
	  * with a count of 0, since the live grid still holds the solved position.
	  */
	 public void showPassedDialog()
	 {

	        String passedMsg = getString(R.string.used_step_text)+ "  " + stepString;
	        usedTime[playingMapIndex]=0;
	        passDialog. setTitle(R.string.pass_dialog_title);
	        passDialog. setMessage(passedMsg);
	        // setButton on the reused dialog replaces the earlier listener, so only one restart
	        // handler is attached.
	        passDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_ok_text), //点OK
                    new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
    		moveStep[playingMapIndex] =0;
    		for(int j=0;j<5;j++)
    		    for(int k=0;k<4;k++)  	    		
                	chessMap[playingMapIndex][j][k]=chessMapOrig[playingMapIndex][j][k];
    		
    		reloadSet(chessBtn, playingMapIndex);
        }
        })	;



	        passDialog.show();

	 }
	 
	 /**
	  * Informational dialog; its OK button only closes it.
	  */
	 public void showAboutDialog()
	 {
	        new AlertDialog.Builder(this)
	        .setTitle(R.string.about_dialog_title)
	        .setMessage(str_about_dialog)
	        .setPositiveButton(R.string.btn_ok_text, new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {}
	        })
	        .show();
	        
	 }

	 /**
	  * Confirms quitting. OK finishes the activity, whose onPause and onDestroy then save the
	  * game.
	  */
	 public void showQuitDialog()
	 {
	        // 创建退出对话框
	        new AlertDialog.Builder(this)
	                .setTitle(R.string.quit_dialog_title)
	                .setMessage(R.string.quit_dialog_text)
	                .setPositiveButton(R.string.btn_ok_text, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        finish();
	                    }
	                })
	                .setNegativeButton(R.string.btn_cancel_text, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                })
	                .show();
	    }
	 /**
	  * Help dialog with a single OK button that only closes it.
	  */
	 public void showHelpDialog()
	 {
		 new AlertDialog.Builder(this)
	        .setTitle(R.string.help_dialog_title)
	        .setMessage(R.string.help_dialog_text)
	        .setPositiveButton(R.string.btn_ok_text, new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {}
	        })
	        .show();
	 }
	 /**
	  * AlertDialog subclass, so the back key can be caught while the stage-cleared dialog is
	  * showing. Back restarts the stage exactly as the OK button does, so the solved position is
	  * not left on the board.
	  */
	 class PassDialog extends AlertDialog { 
     protected PassDialog(Context context) { 
         super(context); 
     }

     @Override 
     public boolean onKeyDown(int keyCode, KeyEvent event) { 
         // Only the back key is handled here; the method returns false for every key, back
         // included.
         switch (keyCode) {
             case KeyEvent.KEYCODE_BACK: 
            	moveStep[playingMapIndex] =0;
        		for(int j=0;j<5;j++)
        		    for(int k=0;k<4;k++)  	    		
                    	chessMap[playingMapIndex][j][k]=chessMapOrig[playingMapIndex][j][k];
        		
        		reloadSet(chessBtn, playingMapIndex);
        		super.onKeyUp(keyCode, event);
        		dismiss();
         }
         return false; 
     } 
    }
	 /**
	  * On the home key: if the stage-cleared dialog is open, it is closed and the stage restarted
	  * before saving, so the solved grid is not persisted; the game state is then saved.
	  */
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_HOME) {
				if (passDialog.isShowing())
				{
					passDialog.dismiss();
					moveStep[playingMapIndex] =0;
					for(int j=0;j<5;j++)
					    for(int k=0;k<4;k++)  	    		
		            	   chessMap[playingMapIndex][j][k]=chessMapOrig[playingMapIndex][j][k];
					
					reloadSet(chessBtn, playingMapIndex);
					saveGameState();
					isSaved = true;
				}
				if (isSaved == false)
				{
		 		    saveGameState();
				    isSaved = true;
				}

				 saveGameState();			 

			    super.onKeyUp(keyCode, event);
			    
			}   
		        return false;
		    }
	 
	 //重新设置棋盘
	private void showRestartDialog()
	{
		 // Asks before discarding progress. OK sets the step count to 0, copies the stage's
		 // starting grid back and redraws; Cancel changes nothing.
		 new AlertDialog.Builder(this)
	        .setTitle(R.string.restart_dialog_title)
	        .setMessage(R.string.restart_dialog_text)
	        .setPositiveButton(R.string.btn_ok_text, new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
		    		moveStep[playingMapIndex] =0;
		    		for(int j=0;j<5;j++)
		    		    for(int k=0;k<4;k++)  	    		
		                	chessMap[playingMapIndex][j][k]=chessMapOrig[playingMapIndex][j][k];
		    		
		    		reloadSet(chessBtn, playingMapIndex);
	        }
	        })
	        .setNegativeButton(R.string.btn_cancel_text, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        })
	        .show();
	}

	/**
	 * Redraws the board for playingMapIndex, read from the field; the playingIndex argument is not
	 * consulted, so callers must set the field first. Pieces get their types again, are placed
	 * from the live grid and are added back, and the step counter, stage title and timing flag are
	 * reset to match the stage.
	 */
	public void reloadSet(ChessPiece[] chessBtn,int playingIndex)
	{
		displayChessMap();
		chessParaInit(chessBtn, perWidth, perHeight);
		chessMapInit(chessBtn, chessMap[playingMapIndex]);
    	
		// Pieces must be detached before chessLayoutInit adds them again, because adding a view
		// that already has a parent throws IllegalStateException.
		chessMapLayout.removeAllViews();


		chessLayoutInit(chessBtn, perWidth, perHeight,chessMapLayout);
    		
		stepString = String.valueOf(moveStep[playingMapIndex]);
		stepTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		stepTV.setText(stepString);  
   			
		// Timing restarts only on the next touch of a piece.
		isTiming = false;
 
		stageString = getString(setName[playingMapIndex]);
		stageTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		stageTV.setText(stageString);
	}

	/**
	 * Clears a direction flag when the piece would leave the grid or when a cell it would enter is
	 * not 0. It never sets flags, so it must follow resetMovable. Rows run 0–4 and columns 0–3.
	 * Each bounds test comes first, so the short-circuit || skips the array read that would
	 * otherwise be out of range.
	 */
	public void  updateMovable(ChessPiece[] chessBtn, int[][] chessMap)
	{
		for (int i = 0; i < 10; i++) {
		
		      switch(chessBtn[i].chessType)
		      {
		      
		         // For the 2x2 piece, point 0 is top-left, 1 top-right, 2 bottom-left and 3
		         // bottom-right; each direction checks the two cells along the leading edge. In
		         // stage 0 the piece sits at rows 0–1, columns 1–2: up leaves the grid, left meets
		         // 5, right meets 7 and down meets 9, so it cannot move.
		         case 1: //大正方
		              if ((chessBtn[i].chessPoint[0].yPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos-1] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[2].xPos][chessBtn[i].chessPoint[2].yPos-1] != 0))
		                 chessBtn[i].canMoveLeft = false;

		              if ((chessBtn[i].chessPoint[0].xPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos-1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[1].xPos-1][chessBtn[i].chessPoint[1].yPos] != 0))
		                 chessBtn[i].canMoveUp = false;

		              if ((chessBtn[i].chessPoint[1].yPos+1 > 3) ||
		                    (chessMap[chessBtn[i].chessPoint[1].xPos][chessBtn[i].chessPoint[1].yPos+1] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[3].xPos][chessBtn[i].chessPoint[3].yPos+1] != 0))
		                 chessBtn[i].canMoveRight = false;

		              if ((chessBtn[i].chessPoint[2].xPos+1 > 4) ||
		                    (chessMap[chessBtn[i].chessPoint[2].xPos+1][chessBtn[i].chessPoint[2].yPos] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[3].xPos+1][chessBtn[i].chessPoint[3].yPos] != 0))
		                 chessBtn[i].canMoveDown = false;
		              break;
		         // Vertical piece: point 0 is the top cell and point 1 the bottom. Left and right
		         // check both cells beside it, up checks above the top cell and down checks below
		         // the bottom cell.
		         case 2: //竖
		              if ((chessBtn[i].chessPoint[0].yPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos-1] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[1].xPos][chessBtn[i].chessPoint[1].yPos-1] != 0))
		                 chessBtn[i].canMoveLeft = false;

		              if ((chessBtn[i].chessPoint[0].xPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos-1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 )
		                 chessBtn[i].canMoveUp = false;

		              if ((chessBtn[i].chessPoint[1].yPos+1 > 3) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos+1] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[1].xPos][chessBtn[i].chessPoint[1].yPos+1] != 0))
		                 chessBtn[i].canMoveRight = false;

		              if ((chessBtn[i].chessPoint[1].xPos+1 > 4) ||
		                    (chessMap[chessBtn[i].chessPoint[1].xPos+1][chessBtn[i].chessPoint[1].yPos] != 0)
		                 )
		                 chessBtn[i].canMoveDown = false;
		              break;
		         // Horizontal piece: point 0 is the left cell and point 1 the right. Up and down
		         // check both cells; left and right check only the end cell.
		         case 3: //横
		              if ((chessBtn[i].chessPoint[0].yPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos-1] != 0)
		                 )
		                 chessBtn[i].canMoveLeft = false;

		              if ((chessBtn[i].chessPoint[0].xPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos-1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[1].xPos-1][chessBtn[i].chessPoint[1].yPos] != 0))
		                 chessBtn[i].canMoveUp = false;

		              if ((chessBtn[i].chessPoint[1].yPos+1 > 3) ||
		                    (chessMap[chessBtn[i].chessPoint[1].xPos][chessBtn[i].chessPoint[1].yPos+1] != 0)
		                 )
		                 chessBtn[i].canMoveRight = false;

		              if ((chessBtn[i].chessPoint[0].xPos + 1 > 4) ||
		                    ((chessMap[chessBtn[i].chessPoint[0].xPos+1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 || (chessMap[chessBtn[i].chessPoint[1].xPos+1][chessBtn[i].chessPoint[1].yPos] != 0)))
		                 chessBtn[i].canMoveDown = false;
		              break;
		         // Single-cell piece: each direction checks the one neighbouring cell.
		         case 4: //小方
		              if ((chessBtn[i].chessPoint[0].yPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos-1] != 0)
		                 )
		                 chessBtn[i].canMoveLeft = false;

		              if ((chessBtn[i].chessPoint[0].xPos-1 < 0) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos-1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 )
		                 chessBtn[i].canMoveUp = false;

		              if ((chessBtn[i].chessPoint[0].yPos+1 > 3) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos][chessBtn[i].chessPoint[0].yPos+1] != 0)
		                 )
		                 chessBtn[i].canMoveRight = false;

		              if ((chessBtn[i].chessPoint[0].xPos+1 > 4) ||
		                    (chessMap[chessBtn[i].chessPoint[0].xPos+1][chessBtn[i].chessPoint[0].yPos] != 0)
		                 )
		                 chessBtn[i].canMoveDown = false;
		              break;		          
		               
		      }
		   }
	 }

	/**
	 * Moves a piece one cell in the grid when its flag for that direction is set. The trailing
	 * cells become 0, the cells ahead get the piece's view id, and then its chessPoint coordinates
	 * shift. Example: id 13 at row 4, column 0 moving right clears [4][0], writes 13 into [4][1],
	 * and its column becomes 1. The caller passes the current stage's grid.
	 */
	public void  makeMapMove(ChessPiece  chessBtn, int[][] chessMap, int moveDirection)
	{
		   switch (moveDirection) {        
	        case  1:      
	        	if ((chessBtn.canMoveLeft) ) 
	        	{
		              switch(chessBtn.chessType)
		              {
		                    case 1: 
		                    	// The 2x2 piece moving left empties its right column and fills the
		                    	// column to its left; its left cells keep the id as the new right
		                    	// half.
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[3].xPos][chessBtn.chessPoint[3].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos - 1] = chessBtn.getId();
		                    	chessMap[chessBtn.chessPoint[2].xPos][chessBtn.chessPoint[2].yPos - 1] = chessBtn.getId();
		                    	for (int i = 0; i < 4; i++) 
		                    		chessBtn.chessPoint[i].yPos--;

		                    	break;
		                    case 2: 
		                    	// A vertical piece moving sideways leaves both of its cells, so
		                    	// both are cleared and both new cells are written.
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos - 1] = chessBtn.getId();
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos - 1] = chessBtn.getId();
		                    	for (int i = 0; i < 2; i++) 
		                    		chessBtn.chessPoint[i].yPos--;
	
		                    	break;
		                    case 3: 
		                    	// A horizontal piece moving left clears only its right cell; its
		                    	// left cell stays occupied as the new right half.
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos - 1] = chessBtn.getId();
		                    	for (int i = 0; i < 2; i++) 
		                    		chessBtn.chessPoint[i].yPos--;
	
		                    	break;
		                    case 4: 
		                    	Log.v("HRD", "makeMapMove: chessType:" + chessBtn.chessType + "moveDirection:" + moveDirection);
		                    	Log.v("HRD", "Before:xPos:" + chessBtn.chessPoint[0].xPos);
		                    	Log.v("HRD", "Before:yPos:" + chessBtn.chessPoint[0].yPos);

	                    	    chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		            	    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos - 1] = chessBtn.getId();
		                    	for (int i = 0; i < 1; i++) 
		                    		chessBtn.chessPoint[i].yPos--;
		                    	Log.v("HRD", "After:xPos:" + chessBtn.chessPoint[0].xPos);
		                    	Log.v("HRD", "After:yPos:" + chessBtn.chessPoint[0].yPos);

		                    	break; 
		               
		             }
	
	              
	            
	        	}
	        	break;
	        case  2:      
	        	if ((chessBtn.canMoveUp) ) {
	        	
	              switch(chessBtn.chessType)
	              {
	                    case 1: 
	                    	chessMap[chessBtn.chessPoint[2].xPos][chessBtn.chessPoint[2].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[3].xPos][chessBtn.chessPoint[3].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos - 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
	                    	chessMap[chessBtn.chessPoint[1].xPos - 1][chessBtn.chessPoint[1].yPos] = chessBtn.getId();
	                    	for (int i = 0; i < 4; i++) 
	                    		chessBtn.chessPoint[i].xPos--;
 
	                    	break;
	                    case 2: 
	                    	// A vertical piece moving up clears its bottom cell and fills the cell
	                    	// above its top.
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos - 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
	                    	for (int i = 0; i < 2; i++) 
	                    		chessBtn.chessPoint[i].xPos--;
	
	                    	break;
	                    case 3: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos - 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
	                    	chessMap[chessBtn.chessPoint[1].xPos - 1][chessBtn.chessPoint[1].yPos] = chessBtn.getId();
	                    	for (int i = 0; i < 2; i++) 
	                    		chessBtn.chessPoint[i].xPos--;

	                    	break;
	                    case 4: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos - 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
	                    	for (int i = 0; i < 1; i++) 
	                    		chessBtn.chessPoint[i].xPos--;

	                    	break;
	              }
	              
	              
	            	
	        	}
	        	break;

	        case  3:    
	        	if ((chessBtn.canMoveRight) ) {  
	              switch(chessBtn.chessType)
	              {
	                    case 1: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[2].xPos][chessBtn.chessPoint[2].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos + 1] = chessBtn.getId();
	                    	chessMap[chessBtn.chessPoint[3].xPos][chessBtn.chessPoint[3].yPos + 1] = chessBtn.getId();
	                    	for (int i = 0; i < 4; i++) 
	                    		chessBtn.chessPoint[i].yPos++;
	                    	
	                    	break;
	                    case 2: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos + 1] = chessBtn.getId();
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos + 1] = chessBtn.getId();
	                    	for (int i = 0; i < 2; i++) 
	                    		chessBtn.chessPoint[i].yPos++;
	                    	break;
	                    case 3: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos + 1] = chessBtn.getId();
	                    	for (int i = 0; i < 2; i++) 
	                    		chessBtn.chessPoint[i].yPos++;
	                    	break;
	                    case 4: 
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
	                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos+1] = chessBtn.getId();
	                    	for (int i = 0; i < 1; i++) 
	                    		chessBtn.chessPoint[i].yPos++;
	                    	break;
	              
	             }
	            	
	        	}
	        	break;
	        case  4:
	        	if ((chessBtn.canMoveDown) ) {
		              switch(chessBtn.chessType)
		              {
		                    case 1: 
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[2].xPos + 1][chessBtn.chessPoint[2].yPos] = chessBtn.getId();
		                    	chessMap[chessBtn.chessPoint[3].xPos + 1][chessBtn.chessPoint[3].yPos] = chessBtn.getId();
		                    	for (int i = 0; i < 4; i++) 
		                    		chessBtn.chessPoint[i].xPos++;
		                    	
		                    	break;
		                    case 2: 
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[1].xPos + 1][chessBtn.chessPoint[1].yPos] = chessBtn.getId();
		                    	for (int i = 0; i < 2; i++) 
		                    		chessBtn.chessPoint[i].xPos++;
		                    	break;
		                    case 3: 
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[1].xPos][chessBtn.chessPoint[1].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos + 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
		                    	chessMap[chessBtn.chessPoint[1].xPos + 1][chessBtn.chessPoint[1].yPos] = chessBtn.getId();
		                    	for (int i = 0; i < 2; i++) 
		                    		chessBtn.chessPoint[i].xPos++;
		                    	break;
		                    case 4: 
		                    	chessMap[chessBtn.chessPoint[0].xPos][chessBtn.chessPoint[0].yPos] = 0;
		                    	chessMap[chessBtn.chessPoint[0].xPos + 1][chessBtn.chessPoint[0].yPos] = chessBtn.getId();
		                    	for (int i = 0; i < 1; i++) 
		                    		chessBtn.chessPoint[i].xPos++;

		                    	break;
		             }      	
	
		    		                 
	        	} 
	        	break;                
	    }
	}
	   

	/**
	 * Counts the step, plays the sound and vibration, and shifts the piece view by exactly one
	 * cell when its flag for the direction allows it. The shift comes from the view's own size: a
	 * piece two cells wide moves by getWidth()/2, a piece one cell wide by getWidth(), and the
	 * same holds vertically. It changes only the view; makeMapMove must be called with the same
	 * direction to keep the grid in step.
	 */
	public void  makeChessMove(ChessPiece  chessBtn, int moveDirection)
	{	
		Log.v("HRD", "Enter makeChessMove:moveDirection=" + moveDirection);
		Log.v("HRD", "Enter makeChessMove:chessBtn.id=" + chessBtn.getId());
		   switch (moveDirection) {       
	        case  1:      
	        	if ((chessBtn.canMoveLeft) ) {
	        	// The count rises only for an allowed move, so a blocked swipe costs no step.
	        	moveStep[playingMapIndex]++;

				 if (needSound)
				 {
		             myMediaPlayer.start();
				 }
				 
				 if (needVibrate)
				 {
		             myVibrator.vibrate(500);    
				 }
	              switch(chessBtn.chessType)
	              {
	                    case 1: 
							// Types 1 and 3 are two cells wide, so half the width is one cell: a
							// 220-pixel-wide piece at left 110 ends up spanning 0 to 220. Types 2
							// and 4 are one cell wide and move by their full width.
							chessBtn.layout(chessBtn.getLeft() - chessBtn.getWidth() / 2, chessBtn.getTop() , 
							chessBtn.getLeft() + chessBtn.getWidth() / 2, chessBtn.getTop() + chessBtn.getHeight());
	                    	break;
	                    case 2: 
							chessBtn.layout(chessBtn.getLeft() - chessBtn.getWidth() , chessBtn.getTop() , 
							chessBtn.getLeft()  , chessBtn.getTop() + chessBtn.getHeight());
							break;
	                    case 3: 
							chessBtn.layout(chessBtn.getLeft() - chessBtn.getWidth() / 2, chessBtn.getTop() , 
							chessBtn.getLeft() + chessBtn.getWidth() / 2, chessBtn.getTop() + chessBtn.getHeight());
	                    	break;
	                    case 4: 
							chessBtn.layout(chessBtn.getLeft() - chessBtn.getWidth() , chessBtn.getTop() , 
								chessBtn.getLeft(), chessBtn.getTop() + chessBtn.getHeight());
							break;
	              }
	              
	              
	            	
	        	}
	        	break;
	        case  2:      
	        	if ((chessBtn.canMoveUp) ) {
	        	moveStep[playingMapIndex]++;

				 if (needSound)
				 {
		             myMediaPlayer.start();
				 }
				 
				 if (needVibrate)
				 {
		             myVibrator.vibrate(500);    
				 }
				  
	              switch(chessBtn.chessType)
	              {
	                    case 1: 
							// Types 1 and 2 are two cells tall, so they move up by half their
							// height; types 3 and 4 are one cell tall and move by their full
							// height.
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() - chessBtn.getHeight() / 2, 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() + chessBtn.getHeight() / 2);
	                    	break;
	                    case 2: 
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() - chessBtn.getHeight() / 2, 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() + chessBtn.getHeight() / 2);
	                    	break;
	                    case 3: 
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() - chessBtn.getHeight() , 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop());
							break;
	                    case 4: 
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() - chessBtn.getHeight() , 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop());
							break;
	              }
	            	
	        	}
	        	break;
	        case  3:      
	        	if ((chessBtn.canMoveRight) ) {
	    		 moveStep[playingMapIndex]++;

				 if (needSound)
				 {
		             myMediaPlayer.start();
				 }
				 
				 if (needVibrate)
				 {
		             myVibrator.vibrate(500);    
				 }
				  
	              switch(chessBtn.chessType)
	              {
	                    case 1: 
							// The right edge is left + 2w − w/2, which equals the new left plus w:
							// a 220-wide piece at left 0 moves to span 110 to 330.
							chessBtn.layout(chessBtn.getLeft() + chessBtn.getWidth() / 2, chessBtn.getTop() , 
							chessBtn.getLeft() + chessBtn.getWidth() * 2 - chessBtn.getWidth() / 2, chessBtn.getTop() + chessBtn.getHeight());
	                    break;
	                    case 2: 
							chessBtn.layout(chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() , 
							chessBtn.getLeft() + chessBtn.getWidth() * 2, chessBtn.getTop() + chessBtn.getHeight());
	                    break;
	                    case 3: 
							chessBtn.layout(chessBtn.getLeft() + chessBtn.getWidth() / 2, chessBtn.getTop() , 
							chessBtn.getLeft() + chessBtn.getWidth() * 2 - chessBtn.getWidth() / 2, chessBtn.getTop() + chessBtn.getHeight());
							break;
	                    case 4: 
							chessBtn.layout(chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() , 
								chessBtn.getLeft() + chessBtn.getWidth() * 2, chessBtn.getTop() + chessBtn.getHeight());
							break;
	              }
	        	}
	        	break;
	        case  4:
	        	Log.v("HRD", "Enter makeChessMoveDown:chessBtn.id=" + chessBtn.getId());
	        	if ((chessBtn.canMoveDown) ) {
	        		 Log.v("HRD", "Enter makeChessMoveDown Yes:chessBtn.id=" + chessBtn.getId());
	        	moveStep[playingMapIndex]++;

				 if (needSound)
				 {
		             myMediaPlayer.start();
				 }
				 
				 if (needVibrate)
				 {
		             myVibrator.vibrate(500);    
				 }
		         
	              switch(chessBtn.chessType)
	              {
	                    // Types 1 and 2 share the half-height step by falling through; types 3 and
	                    // 4 move down by a full height.
	                    case 1: 
	                    case 2: 
	                    	Log.v("HRD", "Enter switch(chessBtn.chessType):chessBtn.chessType=" + chessBtn.chessType);
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() + chessBtn.getHeight() / 2, 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() + chessBtn.getHeight() * 2- chessBtn.getHeight() / 2);
	                    	break;
	                    case 3: 
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() + chessBtn.getHeight() , 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() + chessBtn.getHeight() * 2);
	                    	break;
	                    case 4: 
							chessBtn.layout(chessBtn.getLeft() , chessBtn.getTop() + chessBtn.getHeight() , 
							chessBtn.getLeft() + chessBtn.getWidth(), chessBtn.getTop() + chessBtn.getHeight() * 2);	
							break;
	              }
	        	}
	        	break;
	        }
	}
	/**
	 * Logs all four flags of every piece; it changes no state.
	 */
	public void  displayMovable(ChessPiece[] chessBtn)
	{
	   for (int index = 0; index < 10; index++) 
	   {
		   Log.v("HRD", "chessBtn[" + index + "].canMoveUp:" + chessBtn[index].canMoveUp);
		   Log.v("HRD", "chessBtn[" + index + "].canMoveDown:" + chessBtn[index].canMoveDown);
		   Log.v("HRD", "chessBtn[" + index + "].canMoveLeft:" + chessBtn[index].canMoveLeft);
		   Log.v("HRD", "chessBtn[" + index + "].canMoveRight:" + chessBtn[index].canMoveRight);
	   }
	}
	/**
	 * Sets every flag to true so that updateMovable, which only clears flags, starts from a clean
	 * state.
	 */
	public void  resetMovable(ChessPiece[] chessBtn)
	{
		   for (int index = 0; index < 10; index++) {
		      chessBtn[index].canMoveLeft = true;
		      chessBtn[index].canMoveUp = true;
		      chessBtn[index].canMoveRight = true;
		      chessBtn[index].canMoveDown = true;
		   }
		
	}
	/**
	 * Gives each piece its size, type and image for the current stage. Type 1 is the 2x2 piece, 2
	 * vertical, 3 horizontal and 4 a single cell. Pieces 1, 4 and 6–9 always have the same type,
	 * while 0, 2, 3 and 5 are chosen from chessMode[playingMapIndex]. Each type must match how the
	 * stage's grid draws that id, since chessMapInit and updateMovable read the grid through it.
	 */
	public void  chessParaInit(ChessPiece[] chessBtn, int perWidth, int perHeight)
	{
	   // 棋子类型：1 大正方，2 竖，3 横，4 小方
	   chessBtn[0].setWidth(perWidth);
	   chessBtn[0].setHeight(perHeight * 2);
	   // Stage 1 has mode 2, so pieces 0 and 2 become horizontal and pieces 3 and 5 vertical,
	   // which matches ids 5 and 7 lying across row 2 and ids 8 and 10 standing in rows 0–1 of
	   // that grid.
	   if(chessMode[playingMapIndex]<4)
	   {
	   chessBtn[0].chessType = 3;
	   chessBtn[0].nResourceID=R.drawable.zhangfei_h;
	   }
	   else
	   {
	   chessBtn[0].chessType = 2;
	   chessBtn[0].nResourceID=R.drawable.zhangfei_s;
	   }

	   //大正方
	   chessBtn[1].setWidth(perWidth * 2);
	   chessBtn[1].setHeight(perHeight * 2);
	   chessBtn[1].chessType = 1;
	   chessBtn[1].nResourceID=R.drawable.caocao;

	   chessBtn[2].setWidth(perWidth);
	   chessBtn[2].setHeight(perHeight * 2);
	   if(chessMode[playingMapIndex]<3)
	   {
		   chessBtn[2].chessType = 3;
		   chessBtn[2].nResourceID=R.drawable.zhaoyun_h;
	   }
	   else
	   {
		   chessBtn[2].chessType = 2;
		   chessBtn[2].nResourceID=R.drawable.zhaoyun_s;
	   }

	   chessBtn[3].setWidth(perWidth);
	   chessBtn[3].setHeight(perHeight * 2);
	   if(chessMode[playingMapIndex]<2)
	   {
		   chessBtn[3].chessType = 3;
		   chessBtn[3].nResourceID=R.drawable.machao_h;
	   }
	   else
	   {
		   chessBtn[3].chessType = 2;
		   chessBtn[3].nResourceID=R.drawable.machao_s;
	   }
	   
	   //横长
	   chessBtn[4].setWidth(perWidth * 2);
	   chessBtn[4].setHeight(perHeight);
	   chessBtn[4].chessType = 3;
	   chessBtn[4].nResourceID=R.drawable.guanyu;

	   chessBtn[5].setWidth(perWidth);
	   chessBtn[5].setHeight(perHeight * 2);
	   if(chessMode[playingMapIndex]<1)
	   {
		   chessBtn[5].chessType = 3;
		   chessBtn[5].nResourceID=R.drawable.huangzhong_h;
	   }
	   else
	   {
		   chessBtn[5].chessType = 2;
		   chessBtn[5].nResourceID=R.drawable.huangzhong_s;
	   }
	   
	   //小方
	   chessBtn[6].setWidth(perWidth);
	   chessBtn[6].setHeight(perHeight);
	   chessBtn[6].chessType = 4;
	   chessBtn[6].nResourceID=R.drawable.bing;

	   //小方
	   chessBtn[7].setWidth(perWidth);
	   chessBtn[7].setHeight(perHeight);
	   chessBtn[7].chessType = 4;
	   chessBtn[7].nResourceID=R.drawable.zu;

	   
	   //小方
	   chessBtn[8].setWidth(perWidth);
	   chessBtn[8].setHeight(perHeight);
	   chessBtn[8].chessType = 4;
	   chessBtn[8].nResourceID=R.drawable.ding;

	   //小方
	   chessBtn[9].setWidth(perWidth);
	   chessBtn[9].setHeight(perHeight);
	   chessBtn[9].chessType = 4;
	   chessBtn[9].nResourceID=R.drawable.yong;

	}
	/**
	 * Rebuilds every piece's cell coordinates from a grid. Cells are scanned row by row, left to
	 * right, so the first cell found for a piece is its top-left; hasInitedInMap makes the piece's
	 * later cells skip. The other points are derived from the top-left according to the type, so
	 * each id must fill the whole shape its type implies.
	 */
	public void  chessMapInit(ChessPiece[] chessBtn, int[][] chessMap)
	{
	   //坐标初始化
	   for (int i = 0; i < 10; i++) {
	       // hasInitedInMap must be cleared so every piece is placed again from this grid instead
	       // of keeping its coordinates from the previous stage.
	       chessBtn[i].chessPoint[0].xPos = 0;
	       chessBtn[i].chessPoint[0].yPos = 0;
	       chessBtn[i].chessPoint[1].xPos = 0;
	       chessBtn[i].chessPoint[1].yPos = 0;
	       chessBtn[i].chessPoint[2].xPos = 0;
	       chessBtn[i].chessPoint[2].yPos = 0;
	       chessBtn[i].chessPoint[3].xPos = 0;
	       chessBtn[i].chessPoint[3].yPos = 0;
	       chessBtn[i].hasInitedInMap = false;
	    }
	    for (int index = 0; index < 5; index++) {
	        for (int j = 0; j < 4; j++) {
	            if (chessMap[index][j] != 0) {
	                int k;
	                // Finds the array index whose view id matches the cell, so ids 5–14 map to
	                // indexes 0–9. A cell value outside that range leaves k at 10, and the next
	                // line then fails, so grids may hold only 0 and 5–14.
	                for (k = 0; k < 10; k++)
	                    if (chessBtn[k].getId() == chessMap[index][j])
	                        break;
	                if (!chessBtn[k].hasInitedInMap) {
	                    switch (chessBtn[k].chessType) {
	                       case 1://大正方
	                           chessBtn[k].chessPoint[0].xPos = index;
	                           chessBtn[k].chessPoint[0].yPos = j;
	                           chessBtn[k].chessPoint[1].xPos = index;
	                           chessBtn[k].chessPoint[1].yPos = j + 1;
	                           chessBtn[k].chessPoint[2].xPos = index + 1;
	                           chessBtn[k].chessPoint[2].yPos = j;
	                           chessBtn[k].chessPoint[3].xPos = index + 1;
	                           chessBtn[k].chessPoint[3].yPos = j + 1;
	                           chessBtn[k].hasInitedInMap = true;
	                           break;
	                       case 2://竖
	                           chessBtn[k].chessPoint[0].xPos = index;
	                           chessBtn[k].chessPoint[0].yPos = j;
	                           chessBtn[k].chessPoint[1].xPos = index + 1;
	                           chessBtn[k].chessPoint[1].yPos = j;
	                           chessBtn[k].hasInitedInMap = true;
	                           break;
	                       case 3://横
	                           chessBtn[k].chessPoint[0].xPos = index;
	                           chessBtn[k].chessPoint[0].yPos = j;
	                           chessBtn[k].chessPoint[1].xPos = index;
	                           chessBtn[k].chessPoint[1].yPos = j + 1;
	                           chessBtn[k].hasInitedInMap = true;
	                           break;
	                       case 4://小方
	                           chessBtn[k].chessPoint[0].xPos = index;
	                           chessBtn[k].chessPoint[0].yPos = j;
	                           chessBtn[k].hasInitedInMap = true;
	                           break;

	                    }
	                }
	            }
	       }
	   }
	   // The neighbour references are cleared; in chessLayoutInitOld a value of 0 means no
	   // neighbour.
	   for (int i = 0; i < 10; i++) {
	       chessBtn[i].whoIsLeft = 0;
	       chessBtn[i].whoIsRight = 0;
	       chessBtn[i].whoIsUp = 0;
	   }
	}

	/**
	 * Logs each piece's neighbour ids.
	 */
	public void displayChessRelation(ChessPiece chessBtn[])
	{
	   for (int i = 0; i < 10; i++) {
	       Log.v("HRD", "chess" + i + ":");
	       Log.v("HRD", "whoIsUp:" + chessBtn[i].whoIsUp);
	       Log.v("HRD", "whoIsLeft:" + chessBtn[i].whoIsLeft);
	       Log.v("HRD", "whoIsRight:" + chessBtn[i].whoIsRight);
	   }
	}

	/**
	 * RelativeLayout placement from neighbour ids. A piece goes below whoIsUp or at the top; then
	 * right of whoIsLeft, otherwise left of whoIsRight, otherwise centred horizontally. 0 means no
	 * neighbour.
	 */
	public void  chessLayoutInitOld(ChessPiece[] chessBtn,RelativeLayout chessMapLayout)
	{

		for (int i = 0; i < 10; i++) {

		      RelativeLayout.LayoutParams layoutParaWW = new RelativeLayout.LayoutParams(
		    		  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		      if (chessBtn[i].whoIsUp == 0) {
		         layoutParaWW.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		         if (chessBtn[i].whoIsLeft == 0) {
		            if (chessBtn[i].whoIsRight == 0) {
		               //两边都无依靠
		               layoutParaWW.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            }
		            else {
		               //有右依靠
		               layoutParaWW.addRule(RelativeLayout.LEFT_OF,
		                          chessBtn[i].whoIsRight);
		            }
		         }
		         else {
		            //有左依靠
		            layoutParaWW.addRule(RelativeLayout.RIGHT_OF, chessBtn[i].whoIsLeft);
		         }
		      }
		      else {
		         //有上依靠
		         layoutParaWW.addRule(RelativeLayout.BELOW, chessBtn[i].whoIsUp);
		         if (chessBtn[i].whoIsLeft == 0) {
		            if (chessBtn[i].whoIsRight == 0) {
		               //部分上依靠
		               layoutParaWW.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            }
		            else {
		               //有右依靠,那么皆有依靠
		               layoutParaWW.addRule(RelativeLayout.LEFT_OF,
		                          chessBtn[i].whoIsRight);
		            }
		            
		         }
		         else {
		            layoutParaWW.addRule(RelativeLayout.RIGHT_OF, chessBtn[i].whoIsLeft);
		         }
		      }
		      chessMapLayout.addView(chessBtn[i], layoutParaWW);
		   }
	}

	/**
	 * Same scaling as SetButtonImage, but using the piece's own nResourceID, so chessParaInit must
	 * set the resource before chessLayoutInit calls this.
	 */
	public void SetChessImage(ChessPiece  chessBtn, int  nDestWidth, int nDestHeight)
	{
	
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), chessBtn.nResourceID);  

		int nBottomOrgWidth = bitmapOrg.getWidth();
		int nBottomOrgHeight = bitmapOrg.getHeight();

		float fScaleX = ((float)nDestWidth / nBottomOrgWidth);
		float fScaleY = ((float)nDestHeight / nBottomOrgHeight);

		Matrix  matrix= new Matrix(); 
		matrix.postScale( fScaleX, fScaleY ); 

		Bitmap bitmapLast = Bitmap.createBitmap( bitmapOrg, 
				0, 0, nBottomOrgWidth, nBottomOrgHeight, matrix, true); 

		BitmapDrawable bd= new BitmapDrawable(bitmapLast); 
			
		chessBtn.setBackgroundDrawable(bd);
	}


	/**
	 * Adds the settings, help, about, restart and quit items, each with its MSGID as item id, so
	 * onOptionsItemSelected can dispatch on it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// 添加“游戏设置”子菜单
		menu.add(Menu.NONE, MSGID_CONFIG, 0, R.string.config_page_text);
		// 添加“游戏帮助”子菜单
		menu.add(MSGID_CONFIG, MSGID_HELP, 0, R.string.help_page_text);
		// 添加“关于”子菜单
		menu.add(MSGID_HELP, MSGID_ABOUT, 0, R.string.about_page_text);
		// 添加“重新开始”子菜单
		menu.add(MSGID_ABOUT, MSGID_RESTART, 0, R.string.restart_page_text);
		// 添加“退出”子菜单
		menu.add(MSGID_RESTART, MSGID_QUIT, 0, R.string.quit_page_text);

		return super.onCreateOptionsMenu(menu);
	}
	
	// 各子菜单ID
    public static final int MSGID_CONFIG    = Menu.FIRST;
    public static final int MSGID_HELP    = Menu.FIRST + 1;
    public static final int MSGID_ABOUT    = Menu.FIRST + 2;
    public static final int MSGID_RESTART    = Menu.FIRST + 3;
    public static final int MSGID_QUIT    = Menu.FIRST + 4;
	  
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		super.onOptionsItemSelected(item);
		
		// Every menu choice first saves the game and stops timing, so the current position is in
		// the database before another activity starts; onActivityResult later reloads from it.
		saveGameState();
		isTiming = false;
		
        switch (item.getItemId())
        {
            // 游戏设置按钮的响应事件
            case MSGID_CONFIG:
            	Intent i = new Intent();
    	        i.setClass(HuarongRoad.this, ConfigPage.class);
    	        // Started for a result, so onActivityResult runs on return and reloads the
    	        // settings row.
    	        this.startActivityForResult(i, 0);
                break;
                
            // 帮助按钮的响应事件
            case MSGID_HELP:
                showHelpDialog();
                break;
                
                // 关于按钮的响应事件
            case MSGID_ABOUT:
                showAboutDialog();
                break;
                
            case MSGID_RESTART:
            	showRestartDialog();
                break;
                
            case MSGID_QUIT:
            	showQuitDialog();
                break;
                
            default:
                break;
        }
        
        return true;
    }
	
	//读取配置
	@Override  
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
	   // On return from another activity, re-reads sound and vibration from the settings row and
	   // reloads the saved game, with the same first-run fallback as onCreate. Only the arrays are
	   // refreshed here; onResume, which follows, redraws the board from them.
	   try
		{
			db =SQLiteDatabase.openDatabase(getDatabasePath("DateBase.db").getPath(),null,SQLiteDatabase.OPEN_READWRITE );
			searchCursor = db.query("xxState_table", null, null, null, null, null, null);
			searchCursor.moveToFirst();
			selected_app = searchCursor.getInt(0);
			isSoundOn = (searchCursor.getInt(1) == 0)? false:true;
			isVibrateOn = (searchCursor.getInt(2) == 0)? false:true;
			searchCursor.close();
			needSound = isSoundOn;
			needVibrate = isVibrateOn;
			readGameState();
		}catch(SQLiteException  e1)
		{
			db = this.openOrCreateDatabase("DateBase.db", MODE_PRIVATE, null);
			String sql = "create table xxState_table (selectApp integer primary key, isSoundOn integer, isVibrateOn integer);";
			db.execSQL(sql);
			selected_app = 0;
			isSoundOnInt = 1;
			isVibrateOnInt = 1;
			isSoundOn = true;
			isVibrateOn = true;
			needSound = isSoundOn;
			needVibrate = isVibrateOn;
			ContentValues cv = new ContentValues();
			cv.put("selectApp", selected_app);
			cv.put("isSoundOn", isSoundOnInt);
			cv.put("isVibrateOn", isVibrateOnInt);
			db.insert("xxState_table", null, cv);
			String sqlCreateStateTable = "create table gameState_table (playingMapIndex integer primary key, usedTimeStr string,moveStepStr string,chessMapStr string);";
			db.execSQL(sqlCreateStateTable);
			saveGameState();
		}
	}
	
	
	
	
	/**
	 * Places each piece in the grid container by converting its top-left cell to pixels: x =
	 * column × perWidth and y = row × perHeight, with the size set by the type. With perWidth 100
	 * and perHeight 120, a vertical piece at row 2, column 3 is drawn at (300, 240), 100 by 240.
	 * Its image is scaled to that same size before the view is added.
	 */
	public void chessLayoutInit(ChessPiece[] chessBtn, int perWidth, int perHeight,AbsoluteLayout chessMapLayout)
	{
		   
		int 	drawX = 0;
		int		drawY = 0;
		int		drawWidth = 0;
		int		drawHeight = 0;
		
	  for (int i = 0; i < 10; i++) 
	  {
		      switch(chessBtn[i].chessType)
		      {
			  	case 1: 
			  		drawX = chessBtn[i].chessPoint[0].yPos * perWidth;
			  		drawY = chessBtn[i].chessPoint[0].xPos * perHeight;
			  		drawWidth = perWidth*2;
			  		drawHeight = perHeight*2;
			  		break;
			  	case 2: 
			  		drawX = chessBtn[i].chessPoint[0].yPos * perWidth;
			  		drawY = chessBtn[i].chessPoint[0].xPos * perHeight;
			  		drawWidth = perWidth*1;
			  		drawHeight = perHeight*2;
			  		break;
			  	case 3: 
			  		drawX = chessBtn[i].chessPoint[0].yPos * perWidth;
			  		drawY = chessBtn[i].chessPoint[0].xPos * perHeight;
			  		drawWidth = perWidth*2;
			  		drawHeight = perHeight*1;
			  		break;
			  	case 4: 
			  		drawX = chessBtn[i].chessPoint[0].yPos * perWidth;
			  		drawY = chessBtn[i].chessPoint[0].xPos * perHeight;
			  		drawWidth = perWidth*1;
			  		drawHeight = perHeight*1;
			  		break;
		      }

		        SetChessImage(chessBtn[i], drawWidth, drawHeight);
		      
			  	AbsoluteLayout.LayoutParams chessLP = new AbsoluteLayout.LayoutParams ( drawWidth, drawHeight, 
			  			drawX, 
			  			drawY);
			  	
				chessMapLayout.addView(chessBtn[i], chessLP);
		      
	  }
		
		
	}
	
	/**
	 * Puts the stage, step counts and times into the bundle, and also writes the full state, grids
	 * included, to the database.
	 */
	@Override
    public void  onSaveInstanceState(Bundle savedInstanceState) {
        //保存playingMapIndex
		savedInstanceState.putInt("playingMapIndex",playingMapIndex);
		//保存moveStep
		savedInstanceState.putIntArray("moveStep",moveStep);
		
		//保存usedTime
		savedInstanceState.putLongArray("usedTime",usedTime);
		Log.v("SSG", "onSaveInstanceState!");
		saveGameState();
        super.onSaveInstanceState(savedInstanceState);
    }
	
	/**
	 * Reloads the saved game and redraws it on every resume, then recomputes the movement flags,
	 * because reloadSet does not touch them. db must be open when this runs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		readGameState();
		reloadSet(chessBtn, playingMapIndex);
		resetMovable(chessBtn);
		updateMovable(chessBtn,chessMap[playingMapIndex]);

	}

	/**
	 * Saves on every pause, so leaving the activity by any route keeps the current grids and
	 * counts.
	 */
	@Override
	public void onPause() {
		super.onPause();
		saveGameState();
        Log.v("SSG", "onPause!!!");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The save runs before close because saveGameState writes through db.
		saveGameState();
        Log.v("SSG", "onDestroy!!!");
		db.close();
		myMediaPlayer.release();
	}
}
