package com.fentara.collector.extra;

import java.util.Random;

/**
 * A long that keeps a second, disguised copy of itself. Reading it compares the two, so a change
 * made behind these methods is noticed and reported through cheatingDetected().
 */
public class SafeValue {

	private static final Random KEYS = new Random();
	private static boolean cheatingDetected = false;
	private static String cheatedValueID = "";

	private final long key = KEYS.nextLong();
	private String id = "";
	private long value;
	private long disguised;

	public SafeValue() {
		this("", 0);
	}

	public SafeValue(long value) {
		this("", value);
	}

	public SafeValue(String id) {
		this(id, 0);
	}

	public SafeValue(String id, long value) {
		this.id = id;
		set(value);
	}

	public void set(long value) {
		this.value = value;
		this.disguised = value ^ key;
	}

	public long value() {
		if ((disguised ^ key) != value) {
			cheated();
		}
		return value;
	}

	public void add(long value) {
		set(value() + value);
	}

	public void reset() {
		set(0);
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Records that this value was changed behind its methods.
	 */
	void cheated() {
		cheatingDetected = true;
		cheatedValueID = id;
	}

	@Override
	public String toString() {
		return Long.toString(value());
	}

	public static boolean cheatingDetected() {
		return cheatingDetected;
	}

	public static String getCheatedValueID() {
		return cheatedValueID;
	}
}
