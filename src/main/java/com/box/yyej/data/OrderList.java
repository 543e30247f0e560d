package com.box.yyej.data;

import android.os.Parcel;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description:	This is the model class for order list.
 */
public class OrderList extends DataList {
	
	public OrderList(Parcel source) {
		super(source);
	}
	
	public OrderList() {
		super();
	}
	
	/**
	 * Description: Set the orders.
	 * @param version:		The version of the list.
	 * @param orders:	The list of the orders.
	 */
	public ArrayList<Order> setOrders(int version, ArrayList<Order> orders) {
		return (ArrayList<Order>)super.setList(version, orders);
	}
	
	/**
	 * Description: Return the orders.
	 * @return:		The orders.
	 */
	public ArrayList<Order> getOrders() {
		return (ArrayList<Order>)super.getList();
	}
	
	/**
	 * Description: Return an order by an ID.
	 * @param ID:		The ID of the order.
	 * @return:		null:			There is no compatible order.
	 * 				Others:			The order prepared.
	 */
	public Order getOrder(String ID) {
		if (ID != null) {
			Order p;
			for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
				// Every stored order needs a non-null ID, or getID().equals throws. Null entries
				// are skipped, and the first match wins.
				if ((p = (Order)it.next()) != null && p.getID().equals(ID)) {
					return p;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Description: Update the order, or add it to the front if it is not in the list yet.
	 * @param order:		The order to update.
	 * @return:		true:		Update OK.
	 * 				false:		Update failed, because the order or its ID is null.
	 */
	public boolean updateOrder(Order order) {
		boolean isOK = false;
		if (order != null && order.getID() != null) {
			int index = -1;
			Order p;
			for (int i = 0; i < list.size(); ++i) {
				if ((p = (Order)list.get(i)) != null && p.getID().equals(order.getID())) {
					index = i;
					break;
				}
			}
			
			// An order not yet present goes to index 0, so new entries appear first. An existing
			// one is replaced in place and keeps its position.
			if (index < 0) {
				list.add(0, order);
			} else {
				list.set(index, order);
			}
			
			isOK = true;
		} else {
			LogUtils.d("The order is illegal!");
		}
		
		return isOK;
	}
	
	/**
	 * Description: Update the status of the order.
	 * @param order:			The ID of the order.
	 * @param status:		The status to update.
	 * @return:		true:		Update OK.
	 * 				false:		Update failed.	1. Because the order is null or the status is illegal.
	 * 											2. Because the order not found.
	 */
	public boolean updateOrderStatus(String order, byte status) {
		boolean isOK = false;
		// This repeats the range check in Order.setStatus, so a bad status is rejected and logged
		// before the list is searched.
		if (order != null && status >= 0 && status < Order.STATUS_MAX) {
			Order myOrder = getOrder(order);
			if (myOrder == null) {
				LogUtils.d("There is no one like this order!");
			} else {
				isOK = myOrder.setStatus(status);
			}
		} else {
			LogUtils.d("The order or status is illegal!");
		}
		
		return isOK;
	}
	
	/**
	 * Description: Delete the order.
	 * @param order:		The ID of the order.
	 * @return:		true:		Delete OK.
	 * 				false:		Delete failed.	1. Because the order is null.
	 * 											2. Because the order not found.
	 */
	public boolean deleteOrder(String order) {
		boolean isOK = false;
		if (order == null) {
			LogUtils.d("The order is illagal!");
		} else {
			Order p = getOrder(order);
			if (p != null) {
				// The instance found by getOrder is removed, so only the first order with that ID
				// goes. False is returned when none matches.
				isOK = list.remove(p);
			}
		}
		
		return isOK;
	}

}
