package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

class AlarmItemLongClickListener implements AdapterView.OnItemLongClickListener {

final AlarmMessageActivity activity;

AlarmItemLongClickListener(AlarmMessageActivity activity) {

    this.activity = activity;

}

@Override
public boolean onItemLongClick(AdapterView<?> parent, View view,
        int position, long id) {

    // Vibrates for 100 ms and switches the adapter into edit mode. Returning true consumes the
    // event, so the item click does not fire on release.
    this.activity.vibrator.vibrate(100);

    this.activity.editButton.setText(R.string.normal_cancel);
    this.activity.adapter.showDelete = true;
    this.activity.adapter.notifyDataSetChanged();

    return true;

}

}
