package com.db;

/**
 * The local copy of a vehicle photo found by DBManager.querycarfile.
 */
public class carfile {

	private String localpath;

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}
}
