/*
 * Popup menu of ActionItems laid out horizontally or vertically, with an arrow pointing at an
 * anchor view. addItem inflates one view per item into the track container in the order added,
 * with separators between horizontal items. show measures the content and opens the menu above or
 * below the anchor, whichever side has more room. It then positions the matching arrow and picks
 * an enter animation. Item clicks go through ItemClickListener, which shares the itemClicked flag
 * with this class.
 */
package com.solrinor.popupmenu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinix.cam.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu extends BasePopupWindow implements PopupWindow.OnDismissListener
{
  /**
   * The code compares orientation against 0 directly: any value other than 0 gets the vertical
   * layouts.
   */
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;
  /**
   * Values for setAnimStyle. ANIM_AUTO picks left, center or right from where the anchor's centre
   * falls on screen. A value outside 1 to 5 sets no animation style.
   */
  public static final int ANIM_LEFT = 1;
  public static final int ANIM_RIGHT = 2;
  public static final int ANIM_CENTER = 3;
  public static final int ANIM_REFLECT = 4;
  public static final int ANIM_AUTO = 5;
  
  private List<ActionItem> actionItems = new ArrayList<>();
  
  private ViewGroup trackView;
  private ImageView arrowUp;
  private ImageView arrowDown;
  private LayoutInflater inflater;
  private ScrollView scroller;
  OnItemClickListener itemClickListener;
  private OnMenuDismissListener dismissListener;
  /**
   * Cleared by each show and set by ItemClickListener before it dismisses. It records whether the
   * current showing ended with a selection.
   */
  boolean itemClicked = false;
  
  /**
   * Measured on the first show and then reused. Later shows keep positioning with that first width
   * even if items were added in between.
   */
  private int popupWidth = 0;
  private View rootView;
  private int animStyle;
  /**
   * childIndex counts every view inserted into the track, separators included. itemCount counts
   * only items and gives each item its position.
   */
  private int childIndex;
  private int itemCount;
  private int orientation;
  
  public PopupMenu(Context context) {
    // Defaults to the vertical layout.
    this(context, 1);
  }
  
  public PopupMenu(Context context, int orientation) {
    super(context);
    this.orientation = orientation;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    if (this.orientation == 0)
      initView(R.layout.popup_horizontal);
    else {
      initView(R.layout.popup_vertical);
    }
    this.animStyle = 5;
    this.itemCount = 0;
  }
  
  /**
   * The position is the index addItem gave the item. An out-of-range index throws from the list.
   */
  public ActionItem getItem(int position) {
    return this.actionItems.get(position);
  }
  
  /**
   * The layout must contain views with ids tracks, arrow_down, arrow_up and scroller, of the types
   * they are cast to here.
   */
  public void initView(int resId) {
    this.rootView = ((ViewGroup)this.inflater.inflate(resId, null));
    this.trackView = ((ViewGroup)this.rootView.findViewById(R.id.tracks));
    this.arrowDown = ((ImageView)this.rootView.findViewById(R.id.arrow_down));
    this.arrowUp = ((ImageView)this.rootView.findViewById(R.id.arrow_up));
    this.scroller = ((ScrollView)this.rootView.findViewById(R.id.scroller));
    this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(this.rootView);
  }
  
  public void setAnimStyle(int animStyle) {
    this.animStyle = animStyle;
  }
  
  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
  
  public void addItem(ActionItem actionItem) {
    this.actionItems.add(actionItem);
    String title = actionItem.getTitle();
    Drawable icon = actionItem.getIcon();
    
    View container;
    if (this.orientation == 0)
      container = this.inflater.inflate(R.layout.action_item_horizontal, null);
    else {
      container = this.inflater.inflate(R.layout.action_item_vertical, null);
    }
    ImageView img = (ImageView)container.findViewById(R.id.iv_icon);
    TextView text = (TextView)container.findViewById(R.id.tv_title);
    
    if (icon != null)
      img.setImageDrawable(icon);
    else {
      img.setVisibility(View.GONE);
    }
    if (title != null)
      text.setText(title);
    else {
      text.setVisibility(View.GONE);
    }
    // The position equals the number of items added before this one, so it matches the item's
    // index in actionItems.
    final int pos = this.itemCount;
    int actionId = actionItem.getActionId();
    
    container.setOnClickListener(new ItemClickListener(this, pos, actionId));
    
    container.setFocusable(true);
    container.setClickable(true);
    
    // horizontal menus get a separator between items
    if ((this.orientation == 0) && (this.itemCount != 0)) {
      View separator = this.inflater.inflate(R.layout.horiz_separator, null);
      separator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      separator.setPadding(5, 0, 5, 0);
      // Example: the third horizontal item puts its separator at child index 3 and itself at 4,
      // after item, separator and item at indexes 0 to 2.
      this.trackView.addView(separator, this.childIndex);
      this.childIndex += 1;
    }
    
    this.trackView.addView(container, this.childIndex);
    this.itemCount += 1;
    this.childIndex += 1;
  }
  
  /**
   * vOffset moves the popup toward the anchor: it is added when the popup sits above the anchor
   * and subtracted when it sits below.
   */
  public void show(View anchor, int vOffset) {
    prepare();
    // Reset here so that a click from an earlier showing does not count for this one.
    this.itemClicked = false;
    
    int[] location = new int[2];
    
    anchor.getLocationOnScreen(location);
    
    Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    

    this.rootView.measure(-2, -2);
    int rootHeight = this.rootView.getMeasuredHeight();
    
    if (this.popupWidth == 0) {
      this.popupWidth = this.rootView.getMeasuredWidth();
    }
    
    int windowWidth = this.windowManager.getDefaultDisplay().getWidth();
    int windowHeight = this.windowManager.getDefaultDisplay().getHeight();

    int xPos = 0;
    int arrowPos;
    int dyTop = anchorRect.top;
    int dyBott = windowHeight - anchorRect.bottom;
    
    // The menu opens above only when there is strictly more room above than below. Equal room
    // opens it below.
    boolean onTop = dyTop > dyBott;

    // Right-edge case, for a 1080 px screen, an anchor at left 900 and 100 wide, and a popup 300
    // wide. Since 900 + 300 > 1080, xPos = 900 - (300 - 100) = 700, which right-aligns the popup
    // with the anchor. The arrow then sits at centre 950 - 700 = 250 px from the popup's left.
    if (anchorRect.left + this.popupWidth > windowWidth) {
      xPos = anchorRect.left - (this.popupWidth - anchor.getWidth());
      // Clamped so that a popup wider than the space to the left of the anchor starts at the
      // screen's left edge.
      xPos = xPos < 0 ? 0 : xPos;
      
      arrowPos = anchorRect.centerX() - xPos;
    }
    else
    {
      // A wider anchor gets the popup centred on it; otherwise the popup aligns with the anchor's
      // left edge. In both cases arrowPos is measured from the popup's left.
      if (anchor.getWidth() > this.popupWidth) {
        xPos = anchorRect.centerX() - this.popupWidth / 2;
      }
      else {
        xPos = anchorRect.left;
      }
      
      arrowPos = anchorRect.centerX() - xPos;
      
    }

    
    int yPos = 0;
    if (onTop) {
      // When the content is taller than the space above, the popup is placed near the top of the
      // screen at y 15. The scroller's height is capped at the space above minus the anchor's
      // height, so the list scrolls instead of overflowing.
      if (rootHeight > dyTop) {
        yPos = 15;
        ViewGroup.LayoutParams l = this.scroller.getLayoutParams();
        l.height = (dyTop - anchor.getHeight());
      }
      else {
        yPos = anchorRect.top - rootHeight + vOffset;
      }
    }
    else {
      yPos = anchorRect.bottom - vOffset;
      
      // Below the anchor, the scroller is capped at the space below when the content does not fit
      // there.
      if (rootHeight > dyBott) {
        ViewGroup.LayoutParams l = this.scroller.getLayoutParams();
        l.height = dyBott;
      }
    }
    
    // A popup above the anchor shows the down arrow, pointing down at it; a popup below shows the
    // up arrow.
    int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;
    setArrowPosition(arrowId, arrowPos);

    setAnimation(windowWidth, anchorRect.centerX(), onTop);
    
    // Gravity 0 applies no gravity, so xPos and yPos act as the popup's top-left screen position.
    this.popupWindow.showAtLocation(anchor, 0, xPos, yPos);
  }
  
  private void setAnimation(int screenWidth, int requestedX, boolean onTop) {
    // Unlike the popup-relative arrowPos in show, this is the anchor centre in screen x, shifted
    // left by half the arrow width.
    int arrowPos = requestedX - this.arrowUp.getMeasuredWidth() / 2;
    
    switch (this.animStyle)
    {
    case 1: 
      this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      break;
    case 2: 
      this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      break;
    case 3: 
      this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      break;
    case 4: 
      this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
      break;
    case 5: 
      // For a 1080 px screen the quarter marks are 270 and 810. A value of 270 or less picks Left,
      // 271 to 809 picks Center, and 810 or more picks Right.
      if (arrowPos <= screenWidth / 4) {
        this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      }
      else if ((arrowPos > screenWidth / 4) && (arrowPos < screenWidth / 4 * 3)) {
        this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      }
      else {
        this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      }
      
      break;
    }
  }
  
  private void setArrowPosition(int shown, int requestedX)
  {
    View showArrow = shown == R.id.arrow_up ? this.arrowUp : this.arrowDown;
    View hideArrow = shown == R.id.arrow_up ? this.arrowDown : this.arrowUp;
    
    // The up arrow's width is used for either arrow, so both are taken as equally wide.
    int arrowWidth = this.arrowUp.getMeasuredWidth();
    
    showArrow.setVisibility(View.VISIBLE);
    
    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
    // The left margin centres the arrow on requestedX inside the popup: for 250 and a 20 px arrow
    // it is 240.
    param.leftMargin = (requestedX - arrowWidth / 2);
    
    // INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
    hideArrow.setVisibility(View.INVISIBLE);
  }
  

  private void setDismissListener(OnMenuDismissListener dismissListener) {
    setOnDismissListener(this);
    this.dismissListener = dismissListener;
  }
  
  @Override
  public void onDismiss() {
    if ((!this.itemClicked) && (this.dismissListener != null)) {
      this.dismissListener.onMenuDismiss();
    }
  }
  
  /**
   * Called on every item click with the menu, the item's position and its action id, before the
   * menu decides whether to close.
   */
  public static abstract interface OnItemClickListener {
    public abstract void onItemClick(PopupMenu menu, int pos, int actionId);
  }
  
  public static abstract interface OnMenuDismissListener {
    public abstract void onMenuDismiss();
  }
}
