/*
 * Holds a user record that is stored through xUtils DB with a string primary key, passed between
 * Android components as a Parcelable, and copied through clone. writeToParcel and the Parcel
 * constructor must list fields in the same order and with the same types, because a Parcel is read
 * back strictly in sequence. hasRelationship and loginTime are not written to the Parcel, so after
 * a round trip they are false and 0. Two setters do more than assign: setID swaps an empty id for
 * a random UUID, and setStatus ignores values outside 0 to 2.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.util.UUID;

public class Person implements Parcelable, Cloneable {

	/**
	 * The sex codes are not range-checked by setSex, so any byte is stored as given.
	 */
	public final static byte SEX_FEMALE = 0;
	public final static byte SEX_MALE = 1;
	public final static byte SEX_UNKNOWN = -1;

	/**
	 * setStatus accepts only the range STATUS_HIDDEN to STATUS_MAX, both ends included, so 2 is
	 * stored like 0 and 1.
	 */
	public final static byte STATUS_HIDDEN = 0;
	public final static byte STATUS_SHOW = 1;
	public final static byte STATUS_MAX = 2;

	public static final Creator<Person> CREATOR = new Creator<Person>() {
		@Override
		public Person createFromParcel(Parcel in) {
			return new Person(in);
		}

		@Override
		public Person[] newArray(int size) {
			return new Person[size];
		}
	};

	/**
	 * This is the key of the "id" column and is not auto-incremented, so its value comes from the
	 * object rather than from the database.
	 */
	@Column(column = "id")
	@Id
	@NoAutoIncrement
	protected String ID;
	protected String account;
	protected String password;
	protected String name;
	protected int age;
	protected byte sex;
	protected String phone;
	protected String headUrl;

	protected byte status;
	
	protected String hxUsername;
	protected String hxPassword;
	
	protected String aliPayName;
	protected String aliPayAccount;
	protected float cash;
	protected float reward;
	protected float haveReward;
	protected String inviteCode;
	protected boolean hasRelationship;
	protected float distance;
	protected long loginTime;
	protected String inviteCodeRemark;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here pairs with a read at the same position in Person(Parcel); inserting,
		// removing or reordering a field on one side only shifts every later value on the other.
		dest.writeString(ID);
		dest.writeString(account);
		dest.writeString(password);
		dest.writeString(name);
		dest.writeInt(age);
		dest.writeByte(sex);

		dest.writeString(phone);
		dest.writeString(headUrl);

		dest.writeByte(status);
		dest.writeString(aliPayName);
		dest.writeString(aliPayAccount);

		dest.writeFloat(cash);
		dest.writeFloat(reward);
		dest.writeFloat(haveReward);
		dest.writeString(inviteCode);
		dest.writeFloat(distance);
		dest.writeString(inviteCodeRemark);
		dest.writeString(hxUsername);
		dest.writeString(hxPassword);
	}

	public Person(Parcel in) {
		getClass().getClassLoader();

		// Reading through the setters applies their rules. An empty ID arrives as a new UUID that
		// differs from the sender's, and a status byte of 5 leaves status at its default of 0.
		setID(in.readString());
		setAccount(in.readString());
		setPassword(in.readString());
		setName(in.readString());
		setAge(in.readInt());
		setSex(in.readByte());
		setPhone(in.readString());
		setHeadUrl(in.readString());
		setStatus(in.readByte());

		setAliPayName(in.readString());
		setAliPayAccount(in.readString());
		
		setCash(in.readFloat());
		setReward(in.readFloat());
		setHaveReward(in.readFloat());

		setInviteCode(in.readString());
		setDistance(in.readFloat());
		setInviteCodeRemark(in.readString());
		setHxUsername(in.readString());
		setHxPassword(in.readString());
	}

	public Person() {

	}

	/**
	 * This assigns ID directly, so unlike setID, a null or empty ID is kept as it is.
	 */
	public Person(String ID, String name, String headUrl) {
		this.ID = ID;
		this.name = name;
		this.headUrl = headUrl;
	}

	/**
	 * ID stays null here until setID is called.
	 */
	public Person(String name, String headUrl) {
		this.name = name;
		this.headUrl = headUrl;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		// For example, null or "" becomes a fresh random UUID string on each call, while "abc" is
		// kept unchanged.
		ID = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public byte getSex() {
		return sex;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String url) {
		headUrl = url;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		// For example, status -1 or 3 is ignored and the previous value stays in place.
		if (status < STATUS_HIDDEN || status > STATUS_MAX)
			return;

		this.status = status;
	}

	public String getAliPayName() {
		return aliPayName;
	}

	public void setAliPayName(String aliPayName) {
		this.aliPayName = aliPayName;
	}
	
	public String getAliPayAccount() {
		return aliPayAccount;
	}

	public void setAliPayAccount(String alipayAccount) {
		this.aliPayAccount = alipayAccount;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public float getReward() {
		return reward;
	}

	public void setReward(float reward) {
		this.reward = reward;
	}

	public float getHaveReward() {
		return haveReward;
	}

	public void setHaveReward(float haveReward) {
		this.haveReward = haveReward;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String invitCode) {
		this.inviteCode = invitCode;
	}

	public boolean isHasRelationship() {
		return hasRelationship;
	}

	public void setHasRelationship(boolean hasRelationship) {
		this.hasRelationship = hasRelationship;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}


	public String getInviteCodeRemark() {
		return inviteCodeRemark;
	}

	public void setInviteCodeRemark(String inviteCodeRemark) {
		this.inviteCodeRemark = inviteCodeRemark;
	}
	

	public String getHxUsername() {
		return hxUsername;
	}

	public void setHxUsername(String hxUsername) {
		this.hxUsername = hxUsername;
	}
	
	public String getHxPassword() {
		return hxPassword;
	}

	public void setHxPassword(String hxPassword) {
		this.hxPassword = hxPassword;
	}
	
	/**
	 * super.clone makes a field-by-field copy, so the copy shares the same String instances, which
	 * are immutable. If super.clone throws, the stack trace is printed and null is returned.
	 */
	@Override
	public Person clone(){
		Person person = null;
		try {
			person = (Person) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return person;
	}
	
	/**
	 * The chat identifier is the same value as the record ID.
	 */
	public String getChatUUid() {
		return getID();
	}
}
