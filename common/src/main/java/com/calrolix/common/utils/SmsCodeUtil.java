package com.calrolix.common.utils;

import java.security.SecureRandom;
import java.util.Random;

public class SmsCodeUtil {

	/**
	 * Returns loop random digits 0-9, keeping leading zeros; a non-positive loop returns empty.
	 */
	public static String createSMSCode(int loop) {
		String smsCode = "";
		Random random = new SecureRandom();
		for (int index = 1; index <= loop; index++) {
			smsCode += random.nextInt(10);
		}
		return smsCode;
	}

}
