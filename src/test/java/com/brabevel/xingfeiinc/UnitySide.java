/*
 * Every reader scans Robolectric's captured log by tag and prefix, so its results cover all lines
 * logged since the test began. messages strips the UnitySendMessage prefix to leave the target,
 * method and message. submitDate and role let tests feed in role records the way the engine does.
 */
package com.brabevel.xingfeiinc;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The Unity side of a test: it calls the activity's methods as the engine does through JNI, and
 * reads what reached UnityPlayer.UnitySendMessage and what the SDK stand-in logged.
 */
final class UnitySide {
	private UnitySide() {
	}

	/** The "ClientRoot method message" texts sent to Unity, oldest first. */
	static List<String> messages() {
		List<String> messages = new ArrayList<String>();
		// The prefix ends in a space, so the remaining text starts with the target name.
		for (String line : logLines("Unity", "UnitySendMessage ")) {
			messages.add(line.substring("UnitySendMessage ".length()));
		}
		return messages;
	}

	/** The stand-in's log lines of one kind, such as "submitExtraData" or "pay". */
	static List<String> sdkLines(String call) {
		// The space after the call name keeps a short name such as pay from also matching longer
		// call names that begin with it.
		return logLines("EagleSDK", call + " ");
	}

	/** The Unity player's log lines that start with the given text, such as "injectEvent". */
	static List<String> playerLines(String start) {
		return logLines("Unity", start);
	}

	private static List<String> logLines(String tag, String start) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Lines are kept in log order and matched by prefix only, so an empty start would
			// match every line of the tag.
			if (item.msg.startsWith(start)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	/** Calls the private SubmitDate, as the engine does through JNI. */
	static void submitDate(MainActivity activity, String json) throws Exception {
		Method submitDate = MainActivity.class.getDeclaredMethod("SubmitDate", String.class);
		submitDate.setAccessible(true);
		submitDate.invoke(activity, json);
	}

	/**
	 * Builds a JSON-like role record with single quotes. Only _id, roleId and roleLevel vary; zone
	 * 7, name Momo, gold 320, vip 2 and the creation time are fixed values that the assertions
	 * look for.
	 */
	static String role(int type, String roleId, int level) {
		return "{'_id':'" + type + "','roleId':'" + roleId + "','roleLevel':'" + level + "','zoneId':'7',"
				+ "'roleName':'Momo','zoneName':'Zone 7','userGold':'320','viplevel':'2',"
				+ "'roleCTime':'1700000000','career':'mage'}";
	}
}
