/*
 * Wraps an Android PopupWindow with a content view, an optional background and dismissal on
 * outside touches. Callers set a content view first; subclasses then call prepare before showing.
 * prepare runs the onPrepare hook and configures the window's size, focus, touch and background.
 * The window manager is kept so that subclasses can read the display size.
 */
package com.solrinor.popupmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow
{
  protected Context context;
  protected WindowManager windowManager;
  protected PopupWindow popupWindow;
  protected View contentView;
  protected Drawable background = null;
  
  public BasePopupWindow(Context context)
  {
    this.context = context;
    this.popupWindow = new PopupWindow(this.context);
    // Touches that Android reports as outside the popup dismiss it through OutsideTouchListener.
    this.popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
    
    this.windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
  }
  
  protected void onPrepare() {}
  
  protected void onDismiss() {}
  
  /**
   * Must run after setContentView and before the window is shown. It throws IllegalStateException
   * if no content view was set.
   */
  protected void prepare()
  {
    if (this.contentView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }
    onPrepare();
    
    // A background is always set: an empty BitmapDrawable when none was given, so the window never
    // has a null background.
    if (this.background == null) {
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    } else {
      this.popupWindow.setBackgroundDrawable(this.background);
    }
    // -2 is WRAP_CONTENT, so the window sizes itself to its content in both directions.
    this.popupWindow.setWidth(-2);
    this.popupWindow.setHeight(-2);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    
    // The content view is applied again here, after the window settings, so the window shows
    // whatever view was set last.
    this.popupWindow.setContentView(this.contentView);
  }
  
  public void setBackground(Drawable background)
  {
    this.background = background;
  }
  
  /**
   * The view is also stored so that prepare can check it was set and apply it again.
   */
  public void setContentView(View contentView)
  {
    this.contentView = contentView;
    this.popupWindow.setContentView(this.contentView);
  }
  
  public void setContentView(int layoutResID)
  {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    setContentView(inflater.inflate(layoutResID, null));
  }
  
  public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener)
  {
    this.popupWindow.setOnDismissListener(onDismissListener);
  }
  
  public void dismiss()
  {
    this.popupWindow.dismiss();
  }
}
