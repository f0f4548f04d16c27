package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.dialog.LoadingDialog;

/**
 * Adds a terminal by hand. Only the code is required; sn and mcode may be empty. The request runs
 * on a worker thread and reports back through handler with msg.what.
 */
public class AddTerminalActivity extends BaseActivity implements OnClickListener
{
	private final String TAG = AddTerminalActivity.class.getSimpleName();
	private final int MSG_CODE_2 = 2;
	private final int MSG_CODE_3 = 3;
	private final int MSG_CODE_4 = 4;
	private final int MSG_CODE_5 = 5;
	private EditText codeEdit;
	private EditText snEdit;
	private EditText mcodeEdit;
	private Button addButton;
	private TextView titleText;
	private View backView;
	Context context;
	LoadingDialog dialog;
	private Thread worker;
	String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_terminal);
		context = this;

		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// sid stays null when no extras are given and is sent as-is with the request.
			sid = bundle.getString("sid");
		}
		initViews();
		bindListeners();
	}

	private void initViews()
	{
		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		View nextButton = findViewById(R.id.next);
		nextButton.setVisibility(View.GONE);

		titleText.setText(R.string.terminal_manual);
		backView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		codeEdit = (EditText) findViewById(R.id.code_edt);
		snEdit = (EditText) findViewById(R.id.sn_edt);
		mcodeEdit = (EditText) findViewById(R.id.mcode_edt);
		addButton = (Button) findViewById(R.id.add_btn);
	}

	private void bindListeners()
	{
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == addButton)
		{
			String code = codeEdit.getText().toString().trim();
			String sn = snEdit.getText().toString().trim();
			String mcode = mcodeEdit.getText().toString().trim();
			if (code.equals(""))
			{
				Toast.makeText(context, R.string.add_terminal_sn_code_empty, Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Note the argument order: submitTerminal takes sn first, while
				// AddTerminalRunnable receives code first.
				submitTerminal(sn, code, mcode);
			}
		}
	}

	private void submitTerminal(String sn, String code, String mcode)
	{
		worker = new Thread(new AddTerminalRunnable(this, code, sn, mcode));
		// The dialog must exist before the worker starts, because every handler message cancels
		// it.
		showProgressDialog("");
		worker.start();
	}

	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			dialog.cancel();
			// Values 2 to 5 mean success, already added, failed and timed out. Any other value only
			// closes the dialog.
			switch (msg.what)
			{
			case MSG_CODE_2:
				Toast.makeText(context, R.string.add_device_success, Toast.LENGTH_SHORT).show();
				// Back to the scan screen, which returns "add" to the gateway's terminal list.
				setResult(RESULT_OK);
				finish();
				break;
			case MSG_CODE_3:
				Toast.makeText(context, R.string.error_add_device_exist_tips, Toast.LENGTH_SHORT).show();
				break;
			case MSG_CODE_4:
				Toast.makeText(context, R.string.error_add_device_tips, Toast.LENGTH_SHORT).show();
				break;
			case MSG_CODE_5:
				Toast.makeText(context, R.string.error_socket_time_out_tips, Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};

	private void showProgressDialog(String message)
	{
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setType(0);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the dialog, but the worker keeps running and its message still arrives.
		dialog.setCancelable(true);
	}
}
