/*
 * Exercises the channel SDK calls that MainActivity exposes to Unity and checks two outputs: the
 * log lines the SDK classes write, read through UnitySide.sdkLines, and the ClientRoot messages
 * sent to Unity, read through UnitySide.messages. EaglePlatform is a process-wide singleton whose
 * support and paid flags the tests flip, so each test restores them afterwards. Launching the
 * activity always sends the InitSDKType message first, which messagesAfterInit checks and strips.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eagle.mixsdk.sdk.platform.EaglePlatform;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, logout, switch account, role data, pay, exit, customer service and bind mobile. */
@RunWith(RobolectricTestRunner.class)
public class EagleSdkTest {
	/**
	 * These are the support flags a test may switch off; restoreChannel turns all of them back on.
	 */
	private static final String[] METHODS = { "login", "logout", "switchLogin", "customerService", "bindMobile" };
	/**
	 * The groups capture the guest number, the user id and the token of a login callback.
	 */
	private static final Pattern LOGIN = Pattern.compile("ClientRoot OnLoginCallback \\{'ChannelCode':'eagle_cn',"
			+ "'ChannelUserName':'guest_(\\d+)','UserId':'(\\d+)','Token':'([^']+)','IsChange':'N'\\}");

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	/**
	 * Without this reset, a switched-off method or the paid flag would leak into later tests
	 * through the shared singleton.
	 */
	@After
	public void restoreChannel() {
		for (String method : METHODS) {
			EaglePlatform.getInstance().setSupportMethod(method, true);
		}
		EaglePlatform.getInstance().setPaid(false);
	}

	private List<String> messagesAfterInit() {
		List<String> messages = UnitySide.messages();
		// Fails if anything reached Unity before the init message, and removes it so that tests
		// index from the first call they made.
		assertEquals("ClientRoot InitSDKType 16", messages.remove(0));
		return messages;
	}

	private static Matcher login(String message) {
		Matcher matcher = LOGIN.matcher(message);
		assertTrue(message, matcher.matches());
		// A login is accepted only when the guest name's number equals the user id.
		assertEquals(matcher.group(1), matcher.group(2));
		return matcher;
	}

	@Test
	public void loginSendsTokenThenCustomerServiceSupport() {
		activity.DoLogin();
		// Logging in twice must keep the user id but issue a fresh token, and each login is
		// followed by a customer service flag of 1.
		activity.DoLogin();

		List<String> messages = messagesAfterInit();
		assertEquals(4, messages.size());
		Matcher first = login(messages.get(0));
		assertEquals("ClientRoot OnCustomerService 1", messages.get(1));
		Matcher second = login(messages.get(2));
		assertEquals("ClientRoot OnCustomerService 1", messages.get(3));
		assertEquals(first.group(2), second.group(2));
		assertNotEquals(first.group(3), second.group(3));
	}

	@Test
	public void channelWithoutLoginOrCustomerServiceShowsToastAndSendsZero() {
		// With login and customer service both off, DoLogin shows the toast and sends only
		// OnCustomerService 0, with no login callback.
		EaglePlatform.getInstance().setSupportMethod("login", false);
		EaglePlatform.getInstance().setSupportMethod("customerService", false);

		activity.DoLogin();

		assertEquals("渠道不支持该功能", ShadowToast.getTextOfLatestToast());
		assertEquals("[ClientRoot OnCustomerService 0]", messagesAfterInit().toString());
	}

	@Test
	public void logoutGoesThroughSdkOrStraightToUnity() {
		activity.SDKLogout();
		// With logout supported, the SDK logs one logout and Unity gets the back-to-login
		// callback.
		assertEquals(1, UnitySide.sdkLines("logout").size());
		assertEquals("[ClientRoot OnBackLoginCallBack ]", messagesAfterInit().toString());

		EaglePlatform.getInstance().setSupportMethod("logout", false);
		// Without logout support the SDK is skipped and its logout count stays at 1, yet Unity
		// still gets a second back-to-login callback.
		activity.SDKLogout();
		assertEquals(1, UnitySide.sdkLines("logout").size());
		assertEquals("[ClientRoot OnBackLoginCallBack , ClientRoot OnBackLoginCallBack ]",
				messagesAfterInit().toString());
	}

	@Test
	public void switchAccountSignsInAnotherAccountAndFallsBackToLogout() {
		activity.DoLogin();
		activity.onEagleSwitchAccount();

		List<String> messages = messagesAfterInit();
		// The order is login, customer service, switch callback, then the new login, whose user id
		// must differ from the first.
		assertEquals("ClientRoot OnSwichLoginCallBack ", messages.get(2));
		assertNotEquals(login(messages.get(0)).group(2), login(messages.get(3)).group(2));

		EaglePlatform.getInstance().setSupportMethod("switchLogin", false);
		activity.onEagleSwitchAccount();
		// Without switchLogin support, the switch falls back to the SDK logout.
		assertEquals(1, UnitySide.sdkLines("logout").size());
		EaglePlatform.getInstance().setSupportMethod("logout", false);
		activity.onEagleSwitchAccount();
		// With logout also off, the SDK count stays at one and Unity is told directly; the two
		// fallbacks add the fifth and sixth messages.
		assertEquals(1, UnitySide.sdkLines("logout").size());
		messages = messagesAfterInit();
		assertEquals(6, messages.size());
		assertEquals("ClientRoot OnBackLoginCallBack ", messages.get(4));
		assertEquals("ClientRoot OnBackLoginCallBack ", messages.get(5));
	}

	@Test
	public void roleDataReachesSdkAndRepeatedLevelReportIsSkipped() throws Exception {
		// Four submissions give two SDK reports. Type 2 is sent. Type 4 at level 5 repeats the
		// stored level and is skipped. Type 4 at level 6 is sent. The record whose _id is x is not
		// sent.
		UnitySide.submitDate(activity, UnitySide.role(2, "r1", 5));
		UnitySide.submitDate(activity, UnitySide.role(4, "r1", 5));
		UnitySide.submitDate(activity, UnitySide.role(4, "r1", 6));
		UnitySide.submitDate(activity, "{'_id':'x','roleId':'r2','roleLevel':'9'}");

		List<String> lines = UnitySide.sdkLines("submitExtraData");
		assertEquals(2, lines.size());
		// The type 2 report carries fixed values (level 1, vip 0, money 5000, level-up time 0)
		// rather than the submitted ones.
		assertEquals("submitExtraData dataType=2 roleID=r1 roleName=Momo roleLevel=1 vip=0 moneyNum=5000"
				+ " serverID=7 serverName=Zone 7 roleCreateTime=1700000000 roleLevelUpTime=0 roleGender=0"
				+ " partyID=0 partyMasterID=0 partyName= partyMasterName=", lines.get(0));
		// The type 4 report carries the submitted level, vip and gold, and a nonzero level-up
		// time.
		assertTrue(lines.get(1), lines.get(1).matches("submitExtraData dataType=4 roleID=r1 roleName=Momo"
				+ " roleLevel=6 vip=2 moneyNum=320 serverID=7 .* roleLevelUpTime=[1-9]\\d* .*"));
		// The stored role stays r1 at level 6, so the last record overwrote nothing.
		assertEquals("r1", activity.roleId);
		assertEquals("6", activity.roleLevel);
	}

	@Test
	public void payIsUnpaidUnlessTheStandInIsSetPaid() throws Exception {
		UnitySide.submitDate(activity, UnitySide.role(3, "r1", 5));

		// 6.99 reaches the SDK as price 6, so the fraction is dropped; the product, role and
		// server come from the submitted role.
		activity.DoPay(6.99f, "order-1", "Gems", "gem_60", "http://notify");
		assertEquals("[pay gameOrderID=order-1 product=gem_60 Gems price=6 role=r1 Momo server=7 Zone 7]",
				UnitySide.sdkLines("pay").toString());
		// An unpaid order sends nothing to Unity.
		assertTrue(messagesAfterInit().isEmpty());

		EaglePlatform.getInstance().setPaid(true);
		activity.DoPay(30f, "order-2", "Gems", "gem_300", "http://notify");
		// Once the order is paid, Unity gets an OnRefrshOrder callback with code 0 and the game
		// order id.
		assertEquals("[ClientRoot OnSdkMsgCallback4AC {'callbackType':'OnRefrshOrder','code':0,'data':'order-2'}]",
				messagesAfterInit().toString());
	}

	@Test
	public void exitAndBackCloseTheActivityThroughTheSdk() {
		// Both exit paths must leave the activity finishing.
		activity.DoExit();
		assertTrue(activity.isFinishing());

		MainActivity other = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void customerServiceOpensTheGamesId() {
		activity.DoOpenCustomer();
		activity.OnCustomerService();

		// The customer service call receives the same 313 that GetEgaleID returns in
		// DeviceFactsTest.
		assertEquals("[openCustomerService 313]", UnitySide.sdkLines("openCustomerService").toString());
		assertEquals("[ClientRoot OnCustomerService 1]", messagesAfterInit().toString());
	}

	@Test
	public void bindMobileSendsSuccessOrShowsTheFailureMessage() throws Exception {
		activity.bindMobile();
		// Bind results are delivered through the main looper, so nothing shows until the looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Without a submitted role, binding fails with this toast and sends no Unity message.
		assertEquals("bind mobile failed: role is missing", ShadowToast.getTextOfLatestToast());
		assertTrue(messagesAfterInit().isEmpty());

		UnitySide.submitDate(activity, UnitySide.role(3, "r1", 5));
		activity.bindMobile();
		// Before the looper runs, the success message has not yet reached Unity.
		assertTrue(messagesAfterInit().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// The success text names the role id from the submitted role.
		assertEquals("[ClientRoot OnMoblieSucess mobile bound for role r1]", messagesAfterInit().toString());
	}

	@Test
	public void bindMobileOnChannelWithoutItDoesNothing() {
		EaglePlatform.getInstance().setSupportMethod("bindMobile", false);
		activity.bindMobile();
		shadowOf(Looper.getMainLooper()).idle();

		// On a channel without bindMobile, the call neither shows a toast nor messages Unity, even
		// after the looper drains.
		assertNull(ShadowToast.getLatestToast());
		assertTrue(messagesAfterInit().isEmpty());
	}
}
