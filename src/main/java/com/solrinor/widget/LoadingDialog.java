/*
 * Adds nothing: its constructor only passes the context to the parent dialog.
 */
package com.solrinor.widget;

import android.content.Context;

/**
 * com.solrinor.dialog.LoadingDialog under another name.
 */
public class LoadingDialog extends com.solrinor.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
