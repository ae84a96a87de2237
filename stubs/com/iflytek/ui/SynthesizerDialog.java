/*
 * Stand-in for the iFlytek speech SDK's SynthesizerDialog (a proprietary SDK that no registry
 * serves): a small dialog that shows the text while a SynthesizerPlayer speaks it.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

public class SynthesizerDialog extends Dialog {

	private final SynthesizerPlayer player;
	private final TextView textView;
	private String text;

	public SynthesizerDialog(Context context, String params) {
		super(context);
		player = SynthesizerPlayer.createSynthesizerPlayer(context, params);
		textView = new TextView(context);
		textView.setPadding(32, 32, 32, 32);
		setContentView(textView);
	}

	public void setBackgroundSound(String sound) {
		player.setBackgroundSound(sound);
	}

	public void setSpeed(int speed) {
		player.setSpeed(speed);
	}

	public void setVolume(int volume) {
		player.setVolume(volume);
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		player.setSampleRate(rate);
	}

	public void setVoiceName(String name) {
		player.setVoiceName(name);
	}

	public void setText(String text, String params) {
		this.text = text;
		textView.setText(text);
	}

	/** Shows the text and speaks it; the dialog closes when the speech ends. */
	@Override
	public void show() {
		super.show();
		player.playText(text, null, new SynthesizerPlayerListener() {
			@Override
			public void onPlayBegin() {
			}

			@Override
			public void onBufferPercent(int percent, int beginPos, int endPos) {
			}

			@Override
			public void onPlayPaused() {
			}

			@Override
			public void onPlayResumed() {
			}

			@Override
			public void onPlayPercent(int percent, int beginPos, int endPos) {
			}

			@Override
			public void onEnd(SpeechError error) {
				textView.post(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		});
	}

	public void pause() {
		player.pause();
	}

	public void resume() {
		player.resume();
	}

	public void cancel() {
		player.cancel();
		super.cancel();
	}

	public void destory() {
		player.destory();
		dismiss();
	}
}
