/*
 * Tests BasicController through a subclass that hooks execBefore and execAfter. Executing a packet
 * turns its body, after execBefore fills it, into JSON post data. Executing a reply string parses
 * it into a BasePacket, and execAfter runs only when that parse succeeds. Failures on either path
 * come back as packets with actionState false and a message, not as thrown exceptions.
 */
package com.eltara.easylife.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltara.easylife.domain.AppUpdateInfo;
import com.eltara.easylife.domain.AppUpdatePacket;
import com.eltara.easylife.domain.BasePacket;

import org.junit.Test;

import java.util.List;

public class BasicControllerTest {

	/** Puts a version into the body, or fails when told to; remembers what execAfter got. */
	private static class Controller extends BasicController {
		/**
		 * When true, execBefore throws, to show that execute catches the exception.
		 */
		boolean fail;
		/**
		 * Stays null unless a reply is parsed successfully; the failure test checks this at its
		 * end.
		 */
		BasePacket after;

		@Override
		protected void execBefore(BasePacket packet) {
			if (fail) {
				throw new IllegalStateException();
			}
			packet.getBody().put("version", "1.0");
		}

		@Override
		protected void execAfter(BasePacket packet) {
			after = packet;
		}
	}

	@Test
	public void requestPostsTheBodyAsJsonOrFails() {
		Controller controller = new Controller();
		AppUpdatePacket packet = new AppUpdatePacket();
		controller.execute(packet);
		assertTrue(packet.isActionState());
		// The post data carries the packet's command as cmd, next to the body entry that
		// execBefore added.
		assertTrue(packet.getPostData().contains("\"cmd\":\"updateapplication\""));
		assertTrue(packet.getPostData().contains("\"version\":\"1.0\""));

		controller.fail = true;
		BasePacket failed = new BasePacket();
		controller.execute(failed);
		assertFalse(failed.isActionState());
		// The exception from execBefore is caught and reported with the generic message 软件出现未知异常.
		assertEquals("软件出现未知异常", failed.getActionMessage());
	}

	@Test
	public void successReplyGivesBodyResultCmdAndUpdateInfo() {
		Controller controller = new Controller();
		BasePacket reply = controller.execute("{\"result\":true,\"cmd\":\"updateapplication\",\"body\":"
				+ "{\"datas\":[{\"version\":\"2.0\",\"description\":\"d\",\"apkurl\":\"u\"}]}}");
		assertTrue(reply.isActionState());
		assertEquals(reply, controller.after);
		// The reply's cmd becomes the packet's request id, and result stays in the body as a
		// Boolean.
		assertEquals("updateapplication", reply.getRequestid());
		assertEquals(true, reply.getBody().get("result"));

		AppUpdatePacket packet = new AppUpdatePacket();
		packet.setBody(reply.getBody());
		// getAppUpdateInfo reads the datas array from the body; a packet whose body has none gives
		// null, not an empty list.
		List<AppUpdateInfo> infos = packet.getAppUpdateInfo();
		assertEquals("2.0", infos.get(0).getVersion());
		assertEquals("u", infos.get(0).getApkurl());
		assertNull(new AppUpdatePacket().getAppUpdateInfo());
	}

	@Test
	public void failedEmptyOrMalformedReplyGivesFailedPacket() {
		Controller controller = new Controller();
		// result given as the string "false" still counts as a failure, and errorstr becomes the
		// message.
		BasePacket refused = controller.execute("{\"result\":\"false\",\"errorstr\":\"版本错误\"}");
		assertFalse(refused.isActionState());
		assertEquals("版本错误", refused.getActionMessage());
		// Empty and null replies give 请求数据异常. JSON that lacks result is parsed and then fails with
		// the generic message instead.
		assertEquals("请求数据异常", controller.execute("").getActionMessage());
		assertEquals("请求数据异常", controller.execute((String) null).getActionMessage());
		assertEquals("软件出现未知异常", controller.execute("{\"body\":{}}").getActionMessage());
		// execAfter ran for none of these replies.
		assertNull(controller.after);
	}
}
