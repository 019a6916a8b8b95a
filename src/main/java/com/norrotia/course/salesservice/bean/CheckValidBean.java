/*
 * Carries the result of an exchange-validity check as plain fields with getters and setters and no
 * logic, serializable under the same serialVersionUID literal as CheckCourseBean.
 */
package com.norrotia.course.salesservice.bean;

import java.io.Serializable;

public class CheckValidBean implements Serializable {
	private static final long serialVersionUID = -8672631948665558419L;
	private String currentProdId;
	private int currentProdVersion;
	/**
	 * exchangeDisableDays, remainNum and totalNum are ints defaulting to 0; no code here checks
	 * that remainNum stays within totalNum.
	 */
	private int exchangeDisableDays;
	private boolean exchangeable;
	private String reason;
	private int remainNum;
	private int totalNum;

	public String getCurrentProdId() {
		return this.currentProdId;
	}

	public int getCurrentProdVersion() {
		return this.currentProdVersion;
	}

	public int getExchangeDisableDays() {
		return this.exchangeDisableDays;
	}

	public String getReason() {
		return this.reason;
	}

	public int getRemainNum() {
		return this.remainNum;
	}

	public int getTotalNum() {
		return this.totalNum;
	}

	/**
	 * Exposes the flag as bean property "exchangeable"; it is set independently of reason and the
	 * counts.
	 */
	public boolean isExchangeable() {
		return this.exchangeable;
	}

	public void setCurrentProdId(String currentProdId) {
		this.currentProdId = currentProdId;
	}

	public void setCurrentProdVersion(int currentProdVersion) {
		this.currentProdVersion = currentProdVersion;
	}

	public void setExchangeDisableDays(int exchangeDisableDays) {
		this.exchangeDisableDays = exchangeDisableDays;
	}

	public void setExchangeable(boolean exchangeable) {
		this.exchangeable = exchangeable;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
