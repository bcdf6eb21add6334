/*
 * Checks how CommandTranslator turns a command mask into a CommandStructure, and what it does with
 * lookups and masks it cannot serve.
 */
package com.tl.hades.objpro.comm;

import static org.junit.Assert.assertEquals;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.interbeans.CommandStructure;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTranslatorTest {

	@BeforeClass
	public static void start() {
		TestContext.cache();
	}

	@Test
	public void parsesMaskIntoStructure() {
		// The mask reads type$[main OADs]_(sub OADs)#[main param numbers]*(sub param numbers),
		// each list split on '|'; here that gives type 1, A and B, C, 1 and 2, and 3.
		CommandStructure full = CommandTranslator.getInstance().translateStructures("1$[A|B]_(C)#[1|2]*(3)");
		assertEquals(1, full.getCommandType());
		assertEquals(Arrays.asList("A", "B"), full.getMainOadList());
		assertEquals(Arrays.asList("C"), full.getSubOadList());
		assertEquals(Arrays.asList("1", "2"), full.getMainOadParamNoList());
		assertEquals(Arrays.asList("3"), full.getSubOadParamNoList());

		// a seeded mask: empty pieces dropped, the '*' part may be left out
		String seeded = CommandTranslator.getInstance().getCodeString("10004");
		// getCodeString looks the task id up in the seeded dictionary; the mask for 10004 gives
		// type 7 and one main OAD.
		CommandStructure curve = CommandTranslator.getInstance().translateStructures(seeded);
		assertEquals(7, curve.getCommandType());
		assertEquals(Arrays.asList("00100200"), curve.getMainOadList());
		assertEquals(Collections.emptyList(), curve.getSubOadList());
		assertEquals(Collections.emptyList(),
				CommandTranslator.getInstance().translateStructures("2$[X]_()#[0]").getSubOadParamNoList());
	}

	@Test
	public void unknownTaskAndMalformedMaskFail() {
		// An unknown task id comes back as the four-letter text null, not a Java null.
		assertEquals("null", CommandTranslator.getInstance().getCodeString("no-such-task"));
		try {
			// A mask without its '#' part is expected to throw ArrayIndexOutOfBoundsException
			// rather than return a partial structure.
			CommandTranslator.getInstance().translateStructures("1$[A|B]");
			throw new AssertionError("a mask without '#' must not parse");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}
}
