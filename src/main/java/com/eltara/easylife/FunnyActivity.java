/*
 * Runs a small chat screen. Each non-empty message is appended as the user's row, then followed by
 * a reply row picked at random from a string array chosen by keywords in the message, and the
 * reply is spoken through VoicePlayerImpl. A random greeting is spoken at start; the player is
 * paused on stop and released on destroy.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltara.easylife.speech.VoicePlayerImpl;
import com.eltara.easylife.util.DataUtils;

import java.util.Random;

public class FunnyActivity extends Activity implements View.OnClickListener {
	
	private EditText etMessage;
	private Button btSend;
	private LinearLayout baseLayout;
	private ScrollView svContent;
	
	/**
	 * Only the latest user row is kept here; earlier rows live on in baseLayout.
	 */
	private View meView;
	/**
	 * Set by showSheMessage from the newest reply row before showReply fills them, so showReply
	 * must only run after that step.
	 */
	private TextView tvSheDate;
	private TextView tvSheMessage;
	private VoicePlayerImpl playerImpl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funny);
		
		// Created before showHello, which speaks through it right away.
		playerImpl = new VoicePlayerImpl(this);
		init();
		btSend.setOnClickListener(this);
		showHello();
	}
	
	
	private void init() {
		baseLayout = (LinearLayout) findViewById(R.id.base_layout);
		svContent = (ScrollView) findViewById(R.id.sv_content);
		btSend = (Button) findViewById(R.id.sendbtn_or_to_iask);
		etMessage = (EditText) findViewById(R.id.text_start);
	}
	@Override
	public void onClick(View v) {
		//获取具体的信息
		String message = etMessage.getText().toString().trim();
		// After the trim, a message of only spaces counts as empty and is refused.
		if(TextUtils.isEmpty(message)){
			Toast.makeText(this, "不能为空,请随便写点什么", Toast.LENGTH_SHORT).show();
		}else{
			//加载我的View
			meView = LayoutInflater.from(this).inflate(R.layout.list_say_me_item, null);
			//给控制设置值
			TextView tvMeDate = (TextView) meView.findViewById(R.id.messagedetail_row_date);
			TextView tvMeMessage = (TextView) meView.findViewById(R.id.messagedetail_row_text);
			
			tvMeMessage.setText(message);
			tvMeDate.setText(DataUtils.getCurrentTime());
			//添加到布局中
			baseLayout.addView(meView);
			//发送了信息，之后应该清空
			etMessage.setText("");
			//下面显示 她的 信息
			
			showSheMessage(message);
		}	
	}
	/**
	 * 显示她的留言
	 */
	private void showSheMessage(String message){
		View sheView = LayoutInflater.from(this).inflate(R.layout.list_say_she_item, null);
		tvSheDate = (TextView) sheView.findViewById(R.id.messagedetail_row_date_she);
		tvSheMessage = (TextView) sheView.findViewById(R.id.messagedetail_row_text_she);
		
		// Tests run in order and the first match wins: a message holding both 笑话 and 你好 gets a
		// joke.
		if(message.contains("笑话")){
			showReply(sheView, R.array.joke);
		}else if(message.contains("诗")||message.contains("唐诗")){
			showReply(sheView, R.array.tang_poetry);
		}else if(message.contains("你好")){
			showReply(sheView, R.array.hello2);
		}else{
			showReply(sheView, R.array.unknow);
		}
		//滚动到底部
		
		svContent.post(new Runnable() {
			@Override
			public void run() {
				// Posting defers the scroll until the new rows have been laid out; scrolling at
				// once would stop short of them.
				svContent.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	private void showReply(View sheView,int arrayId) {
		String[] replies = getResources().getStringArray(arrayId);
		// Each array must be non-empty, since nextInt(0) throws IllegalArgumentException.
		int index = new Random().nextInt(replies.length);
		tvSheDate.setText(DataUtils.getCurrentTime());
		tvSheMessage.setText(replies[index]);
		baseLayout.addView(sheView);
		//播放语音
		playerImpl.play(replies[index]);
	}
	//播放问候语
	private void showHello(){
		String[] hellos = getResources().getStringArray(R.array.hello);
		playerImpl.play(hellos[new Random().nextInt(hellos.length)]);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// 暂停
		if (playerImpl != null) {
			playerImpl.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放
		if (playerImpl != null) {
			playerImpl.destory();
		}
	}
}
