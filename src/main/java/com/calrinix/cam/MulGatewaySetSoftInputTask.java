/*
 * Timer task that shows or hides the soft keyboard for one edit field. The mode string "open"
 * shows it; any other value hides it using the field's window token.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 打开或关闭软键盘的任务
 */
class MulGatewaySetSoftInputTask extends TimerTask {
    
    final MulGatewaySetActivity activity;
    
    private final EditText input;
    
    private final String mode;

    MulGatewaySetSoftInputTask(MulGatewaySetActivity activity, EditText input, String mode) {
        this.activity = activity;
        this.input = input;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The input manager comes from the field's own context rather than the activity's.
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (mode.equals("open")) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);// 显示输入窗口
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);// 隐藏输入窗口
        }
    }
}
