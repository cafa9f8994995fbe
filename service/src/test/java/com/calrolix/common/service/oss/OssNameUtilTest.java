/*
 * Checks how OssNameUtil builds OSS keys. A picture prefix joins the grade type, the id and the
 * spec. A file extension is taken from the last dot of the trimmed name, keeping its case. Intro
 * keys are random names under htm/, and isItemName and isItemGroupName tell the two grades apart.
 */
package com.calrolix.common.service.oss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class OssNameUtilTest {

	@Test
	public void buildsKeys() {
		assertEquals("item/12/image/", OssNameUtil.getPicPre(GradeEnum.ITEM, 12, ImgSpeciEnum.IMAGE));
		assertEquals(".JPG", OssNameUtil.getFileNameExt(" a.b.JPG "));
		// A name without a dot gives the empty string.
		assertEquals("", OssNameUtil.getFileNameExt("abc"));
		assertTrue(OssNameUtil.getIntroKey(GradeEnum.ITEM).matches("htm/item_intro_[-0-9a-f]{36}\\.htm"));
		assertTrue(OssNameUtil.getIntroKey(GradeEnum.ITEM_GROUP).startsWith("htm/itemgroup_intro_"));
	}

	@Test
	public void tellsItemFromItemGroupNames() {
		String group = OssNameUtil.getIntroKey(GradeEnum.ITEM_GROUP);
		assertTrue(OssNameUtil.isItemGroupName(group));
		assertFalse(OssNameUtil.isItemName(group));
		assertTrue(OssNameUtil.isItemName(OssNameUtil.getItemIntroKey()));
		assertFalse(OssNameUtil.isItemGroupName(OssNameUtil.getItemIntroKey()));
	}

	@Test
	public void blankCmsPathThrows() {
		// A blank path, even a single space, throws.
		assertThrows(IllegalArgumentException.class, () -> OssNameUtil.getCmsPageName(" "));
	}
}
