package com.calrolix.common.utils;

import java.security.SecureRandom;
import java.util.Random;

public class SmsCodeUtil {

	/**
	 * Returns loop random digits 0-9, keeping leading zeros; a non-positive loop returns empty.
	 */
	public static String createSMSCode(int loop) {
		String _sms_code = "";
		Random random = new SecureRandom();
		for (int index = 1; index <= loop; index++) {
			_sms_code = new StringBuilder(_sms_code).append(random.nextInt(10)).toString();
		}
		return _sms_code;
	}

}
