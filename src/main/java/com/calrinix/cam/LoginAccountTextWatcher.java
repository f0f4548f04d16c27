/*
 * Watches the account field and, after each edit, fills in the password of the saved user whose
 * name matches the typed text exactly. It clears an autofilled password once the text stops
 * matching.
 */
package com.calrinix.cam;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrinor.bean.UserInfo;

import java.util.Iterator;

class LoginAccountTextWatcher implements TextWatcher {
    final UserLoginActivity activity;

    LoginAccountTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = activity.nameEdit.getText().toString();
        // Walks savedUsers in order and stops at the first exact, case-sensitive match. On a miss
        // it clears the password only if hasSavedUser was set, so a password the user typed by
        // hand is kept. With an empty saved list nothing changes.
        Iterator it2 = activity.savedUsers.iterator();
        while (it2.hasNext()) {
            UserInfo user = (UserInfo) it2.next();
            String name = user.getName();
            String password = user.getPwd();
            if (name.equals(str)) {
                activity.hasSavedUser = true;
                activity.passwordEdit.setText(password);
                activity.passwordEdit.setCompoundDrawables(null, null, null, null);
                break;
            } else if (activity.hasSavedUser) {
                activity.hasSavedUser = false;
                activity.passwordEdit.setText("");
            }
        }
    }
}
