/*
 * Collects the app's shared constants in one interface: a platform tag, a local database path, an
 * action and key pair for voice recognition results, web page addresses, user-facing error
 * messages, a speech service app id and update command codes. None holds state; each is a
 * compile-time constant.
 */
package com.eltara.easylife.util;

/**
 * Interface fields are implicitly public, static and final, so fields written without those
 * modifiers are still constants and cannot be reassigned.
 */
public interface ContantValues {
	public String ostype = "android";
	public String serviceUrl = "";
	/**
	 * Absolute path inside the app's private files directory; it embeds the package name, so it
	 * must change with it.
	 */
	public String SERVICE_DB = "/data/data/com.eltara.easylife/files/service.db3";
	/* 语音识别结果 */
	public String VOICE_RECOGNITION_RESULT_ACTION = "com_itheima24_know_voice_recognition_result_action";
	public String VOICE_RECOGNITION_RESULT_KEY = "com_itheima24_know_voice_recognition_result_key";
	       /* 分享应用时的文字和下载地址 */
	    public static final String LOAD_DOWN_URI = "有款非常不错的应用，推荐你一起使用，地址 : https://play.google.com/store/apps/details?id=";
	    /*百度翻译的url*/
	    public static final String ONLINE_TRANSLATION_URI = "http://fanyi.baidu.com/#zh/en/";
	    /*糗事百科网页版*/
	    public static final String FUNNY_URI = "http://m.qiushibaike.com/";
	    /*查询火车票的url*/
	    public static final String TRAIN_TICKETS_URI = "http://m.huoche.com.cn/";
	    /* 同城网页版的url */
	    public static final String LOCAL_LIFE_URI = "http://m.58.com/sh/";
	    /* 考试网页版的url */
	    public static final String EXAM_URI = "http://3g.exam8.com/";
	    /* 查询邮编的url */
	    public static final String POST_CODE_URI = "http://m.46644.com/tool/zipcode/?tpltype=uc";
	    /* 地址查询段的url */
	    public static final String ADDRESS_URI = "http://m.ip138.com/";
	    /*快递查询 */
	    public static final String EXPRESS_QUERY_URI = "http://m.kuaidi100.com/";
	    /* 在线问医的url */
	    public static final String AIWEN_URI = "http://m.120ask.com/";
	    /*机票查询的去哪儿版*/
	    public static final String PLANE_QUERY_URI = "http://touch.qunar.com/h5/flight/?bd_source=ucaladingjp";
	    /*天气访问的url */
	    public static final String WEATHER_URI = "http://uc.weathercn.com/";
	    /*淘宝的url**/
	    public static final String TAO_BAO_URI = "http://wvs.m.taobao.com/?spm=0.0.0.0&sprefer=p23596";
	/* 出错时的提示 */
	public String action_error_network  = "网络连接失败，请检查设备的网络设置。";
	/**
	 * Generic failure messages; action_error_network asks the user to check the device's network
	 * settings.
	 */
	public String action_error_other="软件出现未知异常";
	public String action_error_null="请求数据异常";
	/* 讯飞语音的appid */
	public static final String XUNFEI_APPID="YOUR_XUNFEI_APPID";
	public static String UPDATE_APP = "00";
	public static String DOWN_APP = "01";
	public static String CMD_UPDATE_APP = "updateapplication";
	
}
