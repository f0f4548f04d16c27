/*
 * Puts the scroll view's inner view back at the bounds saved in normalRect, dropping any running
 * animation, then empties normalRect to mark that no bounds are saved.
 */
package com.solrinor.activity.base;

class ScrollLayoutRunnable implements Runnable
{
    final CgyScrollView scrollView;	
	ScrollLayoutRunnable(CgyScrollView scrollView)
	{
	    this.scrollView = scrollView;
	}
    @Override
	public void run() 
	{
		scrollView.innerView.clearAnimation();	
		scrollView.innerView.layout(scrollView.normalRect.left, scrollView.normalRect.top, scrollView.normalRect.right, scrollView.normalRect.bottom);
		scrollView.normalRect.setEmpty();	
		
	}
	
};
