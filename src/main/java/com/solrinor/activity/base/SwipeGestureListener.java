/*
 * Detects swipes by feeding touches to a GestureDetector. On each fling it calls the onSwipeLeft,
 * onSwipeRight, onSwipeUp or onSwipeDown hook when the travel on an axis exceeds minDistance
 * pixels and the speed on that axis exceeds minVelocity. Subclasses override the hooks, which do
 * nothing here, and their return values are ignored. A diagonal fling can fire one horizontal and
 * one vertical hook.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener{

	private GestureDetector gd;
	
	//触摸间距
	private int minDistance = 100;
	
	//触摸速度
	private int minVelocity = 200;
	
	/**
	 * The detector reports back to this object, so onFling is called on it.
	 */
	public SwipeGestureListener(Context context){
		gd = new GestureDetector(context, this);
	}
	
    
    //向左滑的时候调用的方法
	public boolean onSwipeLeft(){
    	return false;	
    }
    
    //向右滑的时候调用的方法
	public boolean onSwipeRight(){
    	return false;
    }
    
    //向上滑的时候调用的方法
	public boolean onSwipeUp(){
    	return false; 
    }
    
    //向下滑的时候调用的方法
	public boolean onSwipeDown(){
    	 return false; 
    }

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//当前触摸点的x坐标小于用户第一按下的坐标，而且X轴在移动
		if ((e1.getX() - e2.getX()) > minDistance && Math.abs(velocityX) > minVelocity) {
			onSwipeLeft();
		}
		//当前触摸点的x坐标大于用户第一按下的坐标，而且X轴在移动
		if ((e2.getX() - e1.getX()) > minDistance && Math.abs(velocityX) > minVelocity) {
			onSwipeRight();
		}
		//当前触摸点的y坐标小于用户第一按下的坐标，而且Y轴在移动
		if ((e1.getY() - e2.getY()) > minDistance && Math.abs(velocityY) > minVelocity) {
			onSwipeUp();//在此触发向上滑的方法
		}
		//当前触摸点的y坐标大于用户第一按下的坐标，而且Y轴在移动
		if ((e2.getY() - e1.getY()) > minDistance && Math.abs(velocityY) > minVelocity) {
			onSwipeDown();//在此触发向下滑的方法
		}
		// Returning false marks the fling as unconsumed by this listener.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gd.onTouchEvent(event);
		// Returning false lets the view and its other listeners still handle every touch.
		return false;
	}

	public int getMinDistance() {
		return minDistance;
	}

	public void setMinDistance(int minDistance) {
		this.minDistance = minDistance;
	}

	public int getMinVelocity() {
		return minVelocity;
	}

	public void setMinVelocity(int minVelocity) {
		this.minVelocity = minVelocity;
	}

	public GestureDetector getDetector() {
		return gd;
	}

	/**
	 * onTouch feeds whichever detector is set, so a replacement must be built with this listener
	 * for the hooks to fire.
	 */
	public void setDetector(GestureDetector detector) {
		this.gd = detector;
	}
	
	
}
