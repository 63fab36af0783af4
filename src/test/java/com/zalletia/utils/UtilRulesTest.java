/*
 * Robolectric tests of three helpers: two-digit hex formatting in StringUtil, the DES round trip
 * in EncryptionUtil keyed by the current user's crypt key, and MatcherClass telling mobile numbers
 * from mail addresses.
 */
package com.zalletia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalletia.db.entity.UserInfo;
import com.zalletia.ui.ZalletiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void toHexStringPadsToTwoUpperCaseDigits() {
		// 177 is 0xB1, which comes out in upper case and joins "234F" as "234FB1". 7 is padded to
		// "07".
		assertEquals("234FB1", "234F" + StringUtil.toHexString(177));
		assertEquals("07", StringUtil.toHexString(7));
	}

	@Test
	public void desRoundTripsWithTheUsersKey() throws Exception {
		// The key is taken from ZalletiaApplication.user, so a user with a crypt key must be set
		// before encrypting.
		ZalletiaApplication.user = new UserInfo();
		ZalletiaApplication.user.setCryptKey("k3y-2016-zt");
		// The non-ASCII text checks that multi-byte characters survive both directions.
		String json = "{\"msg\":\"你好\",\"value\":\"42\"}";
		String cipher = EncryptionUtil.DESencrypt(json);
		assertNotEquals(json, cipher);
		assertEquals(json, EncryptionUtil.DESdecrypt(cipher));
	}

	@Test
	public void matcherTellsMobileFromEmail() {
		assertTrue(MatcherClass.isMobileNO("13812345678"));
		// Ten digits starting with 2 are refused as a mobile number.
		assertFalse(MatcherClass.isMobileNO("2381234567"));
		assertFalse(MatcherClass.isMobileNO("a@b.com"));
		assertTrue(MatcherClass.isEmail("li.wei@mail.example.cn"));
		// A domain without a dot is refused as a mail address.
		assertFalse(MatcherClass.isEmail("li.wei@mail"));
		assertFalse(MatcherClass.isEmail("13812345678"));
	}
}
