package com.bridevan.wallpaper.mainlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void blendMixesEachChannelByTheFraction() {
		assertEquals(0xFF102030, Util.blendColors(-1, 0xFF102030, 1f));
		assertEquals(-1, Util.blendColors(-1, 0xFF102030, 0f));
		assertEquals(0x80884020, Util.blendColors(0x00FF0000, 0xFF108040, 0.5f));
	}

	@Test
	public void combineMultipliesEachChannelWithWhiteAsIdentity() {
		assertEquals(0xFF4A4A54, Util.combineColors(0xFF4A4A54, -1));
		assertEquals(0xFF222222, Util.combineColors(0xFF444444, 0xFF808080));
		assertEquals(0x00770000, Util.combineColors(0x007700FF, 0xFFFFFF00));
	}
}
