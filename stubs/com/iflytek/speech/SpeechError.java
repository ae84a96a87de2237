/*
 * Stand-in for the iFlytek speech SDK's SpeechError (a proprietary SDK that no registry serves):
 * an error code and its description, as handed to SynthesizerPlayerListener.onEnd.
 */
package com.iflytek.speech;

public class SpeechError {

	private final int errorCode;
	private final String errorDesc;

	public SpeechError(int errorCode, String errorDesc) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
