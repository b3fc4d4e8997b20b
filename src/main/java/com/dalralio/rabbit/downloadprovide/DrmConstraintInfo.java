/*
 * Holds constraint values in which -1 marks "unset". The date getters turn -1 into null and any
 * other value into a Date from epoch milliseconds. Only this package can construct it.
 */
package com.dalralio.rabbit.downloadprovide;

import java.util.Date;

public class DrmConstraintInfo {
	private int count = -1;
	private long startDate = -1;
	private long endDate = -1;
	private long interval = -1;

	DrmConstraintInfo() {
	}

	public int getCount() {
		return count;
	}

	public Date getStartDate() {
		return (startDate == -1 ? null : new Date(startDate));
	}

	public Date getEndDate() {
		return (endDate == -1 ? null : new Date(endDate));
	}

	public long getInterval() {
		return interval;
	}
}
