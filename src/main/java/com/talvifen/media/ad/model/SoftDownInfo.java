/*
 * Holds one downloaded app's package name, adv id and soft id, the same three values as the
 * columns of soft_down_table.
 */
package com.talvifen.media.ad.model;

public final class SoftDownInfo {
	private String packageName;
	private String advId;
	private String softId;

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getAdvId() {
		return advId;
	}

	public final void setAdvId(String advId) {
		this.advId = advId;
	}

	public final String getSoftId() {
		return softId;
	}

	public final void setSoftId(String softId) {
		this.softId = softId;
	}
}
