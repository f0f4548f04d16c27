/*
 * Handles row clicks on the user list: only the last row, at position count minus one, opens the
 * add-user dialog. With 5 rows, only position 4 does.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

class UserListLoadMoreListener implements AdapterView.OnItemClickListener {
    final UserListHandler handler;

    UserListLoadMoreListener(UserListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 判断是否为最后一行
        if (position == handler.activity.userListView.getCount() - 1) {
            handler.activity.showAddUserDialog();
        }
    }
}
