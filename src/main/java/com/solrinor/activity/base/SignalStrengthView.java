/*
 * Draws a scrolling line chart of random values. Each onDraw appends one point at the right edge,
 * shifts older points left, and joins all points with blue 3-pixel lines. The list grows by one
 * point per draw until it holds 102 points. After that, each draw removes the oldest point before
 * adding the new one.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SignalStrengthView extends View{
	/**
	 * height and width bound the chart area and the range of random y values. The setters do not
	 * trigger a redraw.
	 */
	private int height = 200;
	private int width = 600;
	private int offsetX = 0;
	private int offsetY = 80;
	private int labelGap = 20;
	/**
	 * Horizontal gap in pixels between consecutive points.
	 */
	private int stepX = 20;
	
	private List<Point> points = new ArrayList<Point>();

	public SignalStrengthView(Context context) {
		super(context);
	}
	
	
	public void setHeight(int val)
	{
		height = val;
	}
	
	public void setWidth(int val)
	{
		width = val;
	}

	@Override
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		// The data changes on every draw, so each redraw moves the curve one step.
		advance();
		drawCurve(canvas);
	}
	
	@SuppressWarnings("unused")
	private void drawGrid(Canvas canvas){
		Paint p = new Paint(); 
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.STROKE);  
		canvas.drawRect(new Rect(offsetX, offsetY, width+offsetX, height+offsetY ), p); 
		Path path = new Path();
		p.setStyle(Paint.Style.FILL);
		float anchorX = 30, anchorY = 420 ;
		path.moveTo(anchorX, anchorY);
		anchorY -= 120;
		path.lineTo(anchorX, anchorY);
		p.setTextSize(15);
		p.setAntiAlias(true);
		canvas.drawTextOnPath("信号强度 [dBm]",path,0, 0, p);
		canvas.drawText("0",offsetX - labelGap + 5, offsetY + 5, p);
		for (int i = 1; i < 10; i++) {
			canvas.drawText("-" + i * 10, offsetX - labelGap-5, offsetY + height / 10 * i, p);
		}
		canvas.drawText("-100",offsetX - labelGap - 10, offsetY + height, p);
		Path dashPath = new Path();
		DashPathEffect e = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1);
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(false);
		p.setPathEffect(e);
		for (int i = 1; i < 10; i++) {
			dashPath.moveTo(offsetX, offsetY + height / 10 * i);
			dashPath.lineTo(offsetX + width, offsetY + height / 10 * i);
			canvas.drawPath(dashPath, p);
		}
	}
	
	private void drawCurve(Canvas canvas){
		Paint p = new Paint();		
		p.setColor(Color.BLUE);
		p.setStrokeWidth(3);
		p.setAntiAlias(true);
		// With fewer than two points there is no segment, so nothing is drawn.
		if(points.size()<2) return;
		for (int i = 0; i < points.size() - 1; i++) {
			canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, p);
		}
	}
	
	private void advance(){
		// y lies in offsetY up to height. With the defaults this is 80 plus a value in [0, 120),
		// giving 80 to 199.
		int y = offsetY + (int)(Math.random() * (height - offsetY));
		// New points start at offsetX + width, the chart's right edge, which is 600 by default.
		Point p = new Point(offsetX + width, y);
		
		// The branch is taken once the list holds 102 points. Dropping the first point leaves 101,
		// and after the append the size is 102 again.
		if(points.size()>101){
			points.remove(0);
			for (int j = 0; j < 100; j++) {
				if(j==0){
					points.get(j).x -=stepX-2;
				}else{
					points.get(j).x -=stepX;
				}
			}
			points.add(p);
		}else{
			for (int j = 0; j < points.size()-1; j++) {
				points.get(j).x -= stepX;
			}
			points.add(p);
		}
	}
	
	private void addPoint(){
		int y = offsetY + (int)(Math.random() * (height - offsetY));
		Point p = new Point(offsetX + width, y);
		points.add(p);
	}

	
}
