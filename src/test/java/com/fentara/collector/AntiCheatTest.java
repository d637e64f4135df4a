/*
 * Checks that a guarded field written by reflection, past its setter, is caught within the next
 * frame and that the id given to that value is recorded. After each test the shared helper from
 * SafeValueTest runs, because the detection flag is static and outlives a single test.
 */
package com.fentara.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentara.collector.extra.SafeValue;
import com.fentara.collector.extra.SafeValueTest;
import com.fentara.collector.game.Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class AntiCheatTest {

	@After
	public void forgetCheating() throws Exception {
		new SafeValueTest().forgetCheating();
	}

	@Test
	public void aValueChangedBehindItsMethodsShowsTheCheatScreenNamingIt() throws Exception {
		Host host = new Host();
		Data data = host.game().data;
		data.anzahlMagnete.add(5);
		host.frame();
		assertFalse(SafeValue.cheatingDetected());

		// Only value is overwritten, so its disguised copy still decodes to 5 and the next read
		// during the frame sees the mismatch.
		Host.set(data.anzahlMagnete, "value", 99999L);
		host.frame();
		assertTrue(SafeValue.cheatingDetected());
		assertEquals("magnets", SafeValue.getCheatedValueID());
	}

	@Test
	public void scrapChangedBehindItsMethodsIsDetectedToo() throws Exception {
		Host host = new Host();
		// For the big number the guard keeps the hash of value; 1e50 has a different hash, so the
		// next get reports it under the id "scrap".
		Host.set(host.game().data.scrap, "value", new BigDecimal("1e50"));
		host.frame();
		assertTrue(SafeValue.cheatingDetected());
		assertEquals("scrap", SafeValue.getCheatedValueID());
	}
}
