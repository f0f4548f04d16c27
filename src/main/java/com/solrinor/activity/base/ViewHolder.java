/*
 * Plain holder for one list row's title text and icon views.
 */
package com.solrinor.activity.base;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	ImageView iconView;
}
