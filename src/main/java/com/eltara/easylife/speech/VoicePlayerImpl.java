/*
 * Wraps two speech-synthesis objects. A SynthesizerDialog speaks text while showing its own
 * dialog, and a SynthesizerPlayer speaks without one. The constructor builds both from the same
 * params string, so they exist before any call. The play overloads configure the player and pass
 * the text and a shared listener, which only logs errors. playUI configures the dialog and shows
 * it. pause, resume, cancel and destory act on both objects in turn, dialog first.
 */
package com.eltara.easylife.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.SynthesizerDialog;

public class VoicePlayerImpl implements VoicePlayer {

	protected static final String TAG = "VoicePlayerImpl";
	private SynthesizerDialog uiPlayer;
	private SynthesizerPlayer player;
	/**
	 * onEnd logs the error code and description only when a non-null SpeechError arrives; the
	 * progress and pause callbacks do nothing.
	 */
	private SynthesizerPlayerListener playerListener = new SynthesizerPlayerListener() {

		@Override
		public void onEnd(SpeechError result) {
			if (null != result) {
				int errorCode = result.getErrorCode();
				String errorDesc = result.getErrorDesc();
				Log.i(TAG, "错误码： " + errorCode + " 错误原因: " + errorDesc);
			}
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
		public void onPlayBegin() {

		}
	};

	public VoicePlayerImpl(Context context) {
		String params = "appid=YOUR_APP_ID";
		uiPlayer = new SynthesizerDialog(context, params);
		player = SynthesizerPlayer.createSynthesizerPlayer(context, params);
	}

	@Override
	public void play(int speed, int volume, String person, String text) {
		// Both play overloads set every option before speaking, so a custom speed or voice from an
		// earlier call never carries over to the next one.
		player.setBackgroundSound(null);
		player.setSpeed(speed);
		player.setSampleRate(SpeechConfig.RATE.rate16k);
		player.setVolume(volume);
		player.setVoiceName(person);
		player.playText(text, null, playerListener);
	}

	@Override
	public void play(String text) {
		player.setBackgroundSound(null);
		// Fixed defaults here are speed 80, volume 150 and voice "vixx"; playUI uses the same
		// speed and voice but volume 80.
		player.setSpeed(80);
		player.setSampleRate(SpeechConfig.RATE.rate16k);
		player.setVolume(150);
		player.setVoiceName("vixx");
		player.playText(text, null, playerListener);
	}

	@Override
	public void playUI(String text) {
		uiPlayer.setBackgroundSound(null);
		uiPlayer.setSpeed(80);
		uiPlayer.setVolume(80);
		uiPlayer.setSampleRate(SpeechConfig.RATE.rate16k);
		uiPlayer.setVoiceName("vixx");
		uiPlayer.setText(text, null);
		uiPlayer.show();
	}

	@Override
	public void pause() {
		// Both objects are paused because the caller does not say which of them is currently
		// speaking.
		uiPlayer.pause();
		player.pause();

	}

	@Override
	public void resume() {
		uiPlayer.resume();
		player.resume();
	}

	@Override
	public void cancel() {
		uiPlayer.cancel();
		player.cancel();

	}

	@Override
	public void destory() {
		uiPlayer.destory();
		player.destory();
	}

}
