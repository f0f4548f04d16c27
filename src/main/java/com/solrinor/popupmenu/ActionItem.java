/*
 * Mutable holder for one popup menu entry: an action id, an optional title, icon and bitmap, a
 * checked flag and a keep-open flag. PopupMenu reads the title, icon and id once, when the item is
 * added. ItemClickListener reads the keep-open flag on each click to decide whether the menu
 * closes.
 */
package com.solrinor.popupmenu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ActionItem
{
  private Bitmap bitmap;
  private boolean checked;
  private Drawable icon;
  private String title;
  /**
   * When true, a click leaves the menu open. The flag is read at click time, so changing it after
   * the item is added still takes effect.
   */
  private boolean keepOpen;
  /**
   * -1 marks an item with no action id. Every constructor that is not given an id passes this
   * value.
   */
  private int actionId = -1;
  
  public ActionItem()
  {
    this(-1, null, null);
  }
  
  public ActionItem(int actionId, String title, Drawable icon) {
    this.title = title;
    this.icon = icon;
    this.actionId = actionId;
  }
  
  public ActionItem(int actionId, String title) {
    this(actionId, title, null);
  }
  
  public ActionItem(Drawable icon) {
    this(-1, null, icon);
  }
  
  public ActionItem(int actionId, Drawable icon) {
    this(actionId, null, icon);
  }
  
  /**
   * The title and icon are copied into views only when PopupMenu.addItem runs, so setting them
   * afterwards does not change an item already in a menu.
   */
  public void setTitle(String title) {
    this.title = title;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public void setIcon(Drawable icon) {
    this.icon = icon;
  }
  
  public Drawable getIcon() {
    return this.icon;
  }
  
  public void setActionId(int actionId) {
    this.actionId = actionId;
  }
  
  public int getActionId() {
    return this.actionId;
  }
  
  public void setKeepOpen(boolean keepOpen) {
    this.keepOpen = keepOpen;
  }
  
  public boolean isKeepOpen() {
    return this.keepOpen;
  }
  
  public void setChecked(boolean checked) {
    this.checked = checked;
  }
  
  public boolean isChecked() {
    return this.checked;
  }
  
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
  
  public Bitmap getBitmap() {
    return this.bitmap;
  }
}
