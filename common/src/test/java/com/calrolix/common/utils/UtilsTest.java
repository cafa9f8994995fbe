/*
 * Checks three helpers from the utils package. The first computes an equal-installment loan
 * payment rounded to cents. The second returns an SMS code of a given length in digits. The third
 * copies a bean but keeps the target's value wherever the source holds null, and also for the
 * version property.
 */
package com.calrolix.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UtilsTest {

	@Test
	public void dengErBenXiRoundsThePaymentToCents() {
		// 300000*r*(1+r)^120/((1+r)^120-1) with r=0.0551/12 is 3257.2750...
		assertEquals(3257.28, BankMonthRefundUtil.dengErBenXi(300000, 0.0551, 120), 0);
	}

	@Test
	public void createSMSCodeGivesLoopDigits() {
		assertTrue(SmsCodeUtil.createSMSCode(6).matches("[0-9]{6}"));
		// A length of 0 yields the empty string rather than an exception.
		assertEquals("", SmsCodeUtil.createSMSCode(0));
	}

	@Test
	public void copyPropertiesIgnoreNullValueKeepsTargetForNullAndVersion() {
		Bean source = new Bean();
		source.setVersion(5L);
		source.setAmount(7L);
		Bean target = new Bean();
		target.setName("kept");
		target.setVersion(1L);
		UFQBeanUtils.copyPropertiesIgnoreNullValue(source, target);
		assertEquals("kept", target.getName());
		assertEquals(Long.valueOf(7), target.getAmount());
		// Version stays 1 though the source holds 5, so the copy skips that property even when the
		// source value is non-null.
		assertEquals(Long.valueOf(1), target.getVersion());
	}

	public static class Bean {
		private String name;
		private Long amount;
		private Long version;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Long getAmount() {
			return amount;
		}

		public void setAmount(Long amount) {
			this.amount = amount;
		}

		public Long getVersion() {
			return version;
		}

		public void setVersion(Long version) {
			this.version = version;
		}
	}
}
