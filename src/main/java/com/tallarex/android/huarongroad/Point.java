/*
 * Mutable board cell whose two public fields both start at 0.
 */
package com.tallarex.android.huarongroad;

//棋盘上的一个格子：xPos为行，yPos为列
public class Point {
	public int xPos = 0;
	public int yPos = 0;
}
