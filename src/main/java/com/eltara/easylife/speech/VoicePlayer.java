package com.eltara.easylife.speech;

/**
 * Speech playback. play speaks without UI; playUI shows a dialog. Call destory last.
 */
public interface VoicePlayer {
	/**
	 * 
	 * @param speed
	 *            语速
	 * @param volume
	 *            音量
	 * @param person
	 *            发音者
	 * @param text
	 *            要播报的文本
	 */
	public abstract void play(int speed, int volume, String person, String text);

	/**
	 * 
	 * @param text
	 *            要播报的文本
	 */
	public abstract void play(String text);

	/**
	 * 
	 * @param text
	 *            要播报的文本
	 */
	public abstract void playUI(String text);

	/**
	 * 暂停播放
	 */
	public abstract void pause();

	/**
	 * 重新播放
	 */
	public abstract void resume();

	/**
	 * 取消播放
	 */
	public abstract void cancel();

	/**
	 * 销毁播放器
	 */
	public abstract void destory();

}
