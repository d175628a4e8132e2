/*
 * Plain holder for an update check answer, read through getters and filled through setters; ok and
 * constraint read false until set.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * An app update: version, download address, change log and whether it is forced.
 */
public class UpdateMessage {
	private boolean ok;
	private String version;
	/**
	 * Kept exactly as given; unlike the avatar fields elsewhere, nothing here completes it against
	 * a base address.
	 */
	private String apk;
	private String log;
	private boolean constraint;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public boolean isConstraint() {
		return constraint;
	}

	public void setConstraint(boolean constraint) {
		this.constraint = constraint;
	}
}
