/*
 * Applies results from AlarmFetchRunnable and AlarmImageLoadThread to AlarmMessageActivity's
 * screen. Fetch results dismiss the loading dialog. A successful fetch and ALARM_BEFORHAND both
 * switch between the empty view and the list, rebuild the list and restore the saved scroll
 * position, while code 5 only redraws the rows after an image arrives.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AlarmMessageHandler extends Handler {

final AlarmMessageActivity activity;

AlarmMessageHandler(AlarmMessageActivity activity) {

    this.activity = activity;

}

@Override
public void handleMessage(Message msg) {

    super.handleMessage(msg);

    switch (msg.what) {

    case -1:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        Toast.makeText(this.activity.context,
                R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();

        break;

    case R.id.GETALARM_OK:
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        // A null getAlarmItems() hides the edit button and the alert frame and shows emptyView.
        // Otherwise updateList() runs before notifyDataSetChanged, so the adapter redraws with the
        // rebuilt rows.
        if (this.activity.getAlarmItems() == null) {
            this.activity.editButton.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.frameAlert).setVisibility(View.GONE);
        } else {
            this.activity.editButton.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.findViewById(R.id.frameAlert).setVisibility(View.VISIBLE);

            this.activity.updateList();
            this.activity.adapter.notifyDataSetChanged();
        }

        // itemIndex and itemTop hold the position saved at the last row click. Any exception while
        // restoring it is only logged, so the list still shows.
        try{
            
            this.activity.listView.setSelectionFromTop(this.activity.itemIndex, this.activity.itemTop);
        }catch(Exception e){
            
            e.printStackTrace();
        }

        break;

    // GETALARM_ERROR and GETALARM_NOUSR only close the dialog and show no message.
    case R.id.GETALARM_ERROR:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();


        break;

    case R.id.GETALARM_NOUSR:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();


        break;

    // Runs the same refresh as GETALARM_OK but leaves the loading dialog as it is.
    case R.id.ALARM_BEFORHAND:
        
        
        if (this.activity.getAlarmItems() == null) {
            this.activity.editButton.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.frameAlert).setVisibility(View.GONE);
        } else {
            this.activity.editButton.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.findViewById(R.id.frameAlert).setVisibility(View.VISIBLE);

            this.activity.updateList();
            this.activity.adapter.notifyDataSetChanged();
        }

        try{
            
            this.activity.listView.setSelectionFromTop(this.activity.itemIndex, this.activity.itemTop);
        }catch(Exception e){
            
            e.printStackTrace();
        }

        break;

    case 5:

        this.activity.adapter.notifyDataSetChanged();
        break;

    default:
        break;

    }

}

}
