/*
 * Holds one row of the sim table as five strings, filled by DBManager.query and queryMax; in
 * queryMax gxsj holds the largest gxsj of its tel_fs group.
 */
package com.db;

public class simk {

	private String gxsj;
	private String bs;
	private String jsd;
	private String tel;
	private String tel_fs;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel_fs() {
		return tel_fs;
	}

	public void setTel_fs(String tel_fs) {
		this.tel_fs = tel_fs;
	}

	public String getBs() {
		return bs;
	}

	public void setBs(String bs) {
		this.bs = bs;
	}

	public String getJsd() {
		return jsd;
	}

	public void setJsd(String jsd) {
		this.jsd = jsd;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

}
