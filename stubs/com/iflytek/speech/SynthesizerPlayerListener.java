/*
 * Stand-in for the iFlytek speech SDK's player listener (a proprietary SDK that no registry
 * serves). onEnd gets null when the text was spoken to the end.
 */
package com.iflytek.speech;

public interface SynthesizerPlayerListener {

	void onPlayBegin();

	void onBufferPercent(int percent, int beginPos, int endPos);

	void onPlayPaused();

	void onPlayResumed();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onEnd(SpeechError error);
}
