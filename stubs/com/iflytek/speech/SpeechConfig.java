/*
 * Stand-in for the iFlytek speech SDK's SpeechConfig (a proprietary SDK that no registry serves).
 * The sample rate is kept for the caller; Android's TextToSpeech picks its own.
 */
package com.iflytek.speech;

public class SpeechConfig {

	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
