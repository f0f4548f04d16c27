/*
 * Offline sound-wave setup screen. A prompt plays on entry, and after 6 seconds playVoiceHandler
 * gets PLAYVOICE_START. Tapping play, or whatever the handler does with that message, calls
 * startPlayback, which runs a SoundWaveSender on a worker thread and starts the search animation.
 * The music stream is raised to near maximum while the screen is resumed and set back to the
 * volume saved in onCreate on pause and destroy.
 */
package com.calrinix.cam;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrinor.activity.base.AnimationFrameLayout;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.RoundProgressBar;
import com.solrinor.sound.SoundWaveSender;

import java.util.Timer;

public class SoundWaveActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = SoundWaveActivity.class.getSimpleName();
	private Context context;
	private TextView titleTv;
	private View backView;
	TextView replayTv;
	RoundProgressBar progressBar;
	private ImageView playButton;
	private Button nextButton;
	/**
	 * Guards startPlayback so only one sender thread starts; nothing shown here sets it back to
	 * false.
	 */
	boolean playing = false;
	private Thread workerThread = null;
	/**
	 * originalVolume is saved once in onCreate and restored in onPause and onDestroy; maxVolume
	 * sets the level used in onResume.
	 */
	private AudioManager mAudioManager;
	private int originalVolume;
	private int maxVolume;
	private ViewFlipper viewFlipper;
	private View layoutView;
	AnimationFrameLayout searchAnimation;
	private MediaPlayer promptPlayer;
	boolean enabled = true;
	int unusedInt1 = 0;
	Timer timer;
	/**
	 * Receives the delayed PLAYVOICE_START and is also handed to each SoundWaveSender.
	 */
	Handler playVoiceHandler = new PlayVoiceHandler(this);
    private SoundWaveSender playTask;
	int unusedInt2 = 0;
	int unusedInt3 = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.context = this;
        // The layout is wrapped in a ViewFlipper, and findViewById still finds views inside it
        // after setContentView.
        this.layoutView = getLayoutInflater().inflate(R.layout.activity_sound_wave, null, false);
        this.viewFlipper = new ViewFlipper(this.context);
        this.viewFlipper.addView(this.layoutView);
		setContentView(this.viewFlipper);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);

		playButton = (ImageView) findViewById(R.id.imagV_play);
		replayTv = (TextView) findViewById(R.id.tv_chongshi);
		replayTv.setVisibility(View.INVISIBLE);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		progressBar.setProgress(0);
		searchAnimation = (AnimationFrameLayout) findViewById(R.id.search_animation_wf_main);
		playButton.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.Titletext);
		titleTv.setText(getResources().getString(R.string.off_offline_mode));
		backView = this.findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setVisibility(View.GONE);
		backView.setOnClickListener(new SoundWaveBackClickListener(this));
		
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
        // Removed in startPlayback and onDestroy, so the delayed message can't arrive after
        // playback has already started or the screen is gone.
        playVoiceHandler.sendEmptyMessageDelayed(R.id.PLAYVOICE_START, 6000);
		// On creation playing is still false, so the prompt always plays.
		if (!playing) {
			promptPlayer = MediaPlayer.create(context, R.raw.audio_close_to_camera);
			promptPlayer.start();
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Uses two steps below maximum: with a maximum of 15 the stream goes to 13. The flag keeps
        // the change from playing a sound or vibrating.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume - 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

	/**
	 * Interrupts the worker and stops the sender, then restores the saved volume, so the raised
	 * level doesn't outlast the screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (workerThread != null)
			workerThread.interrupt();
		if (playTask != null)
			playTask.stop();
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * Cancels the pending start message, the prompt, any timer, the volume change and playback
	 * before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
        playVoiceHandler.removeMessages(R.id.PLAYVOICE_START);
        if (promptPlayer != null) {
            promptPlayer.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
	    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	    if (workerThread != null)
	        workerThread.interrupt();
	    if (playTask != null)
            playTask.stop();
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imagV_play) {
            startPlayback();
		}
	}
    /**
     * Stops the prompt and cancels the delayed start so playback happens only once. The sender
     * gets the payload and the handler, and it runs on a new thread while the search animation
     * plays.
     */
    final void startPlayback() {
        if (!playing) {
                if (promptPlayer != null) {
                    promptPlayer.stop();
                }
            playing = true;
            playVoiceHandler.removeMessages(R.id.PLAYVOICE_START);
            replayTv.setVisibility(View.GONE);
            String temp = buildTempString();
            playTask = new SoundWaveSender(temp, playVoiceHandler);
            workerThread = new Thread(playTask);
            workerThread.start();
            searchAnimation.startAnimating();
        }
    }

    private String buildTempString() {
        String temp = '\2' + "";
        Log.i(TAG, "temp-->" + temp);
        return temp;
    }

	/**
	 * Returns RESULT_OK with the CloseOffline extra on the launching intent, so the caller can
	 * tell back was pressed here.
	 */
	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putString("CloseOffline", "CloseOffline");
		SoundWaveActivity.this.setResult(RESULT_OK, SoundWaveActivity.this.getIntent().putExtras(bundle));
		finish();
	}
}
