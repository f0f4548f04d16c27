/*
 * Drives a wheel's scroll animation one message at a time. Each message advances the wheel's
 * scroller, applies the change in Y since the previous step to the wheel, and reposts itself until
 * the scroller finishes. The message's what value chooses the final step: 0 calls onScrollEnded,
 * and any other value calls finishScrolling.
 */
package com.solrinor.activity.widgetTime;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler
{
  final WheelView wheel;
  
  WheelScrollHandler(WheelView wheelView)
  {
    this.wheel = wheelView;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    this.wheel.scroller.computeScrollOffset();
    int currY = this.wheel.scroller.getCurrY();
    // The delta is previous minus current, so a move from Y 100 to 90 gives +10. lastScrollY is
    // updated at once so that the next step measures from this point.
    int delta = this.wheel.lastScrollY - currY;
    this.wheel.lastScrollY = currY;
    if (delta != 0) {
      this.wheel.doScroll(delta);
    }
    // Anything within one pixel of the target is forced finished, so rounding cannot keep the loop
    // reposting.
    if (Math.abs(currY - this.wheel.scroller.getFinalY()) < 1)
    {
      currY = this.wheel.scroller.getFinalY();
      this.wheel.scroller.forceFinished(true);
    }
    if (!this.wheel.scroller.isFinished()) {
      this.wheel.animationHandler.sendEmptyMessage(msg.what);
    } else if (msg.what == 0) {
      this.wheel.onScrollEnded();
    } else {
      this.wheel.finishScrolling();
    }
  }
}
