/*
 * Applies the outcome of alarm settings requests to AlarmSetActivity's screen. Every message first
 * dismisses the loading dialog, then its code chooses an alert. Codes -1, 1 and 2 call toggleAlarm
 * and ALARM_SOUND_FAILED calls toggleSound before showing an error. Success codes update the
 * stored alarm status, grade or hours, and code 19 hides the alert layout and progress.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AlarmSetHandler extends Handler {

final AlarmSetActivity activity;

AlarmSetHandler(AlarmSetActivity activity) {

    this.activity = activity;

}

@Override
public void handleMessage(Message msg) {

    super.handleMessage(msg);
    
    // Because this dismiss runs before the switch, it covers every code, and the dismiss calls
    // inside individual cases repeat it.
    if (this.activity.loadingDialog != null)
    this.activity.loadingDialog.dismiss();

    switch (msg.what) {

    // -1, 1 and 2 each call toggleAlarm() before their error alert. -1 shows the network text, 1
    // the failure text and 2 devOfflineText.
    case -1:
        this.activity.toggleAlarm();
        this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_anomalies), 
                R.drawable.error, 2000);

        break;
    // Code 0 has no body and falls through to ALARM_SOUND_OK, so both show success and recompute
    // alarmStatus.
    case 0:

    case R.id.ALARM_SOUND_OK:
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_successful), 
                R.drawable.success, 2000);   
        
        // alarmStatus becomes "1" when alarmEnabled is true and "0" otherwise, and
        // updateAlarmSetVisibility then runs.
        if(this.activity.alarmEnabled)
        this.activity.alarmStatus = "1";
        else this.activity.alarmStatus = "0";
        
        this.activity.updateAlarmSetVisibility();

        break;

    case 1:
        this.activity.toggleAlarm();
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_failure),
                R.drawable.error, 2000);
        
        break;
    case 2:
        
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();
        this.activity.toggleAlarm();
        this.activity.showAlert(this.activity.devOfflineText, R.drawable.error, 2000);           
    	
    	break;
    	
    case 19:
        this.activity.alertLayout.setVisibility(View.GONE);
        this.activity.alertProgress.setVisibility(View.GONE);
        this.activity.alertImage.setVisibility(View.VISIBLE);
   	break;
    // A sound failure calls toggleSound(), unlike ALARM_SOUND_OFFLINE and ALARM_SOUND_ERROR, which
    // only show an alert.
    case R.id.ALARM_SOUND_FAILED:
        this.activity.toggleSound();
        this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_anomalies),
                R.drawable.error, 2000);
        break;
        
    case R.id.ALARM_SOUND_OFFLINE:
        
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();
        this.activity.showAlert(this.activity.devOfflineText, R.drawable.error, 2000);
        
        break;
    case R.id.ALARM_SOUND_ERROR:
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_failure),
                R.drawable.error, 2000);
      
        break;
    // Code 10 carries the new grade in msg.obj, which is stored as text. Only "1", "2" or "3"
    // change the alarmGradeStatus label, so any other value updates alarmGrade but keeps the old
    // label.
    case 10:
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_successful), 
                R.drawable.success, 2000);
        this.activity.alarmGrade = (msg.obj).toString();
        if(this.activity.alarmGrade.equals("1"))
            this.activity.alarmGradeStatus.setText(R.string.dev_info_alarm_grade_01);
        else if(this.activity.alarmGrade.equals("2"))
            this.activity.alarmGradeStatus.setText(R.string.dev_info_alarm_grade_02);
        else if(this.activity.alarmGrade.equals("3"))
            this.activity.alarmGradeStatus.setText(R.string.dev_info_alarm_grade_03);
        break;

    // On success, the pending startHour and endHour become the selected hours before
    // updateTimeText runs, so the text shows the saved range.
    case R.id.ALARM_TIME_OK:
        this.activity.selectedStartHour    = this.activity.startHour;
        this.activity.selectedEndHour      = this.activity.endHour;
        
        if(this.activity.timeDialog != null)
            this.activity.timeDialog.dismiss();
        
        this.activity.updateTimeText();
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_successful),
                R.drawable.success, 2000);
        break;
        
    case R.id.ALARM_TIME_FAILED:
        this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_anomalies),
                R.drawable.error, 2000);
        break;
        
    case R.id.ALARM_TIME_ERROR:
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_failure), 
                R.drawable.error, 2000);          
      
        break;
        
    case R.id.ALARM_TIME_OFFLINE:
        
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();
        this.activity.showAlert(this.activity.devOfflineText, R.drawable.error, 2000);
        
        
        break;
    // Codes 12 and 13 show the offline and failure alerts without calling any toggle.
    case 12:
        this.activity.showAlert(this.activity.getResources().getString(R.string.media_live_dev_offline),R.drawable.error, 2000);        
    	break;
    case 13:
        this.activity.showAlert(this.activity.getResources().getString(R.string.dev_info_operation_failure), 
                R.drawable.error, 2000); 
    	break;
    default:
        break;

    }

}

}
