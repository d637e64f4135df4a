/*
 * Holds an immutable description of one rewarded-ad event: id, dialog title, dialog text and
 * effect duration in seconds.
 */
package com.fentara.collector.ads;

public class AdEvent {

	private String description;
	private String title;
	private String id;
	/**
	 * Seconds; `AdEvents` multiplies this by 1000 for its millisecond timers.
	 */
	private long durationInS;
	public AdEvent(String id, String title, String description, long durationInS) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.durationInS = durationInS;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the durationInS
	 */
	public long getDurationInS() {
		return durationInS;
	}

}
