/*
 * Caches orders in an OrderList loaded from DatabaseManager on the first getInstance call,
 * together with their list version. Each change goes to the cache first and is written to the
 * database only if the cache accepted it, so the returned flags reflect the cache. Reads come from
 * the cache alone.
 */
package com.box.yyej.student.system;

import com.box.yyej.sqlite.cache.OrderList;
import com.box.yyej.sqlite.db.Order;

import java.util.ArrayList;

/**
 * 订单管理: the student's orders of the older version, cached in an OrderList and kept in the
 * older database (DatabaseManager) with their list version, as SubjectManager keeps subjects.
 */
public class OrderManager {

	public static final String VERSION_NAME_ORDERS = "orders_version";

	private static OrderManager instance;

	private OrderList orders;

	private OrderManager() {
		orders = new OrderList();
		// Reads the stored version and orders together, so the cache starts where the last
		// setOrders left off.
		int version = DatabaseManager.getInstance().readDataVersion(VERSION_NAME_ORDERS);
		orders.setOrders(version, DatabaseManager.getInstance().readOrders(""));
	}

	public static synchronized OrderManager getInstance() {
		if (instance == null) {
			instance = new OrderManager();
		}
		return instance;
	}

	public int getOrdersVersion() {
		return orders.getVersion();
	}

	/**
	 * Replaces the cached orders and their version; a null or empty list changes nothing.
	 */
	public synchronized ArrayList<Order> setOrders(int version, ArrayList<Order> list) {
		// A null result from the cache means the list was not taken, so neither the orders nor the
		// version is written.
		if (orders.setOrders(version, list) != null) {
			DatabaseManager.getInstance().updateOrders(list);
			DatabaseManager.getInstance().updateDataVersion(VERSION_NAME_ORDERS, version);
		}
		// Returns what the cache holds afterwards, which is the old list when the new one was not
		// taken.
		return orders.getOrders();
	}

	/**
	 * The orders of one Order.ORDER_TYPE_* kind (ORDER_TYPE_ALL: every order).
	 */
	public synchronized ArrayList<Order> getOrders(byte orderType) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order order : orders.getOrders()) {
			// Null entries are skipped, and the result is a new list on each call.
			if (order != null && (orderType == Order.ORDER_TYPE_ALL || order.getOrderType() == orderType)) {
				list.add(order);
			}
		}
		return list;
	}

	public synchronized Order getOrder(String id) {
		return orders.getOrder(id);
	}

	public synchronized boolean updateOrder(Order order) {
		boolean ret = orders.updateOrder(order);
		if (ret) {
			DatabaseManager.getInstance().updateOrder(order);
		}
		return ret;
	}

	public synchronized boolean updateOrderStatus(String id, byte status) {
		boolean ret = orders.updateOrderStatus(id, status);
		if (ret) {
			// Writes the cached order after its status changed, not an order from the caller.
			DatabaseManager.getInstance().updateOrder(orders.getOrder(id));
		}
		return ret;
	}

	public synchronized boolean deleteOrder(String id) {
		boolean ret = orders.deleteOrder(id);
		if (ret) {
			DatabaseManager.getInstance().deleteOrder(id);
		}
		return ret;
	}
}
