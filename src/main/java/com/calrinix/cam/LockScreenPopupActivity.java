/*
 * Shows alarm pushes in a list over the lock screen. onCreate builds the list and adds the message
 * from the launching intent, and onNewIntent adds each later one to the same list. Tapping a row
 * starts MainActivity with isAlarm true and closes the popup; delete_imgbtn only closes it.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁屏弹窗: alarm pushes shown over the lock screen (extras "title" and "content"). Pushes that come
 * while it is open are added to its list. Tapping a message opens the app as the notification
 * does; the close button only closes the popup.
 */
public class LockScreenPopupActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * The list behind the adapter: each map holds the "title" and "content" extras of one push,
     * newest at index 0.
     */
    private final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window flags let the popup appear over the keyguard, switch the screen on and keep
        // it on while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen_popup);
        ListView listView = (ListView) findViewById(R.id.notice_listview);
        // For each row, SimpleAdapter binds the "title" key to tvTitle and "content" to tvInfo_1.
        adapter = new SimpleAdapter(this, messages, R.layout.fragment_lock_screen_popup,
                new String[] {"title", "content"}, new int[] {R.id.tvTitle, R.id.tvInfo_1});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.delete_imgbtn).setOnClickListener(this);
        // adapter must exist before addMessage runs, because addMessage notifies it.
        addMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addMessage(intent);
    }

    private void addMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Map<String, String> message = new HashMap<String, String>();
        message.put("title", bundle.getString("title"));
        message.put("content", bundle.getString("content"));
        // 最新的消息在最上面
        messages.add(0, message);
        // The adapter reads this same list, so it must be told of the insert before it redraws.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row leads to the same place, since position is not used. MainActivity reads the
        // isAlarm extra in its onCreate.
        Intent intent = new Intent();
        intent.setAction("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName("com.calrinix.cam", "com.calrinix.cam.MainActivity"));
        intent.putExtra("isAlarm", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }
}
