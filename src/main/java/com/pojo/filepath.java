package com.pojo;

/**
 * One filepath row: a work photo's server path and local copy, for an order, a user's phone and a
 * slot (wz).
 */
public class filepath {
	private int id;
	private String netpath;
	private String orderid;
	private String localpath;
	private String tel;
	private String wz;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNetpath() {
		return netpath;
	}

	public void setNetpath(String netpath) {
		this.netpath = netpath;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWz() {
		return wz;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}
}
