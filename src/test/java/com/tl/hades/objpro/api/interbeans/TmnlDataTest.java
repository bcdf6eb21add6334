package com.tl.hades.objpro.api.interbeans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TmnlDataTest {

	@Test
	public void formsTwelveDigitAddress() {
		TmnlData plain = new TmnlData("201609", "221008");
		assertEquals("201609", plain.getAreaCode());
		assertEquals("221008", plain.getTmnlAddr());
		// a long address keeps its first six characters, a short whole is left-padded to twelve
		TmnlData padded = new TmnlData("12", "3456789");
		assertEquals("000012", padded.getAreaCode());
		assertEquals("345678", padded.getTmnlAddr());
	}

	@Test(expected = NullPointerException.class)
	public void nullAddressThrows() {
		new TmnlData("201609", null);
	}
}
