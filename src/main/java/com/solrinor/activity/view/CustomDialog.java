package com.solrinor.activity.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the given theme showing the given layout.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
