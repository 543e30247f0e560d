/*
 * Order cache on the base versioned list, with lookup by order ID, filtering by the ID of each
 * order's target, upsert, status change and deletion. A status change is applied to the stored
 * Order object that getOrder finds.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;

import com.box.yyej.sqlite.db.Order;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class OrderList extends DataList {

	public OrderList(Parcel parcel) {
		super(parcel);
	}

	public OrderList() {
	}

	public ArrayList<Order> setOrders(int version, ArrayList<Order> list) {
		return (ArrayList<Order>) super.setList(version, list);
	}

	public ArrayList<Order> getOrders() {
		return (ArrayList<Order>) super.getList();
	}

	/**
	 * studentId must be non-null, since equals is called on it. Orders without a target are
	 * skipped, and the result is a new list that is empty when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Order> findOrdersByStudentId(String studentId) {
		ArrayList<Order> p = new ArrayList<Order>();

		for (Order t : (ArrayList<Order>) super.getList()) {
			if (t != null && t.getTarget() != null
					&& studentId.equals(t.getTarget().getID())) {
				p.add(t);
			}
		}

		return p;
	}

	public Order getOrder(String order) {
		Order p;

		if (order != null) {

			for (Object t : list) {
				if (t != null) {
					p = (Order) t;
					if (p.getID().equals(order)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	/**
	 * Same upsert rule as the other caches: replace the entry with a matching ID, else insert at
	 * index 0.
	 */
	public boolean updateOrder(Order order) {
		boolean isOK = false;

		if ((order == null) || (order.getID() == null)) {
			LogUtils.d("The order is illegal!");
		} else {
			int index = -1;
			Order p;
			for (int i = 0; i < list.size(); i++) {
				p = (Order) list.get(i);

				if ((p != null) && (p.getID().equals(order.getID()))) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(0, order);
			} else {
				list.set(index, order);
			}

			isOK = true;
		}

		return isOK;
	}

	public boolean updateOrderStatus(String order, byte status) {
		Order myOrder;
		boolean isOK = false;

		// Only status values 0 through 10 pass; for example, 11 or a negative byte is logged and
		// returns false without any lookup.
		if ((order == null) || (status < 0) || (status >= 11)) {
			LogUtils.d("The order or status is illegal!");
		} else {
			myOrder = getOrder(order);
			if (myOrder == null) {
				LogUtils.d("There is no one like this order!");
			} else {
				isOK = myOrder.setStatus(status);
			}
		}

		return isOK;
	}

	public boolean deleteOrder(String order) {
		boolean isOK = false;

		if (order == null) {
			LogUtils.d("The order is illagal!");
		} else {
			Order p = getOrder(order);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}
}
