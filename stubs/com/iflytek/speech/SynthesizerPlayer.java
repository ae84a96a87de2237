/*
 * Stand-in for the iFlytek speech SDK's SynthesizerPlayer (a proprietary SDK that no registry
 * serves). It hands the work on to Android's TextToSpeech: speed 50 is the normal rate, volume
 * 100 full; text asked for before the engine is ready is spoken once it is.
 */
package com.iflytek.speech;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SynthesizerPlayer implements TextToSpeech.OnInitListener {

	private final TextToSpeech tts;
	private boolean ready;
	private int speed = 50;
	private int volume = 100;
	private String text;
	private boolean pending;
	private SynthesizerPlayerListener listener;

	private SynthesizerPlayer(Context context) {
		tts = new TextToSpeech(context, this);
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				if (listener != null) {
					listener.onPlayBegin();
				}
			}

			@Override
			public void onDone(String utteranceId) {
				if (listener != null) {
					listener.onEnd(null);
				}
			}

			@Override
			public void onError(String utteranceId) {
				if (listener != null) {
					listener.onEnd(new SpeechError(TextToSpeech.ERROR, "speech failed"));
				}
			}
		});
	}

	/** The app id in params is the vendor's; the engine here needs none. */
	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer(context);
	}

	@Override
	public void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		if (ready && pending) {
			speak();
		}
	}

	public void setBackgroundSound(String sound) {
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	/**
	 * An empty body here, so the named voice is dropped and TextToSpeech speaks with its default
	 * voice, whereas the iFlytek player switches to the named speaker.
	 */
	public void setVoiceName(String name) {
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		this.text = text;
		this.listener = listener;
		pending = true;
		if (ready) {
			speak();
		}
	}

	private void speak() {
		pending = false;
		tts.setSpeechRate(speed / 50f);
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(volume, 100) / 100f);
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "play");
	}

	public void pause() {
		tts.stop();
		if (listener != null) {
			listener.onPlayPaused();
		}
	}

	/** Speaks the last text again. */
	public void resume() {
		// The text starts over from its first word, unlike the iFlytek player, which continues
		// from where pause stopped.
		if (text != null) {
			playText(text, null, listener);
			if (listener != null) {
				listener.onPlayResumed();
			}
		}
	}

	public void cancel() {
		tts.stop();
		text = null;
		pending = false;
	}

	public void destory() {
		cancel();
		tts.shutdown();
	}
}
