package com.solrinor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinix.cam.R;

/**
 * Waiting/tip dialog: a spinner or an icon above one line of text. The type, style, mode and icon
 * setters all set the one mode value (see setMode).
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.my_dialog);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iconView = (ImageView) findViewById(R.id.image);
        messageText = (TextView) findViewById(R.id.mydialog_title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void setTipText(String text) {
        setMessage(text);
    }

    /**
     * A drawable resource id shows that icon in place of the spinner. Any other value is the
     * spinner's visibility: 0 (also ProgressDialog.STYLE_SPINNER) shows it, 8 (View.GONE) hides it
     * and leaves the text alone.
     */
    public void setMode(int mode) {
        if ((mode & 0xFF000000) != 0) {
            iconView.setImageResource(mode);
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            setProgressVisibility(mode);
        }
    }

    public void setType(int type) {
        setMode(type);
    }

    public void setStyle(int style) {
        setMode(style);
    }

    public void setIconType(int type) {
        setMode(type);
    }

    public void setLoadingType(int type) {
        setMode(type);
    }

    public void setProgressType(int type) {
        setMode(type);
    }

    public void setIcon(int icon) {
        setMode(icon);
    }

    public void setIconResource(int resId) {
        setMode(resId);
    }

    public void setResource(int resId) {
        setMode(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility == View.GONE || visibility == View.INVISIBLE
                ? visibility : View.VISIBLE);
    }
}
