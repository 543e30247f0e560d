/*
 * Parcelable lesson within an order, filled by Gson, with a status from the constants below, a
 * price and a sequence number. id and orderId are boxed Longs written with writeValue, so null
 * survives parcelling, and showComment travels as one byte, 1 for true.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Lesson implements Parcelable {

	/**
	 * Codes for the status field, from waiting (1) to commented (5).
	 */
	public static final int WAIT_LESSON = 1;//待上课
	public static final int SIGN_LESSON = 2;//已签到
	public static final int PAID_LESSON = 3;//已支付
	public static final int REFUSED_LESSON = 4;//已拒绝
	public static final int COMMENTED_LESSON = 5;//已评论

	public Long id;
	@SerializedName("order_id")
	public Long orderId;
	public double price;
	public int status;//课节状态，取值见上面的常量
	@SerializedName("create_time")
	public String createTime;
	public int number;
	public boolean showComment;

	public Lesson() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeValue(this.orderId);
		dest.writeDouble(this.price);
		dest.writeInt(this.status);
		dest.writeString(this.createTime);
		dest.writeInt(this.number);
		dest.writeByte(this.showComment ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads must mirror writeToParcel's order; any nonzero byte reads back as true.
	 */
	protected Lesson(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.orderId = (Long) in.readValue(Long.class.getClassLoader());
		this.price = in.readDouble();
		this.status = in.readInt();
		this.createTime = in.readString();
		this.number = in.readInt();
		this.showComment = in.readByte() != 0;
	}

	public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
		@Override
		public Lesson createFromParcel(Parcel source) {
			return new Lesson(source);
		}

		@Override
		public Lesson[] newArray(int size) {
			return new Lesson[size];
		}
	};
}
