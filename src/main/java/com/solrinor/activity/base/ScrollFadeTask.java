/*
 * A TimerTask that runs once on the Timer's own thread after scrolling. If a listener is set and
 * notifyScrollStop is on, it reports that scrolling stopped. It then resets touchState to 0 and
 * cancels the view's timer.
 */
package com.solrinor.activity.base;

import java.util.TimerTask;

class ScrollFadeTask extends TimerTask   
{  
    final CgyScrollView scrollView;	
	ScrollFadeTask(CgyScrollView scrollView)
	{
		super();
	    this.scrollView = scrollView;
	} 
    @Override   
    public void run()   
    {   
         
		if(scrollView.scrollListener != null && scrollView.notifyScrollStop)
		{
			scrollView.scrollListener.onScrollStop();
		}
		scrollView.touchState = 0;
        scrollView.timer.purge();    
        // A cancelled Timer cannot schedule again, so the view needs a new Timer for the next
        // scroll.
        scrollView.timer.cancel();//退出Timer   
        
    }   
	
};
