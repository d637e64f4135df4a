/*
 * Checks ExtremeBigNumber's in-place arithmetic, ordering, log10, save/check/load round trip and
 * the three display modes. Numbers are built from a value, from a (mantissa, power of ten) pair,
 * or by loading a string. Display mode and decimal point are static settings shared by every
 * number, so defaults() puts them back after each test.
 */
package com.fentara.collector.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import java.text.NumberFormat;

public class ExtremeBigNumberTest {

	@After
	public void defaults() {
		ExtremeBigNumber.setDisplayMode(0);
		ExtremeBigNumber.setDecimalPoint(".");
	}

	private static ExtremeBigNumber n(String s) {
		ExtremeBigNumber n = new ExtremeBigNumber();
		n.load(s);
		return n;
	}

	/**
	 * Two numbers count as equal when neither is bigger than the other; this is the only equality
	 * these tests use.
	 */
	private static boolean same(ExtremeBigNumber a, ExtremeBigNumber b) {
		return !a.isBiggerThan(b) && !b.isBiggerThan(a);
	}

	@Test
	public void arithmeticChangesThisNumberAndNeverItsArgument() {
		// 2^3 = 8, times 200 = 1600. Times 900 then divided by 1000 gives 1440. Divided by 7 gives
		// 205.71…, and the test expects 205, so division drops the fraction.
		ExtremeBigNumber cost = new ExtremeBigNumber(2);
		cost.pow(3);
		cost.multiply(200);
		assertTrue(same(n("1600"), cost));
		cost.multiply(900);
		cost.divide(1000);
		assertTrue(same(n("1440"), cost));
		cost.divide(7);
		assertTrue(same(n("205"), cost));

		ExtremeBigNumber base = new ExtremeBigNumber(5);
		// pow(0) gives 1, whatever the base.
		base.pow(0);
		assertTrue(same(new ExtremeBigNumber(1), base));

		// 10e6 plus 30000 is 10,030,000, and times 30000 is 300,900,000,000. part must still read
		// 30000 afterwards, so neither add nor multiply alters its argument.
		ExtremeBigNumber total = new ExtremeBigNumber(10, 6);
		ExtremeBigNumber part = new ExtremeBigNumber(30000, 0);
		total.add(part);
		total.multiply(part);
		assertTrue(same(n("300900000000"), total));
		assertTrue(same(new ExtremeBigNumber(30000), part));
	}

	@Test
	public void hugeNumbersKeepTheirOrderAndMagnitude() {
		// These exponents lie far beyond a double's range, yet ordering still holds both ways, a
		// number is not bigger than itself, and log10 stays exact.
		ExtremeBigNumber huge = new ExtremeBigNumber(1, 10000000);
		ExtremeBigNumber lower = new ExtremeBigNumber(9, 9999999);
		assertTrue(huge.isBiggerThan(lower));
		assertFalse(lower.isBiggerThan(huge));
		assertFalse(huge.isBiggerThan(huge));
		assertEquals(10000000, huge.log10(), 1e-9);
		assertEquals(20, new ExtremeBigNumber(1, 20).log10(), 1e-9);

		// pay is multiplied by itself, so 5^139 becomes 5^278 and log10 is 278 × 0.69897 ≈ 194.31.
		// Zero is only required not to have a positive log10.
		ExtremeBigNumber pay = new ExtremeBigNumber(5);
		pay.pow(139);
		pay.multiply(pay);
		assertEquals(278 * Math.log10(5), pay.log10(), 1e-6);
		assertFalse(new ExtremeBigNumber().log10() > 0);
	}

	@Test
	public void subtractRefusesALargerAmountAndChangesNothing() {
		// A refused subtract returns false and leaves 2999 untouched. An equal amount is allowed
		// and leaves zero.
		ExtremeBigNumber scrap = new ExtremeBigNumber(2999);
		assertFalse(scrap.subtract(new ExtremeBigNumber(3000)));
		assertTrue(same(new ExtremeBigNumber(2999), scrap));
		assertTrue(scrap.subtract(new ExtremeBigNumber(2999)));
		assertTrue(same(new ExtremeBigNumber(), scrap));

		// 1e400 − 5e399 = 5e399, a result no double could hold.
		ExtremeBigNumber big = new ExtremeBigNumber(1, 400);
		assertTrue(big.subtract(new ExtremeBigNumber(5, 399)));
		assertTrue(same(new ExtremeBigNumber(5, 399), big));
		big.reset();
		assertTrue(same(new ExtremeBigNumber(), big));
	}

	@Test
	public void saveLoadsBackExactlyAndCheckRejectsWhatLoadWould() {
		// Each saved string must contain no ';', '/' or ','. check must accept it, and load must
		// give the same value back, including for zero.
		for (ExtremeBigNumber v : new ExtremeBigNumber[] {new ExtremeBigNumber(), new ExtremeBigNumber(123456789),
				new ExtremeBigNumber(123, 4567)}) {
			String s = v.save();
			assertFalse(s.contains(";") || s.contains("/") || s.contains(","));
			v.check(s);
			assertTrue(same(v, n(s)));
		}
		// check throws NumberFormatException for empty text, a non-digit or a separator, and kept
		// stays at 42 each time.
		ExtremeBigNumber kept = new ExtremeBigNumber(42);
		for (String bad : new String[] {"", "12a", "1;2"}) {
			try {
				kept.check(bad);
				fail(bad);
			} catch (NumberFormatException expected) {
				assertTrue(same(new ExtremeBigNumber(42), kept));
			}
		}
	}

	@Test
	public void normalNamesEachThousandUpToDecillion() {
		// Below a million, normal mode prints the whole number with the default locale's grouping.
		// From a million on it keeps three digits, truncated (1,239,999 gives 1.23M, not 1.24M),
		// with a short name for each thousand up to Dc at 10^33, then e-notation.
		assertEquals(NumberFormat.getInstance().format(999999), n("999999").toString());
		assertEquals("1M", n("1000000").toString());
		assertEquals("1.23M", n("1239999").toString());
		assertEquals("12.5B", n("12500000000").toString());
		assertEquals("1Dc", new ExtremeBigNumber(1, 33).toString());
		assertEquals("1e36", new ExtremeBigNumber(1, 36).toString());
	}

	@Test
	public void abstractCountsLettersAndScientificShowsTheExponent() {
		// Abstract mode names each thousand from 10^6 with letters: a at 10^6, b at 10^9, z at
		// 10^81 (6 + 3 × 25), then two letters, starting with aa at 10^84.
		ExtremeBigNumber.setDisplayMode(1);
		assertEquals("1a", new ExtremeBigNumber(1, 6).toString());
		assertEquals("1b", new ExtremeBigNumber(1, 9).toString());
		assertEquals("1z", new ExtremeBigNumber(1, 81).toString());
		assertEquals("1aa", new ExtremeBigNumber(1, 84).toString());
		assertEquals("999", n("999").toString());

		// Scientific mode starts at 1000 and truncates the mantissa like the other modes.
		// setDecimalPoint replaces the separator inside the mantissa.
		ExtremeBigNumber.setDisplayMode(2);
		assertEquals("999", n("999").toString());
		assertEquals("1e3", n("1000").toString());
		assertEquals("1.23e6", n("1234567").toString());

		ExtremeBigNumber.setDecimalPoint(",");
		assertEquals("1,23e6", n("1234567").toString());
	}
}
