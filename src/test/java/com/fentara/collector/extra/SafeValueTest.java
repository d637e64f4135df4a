/*
 * Checks that SafeValue notices its value field being changed without going through its methods,
 * and reports the id it was built with. Also checks Save's encode/decode.
 */
package com.fentara.collector.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

public class SafeValueTest {

	/**
	 * The record of cheating is static: tests that make one clear it again.
	 */
	@After
	public void forgetCheating() throws Exception {
		Field detected = SafeValue.class.getDeclaredField("cheatingDetected");
		detected.setAccessible(true);
		detected.set(null, false);
	}

	@Test
	public void aChangeBehindTheMethodsIsReportedWithTheValuesId() throws Exception {
		SafeValue magnets = new SafeValue("magnets", 10);
		magnets.add(5);
		assertEquals("15", magnets.toString());
		assertFalse(SafeValue.cheatingDetected());

		// Writing the private field directly goes round add and set. The following value() read is
		// then expected to flag cheating and name "magnets".
		Field value = SafeValue.class.getDeclaredField("value");
		value.setAccessible(true);
		value.set(magnets, 1000L);
		magnets.value();
		assertTrue(SafeValue.cheatingDetected());
		assertEquals("magnets", SafeValue.getCheatedValueID());
	}

	@Test
	public void saveCodesDecodeBackAndAnythingElseDecodesToNothing() {
		String save = "1;//10;0;0;5;5;1;0;/";
		assertEquals(save, Save.decode(Save.encode(save)));
		// Text that did not come from encode, as well as null or empty input, decodes to an empty
		// string instead of throwing.
		assertEquals("", Save.decode("not a code!"));
		assertEquals("", Save.decode(null));
		assertEquals("", Save.decode(""));
	}
}
