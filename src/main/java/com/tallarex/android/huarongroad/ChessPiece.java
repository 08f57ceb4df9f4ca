/*
 * A game piece drawn as an Android Button that carries its type, name, image resource, size in
 * grid cells, per-direction movement flags and four corner points; the class only stores this
 * state, and other classes read and update it.
 */
package com.tallarex.android.huarongroad;

import android.content.Context;
import android.widget.Button;

public class ChessPiece extends Button{	
	public int chessType = 0;				//1 为caocao     2为guanyu  	3为dayi   0为小兵    -1为未知(只在初始化的时候适用) 
	public String name;               
	
	public int direction = 0;							//移动过程中为了控制方向所需要的变量
	public int whoIsLeft = 0;							//是否左侧存在棋子,以1 2 3 4 来表征，此变量只是在检测过程中使用的临时变量。
	public int whoIsUp = 0;								//是否上侧存在棋子,以1 2 3 4 来表征，此变量只是在检测过程中使用的临时变量。
	public int meWidth = 0;								//表征每个seed占了几个格
	public int meHeight = 0;							//表征每个seed占了几个格
	public int whoIsRight = 0;							//是否右侧存在棋子,以1 2 3 4 来表征，此变量只是在检测过程中使用的临时变量。
	
	public boolean canMoveUp = true;					//控制此棋子的上下左右是否可以行动
	public boolean canMoveDown = true;
	public boolean canMoveLeft = true;
	public boolean canMoveRight = true;
	
	public int nResourceID;								//表征此棋子对应的图片的资源id
	
	public boolean hasInitedInMap = false;						//map中是否初始过
	public boolean hasInitedInLayout = false;
	
	public Point[] chessPoint = new Point[4];//chessPoint的作用是：对于每个棋子(尤指大兵、曹操)，都会对应一个chessPoint[4]存在，
	//大兵、曹操都占4个Point，
	//那么，当我们需要判定，这个棋子是否能够下移，就可以根据chessPoint的rect域生成一个Rect，他的位置（相对于窗口而言）是规定的，
	//比如，如果是曹操，它的Rect就是在一个固定的位置，如果这个位置处于空余状态，就可以下移。大兵等同理。
	//chessPoint[0]的是top左上方一点，之后依次顺时针画出
	//0   1
	//
	//3   2
	//
	
	//棋子的构造函数
	public ChessPiece(Context context) {
		// Each of the four corner slots is filled here, so code reading chessPoint never sees a
		// null entry once the piece is built.
		super(context);
		chessPoint[0] = new Point();
		chessPoint[1] = new Point();
		chessPoint[2] = new Point();
		chessPoint[3] = new Point();	
	}
	
	/**
	 * Stores the type code as given, with no range check against the values listed on the field.
	 */
	public void setChessType(int Type)
	{
		chessType = Type;
	}
	
	public int getChessType()
	{
		return chessType;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	
}
