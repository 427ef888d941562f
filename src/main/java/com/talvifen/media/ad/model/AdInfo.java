/*
 * Mutable holder for one ad app: six strings that AdDatabase stores as the non-key columns of
 * ad_info_table, the id as its key, plus a checked flag.
 */
package com.talvifen.media.ad.model;

/**
 * 广告应用信息
 */
public final class AdInfo {
	/**
	 * Primary key in ad_info_table; saving another AdInfo with the same id replaces the stored
	 * row.
	 */
	private String id;
	private String name;
	private String description;
	private String iconUrl;
	private String downloadUrl;
	private String packageName;
	/**
	 * Kept as text and never parsed here; SoftWallDetailActivity shows it as given.
	 */
	private String size;
	/**
	 * Not stored in the database, so every AdInfo read back by AdDatabase has it false.
	 */
	private boolean checked;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
}
