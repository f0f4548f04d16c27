/*
 * Click handler attached to each menu entry view, holding that entry's position and action id. It
 * forwards the click to the menu's item listener if one is set. It then dismisses the menu unless
 * the item is marked keep-open.
 */
package com.solrinor.popupmenu;

import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final PopupMenu menu;
  private final int position;
  private final int actionId;
  
  ItemClickListener(PopupMenu menu, int position, int actionId)
  {
    this.menu = menu;
    this.position = position;
    this.actionId = actionId;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.menu.itemClickListener != null) {
      this.menu.itemClickListener.onItemClick(this.menu, this.position, this.actionId);
    }
    // itemClicked is set before dismiss so that the menu can tell a dismissal caused by a
    // selection from any other dismissal.
    if (!this.menu.getItem(this.position).isKeepOpen())
    {
      this.menu.itemClicked = true;
      this.menu.dismiss();
    }
  }
}
