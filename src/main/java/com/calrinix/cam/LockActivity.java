/*
 * Checks a drawn unlock pattern before opening the lock settings screen. onCreate reads the sid,
 * lock and lockPsd extras and the current user ID, and stores this instance in the static
 * lockActivity, which then serves as context for the progress dialog and the next intent. A
 * finished pattern is turned into a string, encrypted with CryptoUtil and
 * AppConfig.LOCK_PATTERN_KEY and compared with lockPsd. A match opens LockSetupActivity and closes
 * this screen; a mismatch shows the pattern as wrong.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.List;

public class LockActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private static final String TAG = "LockActivity";
    private View backView;
    private LockPatternView patternView;
    String pendingPattern;
    private String lockPassword;
    private String lock;
    String userId;
    LoadingDialog progressDialog;
    /**
     * Static, so it holds whichever instance was created last and outlives it.
     */
    public static Context lockActivity;
    String sid;

    private List<LockPatternView.Cell> patternCells;

    /**
     * Both are built with this activity when it is constructed, before onCreate reads the extras.
     */
    Runnable lockTask = new LockTask(this);
    Handler lockHandler = new LockHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockActivity = this;
        setContentView(R.layout.activity_lock);
        helper.setTranslucentStatus(true);
        helper.setStatusBarColor(R.color.navigation);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new LockBackClickListener(this));
        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras all three stay null; the comparison in onPatternDetected then runs
        // against a null lockPassword, for which equals returns false.
        if (bundle != null) {
            sid = bundle.getString("sid");
            lock = bundle.getString("lock");
            lockPassword = bundle.getString("lockPsd");
        }
        userId = UserInfoBean.getInstance().getUserID();
    }

    private void showProgress(String str, int time) {
        // Each call makes a new dialog on lockActivity and keeps only the latest; the time
        // argument goes to setIcon.
        progressDialog = new LoadingDialog(lockActivity);
        progressDialog.show();
        progressDialog.setIcon(time);
        progressDialog.setMessage(str);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key closes the screen without any result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void onPatternStart() {
        Log.d(TAG, "onPatternStart");
    }

    @Override
    public void onPatternCleared() {
        Log.d(TAG, "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternCellAdded");
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternDetected");
        // The stored value is compared in encrypted form, so lockPsd must have been produced with
        // the same key and encryption for any pattern to match.
        if (CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, LockPatternView.patternToString(pattern)).equals(lockPassword)) {
            Intent intent = new Intent();
            intent.setClass(lockActivity, LockSetupActivity.class);
            Bundle bundle = new Bundle();
            // Only sid and lock are forwarded to the settings screen.
            bundle.putString("sid", sid);
            bundle.putString("lock", lock);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
            finish();
        } else {
            // The wrong pattern stays on screen in Wrong mode; nothing here clears it.
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }
}
