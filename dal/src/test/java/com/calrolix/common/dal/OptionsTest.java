/*
 * Checks the bit-flag helpers of OptionEntity and OptionQuery. Flags are powers of two that are
 * ORed into or cleared from a Long, and a value with two bits set is refused.
 */
package com.calrolix.common.dal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.calrolix.common.dal.entity.OptionEntity;
import com.calrolix.common.dal.query.OptionQuery;

public class OptionsTest {

	@Test
	public void optionEntityAddsRemovesAndChecksBits() {
		OptionEntity entity = new OptionEntity();
		entity.addOptions(2);
		entity.addOptions(4);
		assertTrue(entity.isOptions(4));
		entity.removeOptions(4);
		// 2 OR 4 is 6, and removing 4 leaves 2.
		assertEquals(Long.valueOf(2), entity.getOptions());
		assertFalse(entity.isOptions(4));
		// 6 sets bits 2 and 4 at once and is rejected.
		assertThrows(IllegalArgumentException.class, () -> entity.addOptions(6));
	}

	@Test
	public void optionQueryCollectsBitsFromNull() {
		OptionQuery query = new OptionQuery();
		query.addOptionsAnd(2);
		query.addOptionsAnd(8);
		query.addOptionsNot(4);
		// Both fields start null. Adding 2 and then 8 gives 10, while optionsNot holds its 4
		// separately.
		assertEquals(Long.valueOf(10), query.getOptionsAnd());
		assertEquals(Long.valueOf(4), query.getOptionsNot());
		// 3 has two bits set, so it throws.
		assertThrows(IllegalArgumentException.class, () -> query.addOptionsNot(3));
	}
}
