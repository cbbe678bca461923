/*
 * Holds one order-history row as strings, with a getter and setter for each field. Every value
 * stays as set, null until then.
 */
package com.brivatro.helper;

/**
 * A row of the order history.
 */
public class Orderdetail {

	/**
	 * Date and time are separate strings, so sorting or comparing orders by moment needs both
	 * combined and parsed by the caller.
	 */
	private String orderdate;
	private String orderid;
	private String orderprefix;
	private String ordertime;
	private String restaurantid;
	private String restaurantname;
	/**
	 * Order status and transaction status are separate fields set independently. Nothing here
	 * keeps one consistent with the other.
	 */
	private String status;
	private String transactionstatus;

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderprefix() {
		return orderprefix;
	}

	public void setOrderprefix(String orderprefix) {
		this.orderprefix = orderprefix;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getRestaurantid() {
		return restaurantid;
	}

	public void setRestaurantid(String restaurantid) {
		this.restaurantid = restaurantid;
	}

	public String getRestaurantname() {
		return restaurantname;
	}

	public void setRestaurantname(String restaurantname) {
		this.restaurantname = restaurantname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionstatus() {
		return transactionstatus;
	}

	public void setTransactionstatus(String transactionstatus) {
		this.transactionstatus = transactionstatus;
	}
}
