/*
 * Turns result codes posted for AboutActivity into on-screen feedback on the handler's looper.
 * Most codes first dismiss the activity's loadingDialog when one exists. -1, COMMITAPN_NETFAIL and
 * both THIRDPART_STATUS codes also show a short toast, while code 7 only resets a static flag.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AboutActivityHandler extends Handler {

final AboutActivity activity;

AboutActivityHandler(AboutActivity activity) {

    this.activity = activity;

}

@Override
public void handleMessage(Message msg) {

    super.handleMessage(msg);

    switch (msg.what) {

    // -1 and COMMITAPN_NETFAIL show the same network-anomaly toast, so the user sees both failure
    // paths the same way.
    case -1:

        // The null check skips dismissing when no loading dialog has been assigned to the
        // activity.
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        Toast
                .makeText(this.activity.parentContext,
                        R.string.normal_network_anomalies, Toast.LENGTH_SHORT)
                .show();

        break;

    // COMMITAPN_OK, COMMITAPN_ERROR and COMMITAPN_NOUSR are separate codes, but all three only
    // close the dialog and show nothing else.
    case R.id.COMMITAPN_OK:

        if (this.activity.loadingDialog != null){
            this.activity.loadingDialog.dismiss();
            
        }

        break;

    case R.id.COMMITAPN_ERROR:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        break;

    case R.id.COMMITAPN_NOUSR:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        break;

    case R.id.COMMITAPN_NETFAIL:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        Toast
                .makeText(this.activity.parentContext,
                        R.string.normal_network_anomalies, Toast.LENGTH_SHORT)
                .show();

        break;

    // THIRDPART_STATUS_ERROR and THIRDPART_STATUS_FAIL both show the same
    // about_social_weixin_error text.
    case R.id.THIRDPART_STATUS_ERROR:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        Toast.makeText(this.activity.parentContext,
                R.string.about_social_weixin_error, Toast.LENGTH_SHORT).show();

        break;

    case R.id.THIRDPART_STATUS_FAIL:

        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        Toast.makeText(this.activity.parentContext,
                R.string.about_social_weixin_error, Toast.LENGTH_SHORT).show();

        break;

    // Code 7 only clears AboutActivity.exitTipShown and leaves the dialog as it is.
    case 7:
        AboutActivity.exitTipShown = false;

        break;

    default:
        break;

    }

}
}
