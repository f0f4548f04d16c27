/*
 * Touch interceptor for BasePopupWindow. It dismisses the popup and consumes the event when
 * Android reports a touch outside the window. It returns false for every other touch, so normal
 * handling continues.
 */
package com.solrinor.popupmenu;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener
  implements View.OnTouchListener
{
  final BasePopupWindow popup;
  
  OutsideTouchListener(BasePopupWindow basePopupWindow)
  {
    this.popup = basePopupWindow;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      this.popup.popupWindow.dismiss();
      handled = true;
    }
    return handled;
  }
}
