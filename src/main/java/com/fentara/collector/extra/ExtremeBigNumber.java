package com.fentara.collector.extra;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * A whole number >= 0 far past the range of long and double, kept to a fixed number of significant
 * digits. Every operation changes this number and never its argument.
 */
public class ExtremeBigNumber {

	private static final MathContext CONTEXT = new MathContext(30, RoundingMode.DOWN);
	private static final BigDecimal MILLION = BigDecimal.valueOf(1000000);
	private static final String[] NAMES = {"M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};

	/**
	 * 0 Normal (1M, 1B, 1T, ...), 1 Abstract (1a, 1b, 1c, ...), 2 Scientific (1e3, 1e6, 1e9, ...)
	 */
	private static int displayMode = 0;
	private static String decimalPoint = ".";

	private BigDecimal value;
	/**
	 * The hash of value, kept through a SafeValue so that a change behind these methods is noticed.
	 */
	private final SafeValue guard = new SafeValue();

	public ExtremeBigNumber() {
		this(0);
	}

	public ExtremeBigNumber(long value) {
		set(BigDecimal.valueOf(value));
	}

	/**
	 * m * 10^e
	 */
	public ExtremeBigNumber(long m, long e) {
		set(BigDecimal.valueOf(m).scaleByPowerOfTen((int) e));
	}

	private BigDecimal get() {
		if (guard.value() != value.hashCode()) {
			guard.cheated();
		}
		return value;
	}

	private void set(BigDecimal v) {
		// Only whole numbers: a fraction left by a division is cut off.
		value = v.scale() > 0 ? v.setScale(0, RoundingMode.DOWN) : v;
		guard.set(value.hashCode());
	}

	public void setId(String id) {
		guard.setId(id);
	}

	public void add(ExtremeBigNumber n) {
		set(get().add(n.get(), CONTEXT));
	}

	/**
	 * @return false, changing nothing, when n is larger than this number
	 */
	public boolean subtract(ExtremeBigNumber n) {
		if (n.isBiggerThan(this)) {
			return false;
		}
		set(get().subtract(n.get(), CONTEXT));
		return true;
	}

	public void multiply(long n) {
		set(get().multiply(BigDecimal.valueOf(n), CONTEXT));
	}

	public void multiply(ExtremeBigNumber n) {
		set(get().multiply(n.get(), CONTEXT));
	}

	public void divide(long n) {
		set(get().divide(BigDecimal.valueOf(n), CONTEXT));
	}

	public void pow(long n) {
		set(get().pow((int) n, CONTEXT));
	}

	public boolean isBiggerThan(ExtremeBigNumber n) {
		return get().compareTo(n.get()) > 0;
	}

	public double log10() {
		BigDecimal v = get();
		int digits = v.precision() - v.scale();
		return digits + Math.log10(v.movePointLeft(digits).doubleValue());
	}

	public void reset() {
		set(BigDecimal.ZERO);
	}

	public String save() {
		return get().toString();
	}

	public void load(String s) {
		set(new BigDecimal(s));
	}

	/**
	 * Throws on what load would reject and changes nothing.
	 */
	public void check(String s) {
		new BigDecimal(s);
	}

	@Override
	public String toString() {
		BigDecimal v = get();
		if (v.compareTo(MILLION) < 0 && (displayMode != 2 || v.longValue() < 1000)) {
			return NumberFormat.getInstance().format(v.longValue());
		}
		int exponent = v.precision() - v.scale() - 1;
		int group = exponent / 3;
		if (displayMode == 0 && group - 2 < NAMES.length) {
			return mantissa(v, group * 3) + NAMES[group - 2];
		}
		if (displayMode == 1) {
			// a, b, ... z, aa, ab, ... for 10^6, 10^9, ...
			String letters = "";
			for (int n = group - 1; n > 0; n = (n - 1) / 26) {
				letters = (char) ('a' + (n - 1) % 26) + letters;
			}
			return mantissa(v, group * 3) + letters;
		}
		return mantissa(v, exponent) + "e" + exponent;
	}

	/**
	 * v / 10^exponent with at most two decimals, rounded down, without trailing zeros.
	 */
	private static String mantissa(BigDecimal v, int exponent) {
		String m = v.movePointLeft(exponent).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
		return m.replace(".", decimalPoint);
	}

	public static void setDisplayMode(int mode) {
		displayMode = mode;
	}

	public static void setDecimalPoint(String point) {
		decimalPoint = point;
	}
}
