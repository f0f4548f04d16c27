/*
 * Runs as a thread that only posts checkNat_finish to the activity's handler, which moves the
 * login on to its final step.
 */
package com.calrinix.cam;

class LoginNatCheckThread extends Thread {
    final UserLoginActivity activity;

    LoginNatCheckThread(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(R.id.checkNat_finish);
    }
}
