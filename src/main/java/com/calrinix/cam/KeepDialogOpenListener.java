/*
 * Dialog button handler that sets the dialog's mShowing flag back to true through reflection, then
 * cancels the dialog.
 */
package com.calrinix.cam;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class KeepDialogOpenListener implements DialogInterface.OnClickListener {
    final MulGatewayActivity activity;
    KeepDialogOpenListener(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The field is looked up on the dialog class's direct superclass. If that fails, the
            // stack trace is printed and cancel still runs.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing设置成true
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.cancel();
    }
}
