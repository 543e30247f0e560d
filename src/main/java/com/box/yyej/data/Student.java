/*
 * Models a student on top of Person, adding a birthday, a real name, one address site, one study
 * notice and a list of related orders, stored in the yyej_student table. createStudent and
 * createStudentList read JSON and keep only the first address and the first study notice from the
 * incoming lists. createJSONObject and createJSONArray write JSON and wrap those single values
 * back into one-element lists. Parcel writing extends Person's and must be read back in the same
 * order, and clone deep-copies the nested objects. The address site takes the student's id
 * whenever its own id is empty.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_student")
public class Student extends Person implements Cloneable  {
	/**
	 * Stored as the addressId column that points at the site's id; a site with no id of its own
	 * ends up with the student's id as that key.
	 */
	@Foreign(column = "addressId", foreign="id")
	Site address;
	
	protected String realName;
	protected String birthday;
	
	@Foreign(column = "studyNoticeId", foreign="id", isNeedUpdate=false)
	StudyNotice studyNotice;
	
	/**
	 * Neither parcelled nor written to JSON; only clone copies it.
	 */
	@Transient
	ArrayList<StudyNotice> studyNotices = new ArrayList<StudyNotice>();
	
	@Transient
	ArrayList<Order> ordersRelated;
	
	public Student() {
	}
	
	/**
	 * Person's fields come first, then birthday, realName, address, studyNotice and the order
	 * list, matching writeToParcel. The class loader is passed so the nested objects can be
	 * rebuilt.
	 */
	public Student(Parcel parcel) {
		super(parcel);
		ClassLoader classLoader = getClass().getClassLoader();
		setBirthday(parcel.readString());
		setRealName(parcel.readString());
		setAddress((Site)parcel.readValue(classLoader));
		setStudyNotice((StudyNotice)parcel.readValue(classLoader));
		setOrdersRelated((ArrayList<Order>)parcel.readArrayList(classLoader));
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(birthday);
		dest.writeString(realName);
		dest.writeValue(address);
		dest.writeValue(studyNotice);
		dest.writeList(ordersRelated);
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * getRealName and getName fall back on each other, so each returns the other value when its
	 * own is null or empty.
	 */
	public String getRealName() {
		return (TextUtils.isEmpty(realName) ? name : realName);
	}
	
	public String getName() {
		return (TextUtils.isEmpty(name) ? realName : name);
	}
	
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	/**
	 * A site with no id gets this student's id, so the student's id should be set first; a null
	 * site clears the address.
	 */
	public void setAddress(Site site) {
		if (site != null && TextUtils.isEmpty(site.getID())) {
			site.setID(getID());
		}
		this.address = site;
	}
	
	/**
	 * Repeats the id fill on read, which changes the stored site as a side effect.
	 */
	public Site getAddress() {
		if (address != null && TextUtils.isEmpty(address.getID())) {
			address.setID(getID());
		}
		return address;
	}
	
	public void setStudyNotice(StudyNotice studyNotice) {
		this.studyNotice = studyNotice;
	}
	
	public StudyNotice getStudyNotice() {
		return studyNotice;
	}
	
	public void setOrdersRelated(ArrayList<Order> orders) {
		this.ordersRelated = orders;
	}
	
	public ArrayList<Order> getOrdersRelated() {
		return this.ordersRelated;
	}
	
	/**
	 * The student is valid only with a name (a realName counts, through getName), at least one
	 * subject and an address.
	 */
	public boolean judgeValidity( ) {
		if (TextUtils.isEmpty(getName()) || subjects == null
				|| subjects.size() == 0 || address == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Address, study notice and each non-null element of both lists are cloned, and null elements
	 * are left out of the copies. Null or empty lists keep whatever reference super.clone() left.
	 * A failure in super.clone() returns null; a later failure returns the partly copied student.
	 */
	public Student clone() {
		Student student = null;
		try {
			student = (Student)super.clone();
			if (address!=null)
				student.address = address.clone();
			if (studyNotice!=null)
				student.studyNotice = studyNotice.clone();
			if (studyNotices != null && studyNotices.size() > 0) {
				student.studyNotices = new ArrayList<StudyNotice>(studyNotices.size());
				Iterator<StudyNotice> iterator = studyNotices.iterator();
				while (iterator.hasNext()) {
					StudyNotice studyNotice = iterator.next();
					if (studyNotice != null)
						student.studyNotices.add(studyNotice.clone());
				}
			}
			
			if (ordersRelated != null && ordersRelated.size() > 0) {
				student.ordersRelated = new ArrayList<Order>(ordersRelated.size());
				Iterator<Order> iterator =  ordersRelated.iterator();
				while (iterator.hasNext()) {
					Order order = iterator.next();
					if (order != null)
						student.ordersRelated.add(order.clone());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return student;
	}
	
	public static Student createStudent(JSONObject jsonObject) {
		Student object = null;
		
		// A null object is logged and gives null; any exception while reading also gives null
		// instead of a half-filled student.
		if (jsonObject == null) {
			LogUtils.e("The student is null！");
			object = null;
		} else {
			try {

				object = new Student();
				object.setID(jsonObject.optString("id", null));
				object.setBirthday(jsonObject.optString("birthday", null));
				object.setName(jsonObject.optString("name", null));
				object.setRealName(jsonObject.optString("realName", null));
				object.setStatus((byte)jsonObject.optInt("status", 0));
				object.setAccount(jsonObject.optString("account", null));
				object.setPhone(jsonObject.optString("phone", null));
				object.setHead(ImageResource.createImageResource(jsonObject
						.optJSONObject("headPhoto")));
				JSONArray subjectsArray = jsonObject.optJSONArray("subjectList");
				object.setSubjects(Subject.createSubjectList(subjectsArray));
				object.setAge(jsonObject.optInt("age", 0));
				// A missing gender becomes -1 and a missing status becomes 0; both are narrowed to
				// byte.
				object.setSex((byte)jsonObject.optInt("gender", -1));
				// Only the first parsed site is kept; a missing or empty addressList leaves the
				// address null.
				ArrayList<Site> addressArray = Site.createSiteList(jsonObject.optJSONArray("addressList"));
				if (addressArray != null && addressArray.size() > 0) {
					object.setAddress(addressArray.get(0));
				}
				
				object.setCash((float)jsonObject.optDouble("balance", 0));
				
				ArrayList<StudyNotice> studyNotices = StudyNotice.createStudyNoticeList(jsonObject.optJSONArray("studyInfoList"));
				if  (studyNotices != null && studyNotices.size() > 0) {
					object.setStudyNotice(studyNotices.get(0));
				}
				
				object.setDistance((float)jsonObject.optDouble("distance", 0));
				
				object.setNumber(jsonObject.optInt("seq", 0));
				
				ArrayList<Order> orders = Order.createOrderList(jsonObject.optJSONArray("orderList"));
				object.setOrdersRelated(orders);
				
			} catch (Exception e) {
				e.printStackTrace();
				object = null;
			}
		}
		return object;
	}
	
	/**
	 * Returns null for a null or empty array or for any element that is not a JSON object;
	 * students that fail to parse are skipped.
	 */
	public static ArrayList<Student> createStudentList(JSONArray jsonArray) {
		ArrayList<Student> list = null;
		try {
			if (jsonArray  != null) {
				int len = jsonArray.length();
				if (len != 0) {
					list = new ArrayList<Student>();
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (jsonObject != null) {
							Student student = createStudent(jsonObject);
							if (student != null) {
								list.add(student);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Null students are skipped; a null list throws and makes the result null.
	 */
	public static JSONArray createJSONArray(ArrayList<Student> list) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			Iterator<Student> iterator = list.iterator();
			while (iterator.hasNext()) {
				Student object = iterator.next();
				if (object == null) {
					continue;
				}
				jsonArray.put(createJSONObject(object));
			}
		} catch (Exception e) {
			e.printStackTrace();
			jsonArray = null;
		}
		return jsonArray;
	}
	
	/**
	 * realName, balance, distance and orders are not written, but getName supplies realName when
	 * name is empty.
	 */
	public static JSONObject createJSONObject(Student object) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.putOpt("id", object.getID());
			jsonObject.putOpt("birthday", object.getBirthday());
			jsonObject.putOpt("account", object.getAccount());
			jsonObject.putOpt("name", object.getName());
			jsonObject.putOpt("status", object.getStatus());
			jsonObject.putOpt("headPhoto",
					ImageResource.createJSONObject(object.getHead()));
			jsonObject.putOpt("gender", object.getSex());
			jsonObject.putOpt("age", object.getAge());
			jsonObject.putOpt("phone", object.getPhone());
			jsonObject.putOpt("subjectList",
					Subject.createJSONArray(object.getSubjects()));
			// Site.createJSONArray skips a null address, so addressList becomes an empty array
			// instead of holding null, and studyInfoList behaves the same way; getAddress may also
			// set the site's id here.
			ArrayList<Site> addressArrayList = new ArrayList<Site>();
			addressArrayList.add(object.getAddress());
			jsonObject.putOpt("addressList", Site.createJSONArray(addressArrayList));
			ArrayList<StudyNotice> studyNoticeArrayList = new ArrayList<StudyNotice>();
			studyNoticeArrayList.add(object.getStudyNotice());
			jsonObject.putOpt("studyInfoList", StudyNotice.createJSONArray(studyNoticeArrayList));
			// seq is written as 0 whatever number the student holds.
			jsonObject.putOpt("seq", 0);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	public static final Creator<Student> CREATOR = new Creator<Student>() {
		public Student createFromParcel(Parcel source) {
			return new Student(source);
		}

		public Student[] newArray(int size) {
			return new Student[size];
		}
	};

}
