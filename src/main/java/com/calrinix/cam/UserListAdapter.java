/*
 * Fills the drop-down list of saved login names and sends the login screen's handler a message
 * whenever a name or its delete icon is tapped. The adapter itself is the click listener for both
 * views in every row. Each view's tag holds its row position, so the handler receives an index
 * into the same names list, which the adapter keeps by reference rather than copying.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 登录界面记住账号的下拉列表. A tap on a name sends 4 with "selIndex", a tap on its delete icon
 * sends 5 with "delIndex" to the login handler.
 */
class UserListAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final Handler handler;
	private final ArrayList<String> names;

	UserListAdapter(Context context, Handler handler, ArrayList<String> names) {
		this.context = context;
		this.handler = handler;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, since names carry no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reused rows skip inflation; the text, tags and listeners below are all set again, so
			// a recycled row never keeps a stale position.
			convertView = LayoutInflater.from(context).inflate(R.layout.option_item, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.item_text);
		ImageView delImage = (ImageView) convertView.findViewById(R.id.delImage);
		nameText.setText(names.get(position));
		nameText.setTag(position);
		delImage.setTag(position);
		nameText.setOnClickListener(this);
		delImage.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		Bundle data = new Bundle();
		// Only the delete icon is checked by id, so any other view using this listener is treated
		// as a name tap.
		if (v.getId() == R.id.delImage) {
			msg.what = 5;
			// The tag is the row position set in getView. For the third row this sends what=5 with
			// delIndex=2.
			data.putInt("delIndex", (Integer) v.getTag());
		} else {
			msg.what = 4;
			data.putInt("selIndex", (Integer) v.getTag());
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
