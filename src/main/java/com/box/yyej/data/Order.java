package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:	Data model for an order.
 */
@Table(name="yyej_order")
public class Order implements Parcelable, Cloneable {
	/**
	 * Constant values for the status.
	 */
	@Deprecated()
	public static final byte STATUS_IDLE = 0, STATUS_CREATING = 1;
	public static final byte STATUS_CREATED = 2, STATUS_PAYING = 3;
	public static final byte STATUS_PAID = 4, STATUS_CANCELLING = 5, STATUS_CANCELLED = 6, STATUS_CLOSING = 7;
	/**
	 * STATUS_MAX is not a status. It is the exclusive upper bound that setStatus and
	 * OrderList.updateOrderStatus check against.
	 */
	public static final byte STATUS_CLOSED = 8, STATUS_UNKNOWN = 9, STATUS_COMPLETE = 10, STATUS_MAX = 11;
	
	/**
	 * Constant values for the prepaying status.
	 */
	public static final byte PREPAYING_STATUS_REQUIRING_ALIPAY = 0, PREPAYING_STATUS_OK =  1;
	
	/**
	 * Data members.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	protected String ID;
	protected String number, courseID;
	@Foreign(column = "subjectId", foreign = "id")
	protected Subject subject;
	@Foreign(column = "subjectLevelId", foreign = "orderId")
	protected SubjectLevel subjectLevel;
	@Foreign(column = "lessonTypeId", foreign = "orderId")
	protected LessonType lessonType;
	@Foreign(column = "serviceTypeId", foreign = "orderId")
	protected ServiceType serviceType;
	protected int lessonDuration, lessonCount;
	protected boolean hasForetaste;
	protected String remark;
	protected Site address;
	@Foreign(column = "teacherId", foreign = "id", isNeedUpdate = false)
	protected Teacher teacher;
	@Foreign(column = "targetId", foreign = "id", isNeedUpdate = false)
	Person target;
	protected Date timeCreated;
	protected byte status;
	protected String statusName;
	@Foreign(column = "refundRequestId", foreign = "orderId")
	protected RefundRequest refunRequest;
	protected boolean isJudged;
	protected Judgement judgement;
	float price, actualPrice;
	
	/**
	 * Description: The comparator used for sorting the order with create time decreasingly.
	 */
	public static class ComparatorOrder implements Comparator<Order> {
		@Override
		public int compare(Order lhs, Order rhs) {
			// The arguments are swapped to sort newest first. For example, creation times 2000 and
			// 1000 give a negative result, so the 2000 order comes first. Both orders need a
			// non-null timeCreated, or getTime throws NullPointerException.
			return Long.compare(rhs.getTimeCreated().getTime(), lhs.getTimeCreated().getTime());
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order(Parcel) reads these fields back one for one in this sequence. Adding, removing or
		// moving a field here needs the same change there, or every later value is read from the
		// wrong position.
		dest.writeString(ID);
		dest.writeString(number);
		dest.writeString(courseID);
		dest.writeValue(subject);
		dest.writeValue(subjectLevel);
		dest.writeValue(lessonType);
		dest.writeValue(serviceType);
		dest.writeInt(lessonDuration);
		dest.writeInt(lessonCount);
		dest.writeInt(hasForetaste ? 1 : 0);
		dest.writeString(remark);
		dest.writeValue(address);
		dest.writeValue(teacher);
		dest.writeValue(target);
		dest.writeValue(timeCreated);
		dest.writeByte(status);
		dest.writeString(statusName);
		dest.writeValue(refunRequest);
		dest.writeFloat(price);
		dest.writeFloat(actualPrice);
		dest.writeValue(judgement);
		// The flag is derived from judgement rather than from isJudged, so after a trip through a
		// Parcel isJudged is true exactly when judgement is non-null, whatever it held before.
		dest.writeInt(judgement == null ? 0 : 1);
	}
	
	public static final Parcelable.Creator<Order> CREATOR =
			new Parcelable.Creator<Order>() {

				@Override
				public Order createFromParcel(Parcel in) {
					return new Order(in);
				}

				@Override
				public Order[] newArray(int size) {
					return new Order[size];
				}
			};
	
	public Order(Parcel src) {
		// readValue needs this app's class loader to recreate the nested model objects, which the
		// framework's own loader may not find.
		ClassLoader myCL = getClass().getClassLoader();
		// ID must be set first. The setters for subject level, lesson type and service type copy
		// getID() into each child's orderId, and setting them earlier would stamp a null owner.
		setID(src.readString());
		setNumber(src.readString());
		setCourseID(src.readString());
		subject = (Subject)src.readValue(myCL);
		setSubjectLevel((SubjectLevel)src.readValue(myCL));
		setLessonType((LessonType)src.readValue(myCL));
		setServiceType((ServiceType)src.readValue(myCL));
		setLessonDuration(src.readInt());
		setLessonCount(src.readInt());
		setHavingForetaste(src.readInt() == 1 ? true : false);
		setRemark(src.readString());
		setAddress((Site)src.readValue(myCL));
		setTeacher((Teacher)src.readValue(myCL));
		setTarget((Person)src.readValue(myCL));
		setTimeCreated((Date)src.readValue(myCL));
		// The result of setStatus is ignored, so an out-of-range byte leaves status at 0 here.
		setStatus(src.readByte());
		setStatusName(src.readString());
		setRefundRequest((RefundRequest)src.readValue(myCL));
		setPrice(src.readFloat());
		setActualPrice(src.readFloat());
		setJudgement((Judgement)src.readValue(myCL));
		setJudged(src.readInt() == 1 ? true : false);
	}
	
	public Order() {
		// Nothing
	}
	
	/**
	 * Description: Set the ID.
	 * 			If you use this method, it means you really want to set the this property.
	 * @param IDNew:	The ID of this order.
	 */
	public void setID(String IDNew) {	
		ID = IDNew;
	}

	/**
	 * Description: Return the ID for this order.
	 * @return:		The ID of the order.
	 */
	public String getID() {
		return ID;
	}

	/**
	 * The number of the order.
	 */
	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getNumber() {
		return this.number;
	}
	
	/**
	 * Description: Set the course ID for the remote server.
	 * If you use this method, it means you really want to set the this property.
	 * @param course:	The id of the course.
	 */
	public void setCourseID(String course) {
		courseID = course;
	}
	
	public String getCourseID() {
		return courseID;
	}
	
	/**
	 * Description: Set the Subject being chosen. If the subject is a leaf subject, the level is of no use.
	 * It always uses to generate a new order.
	 * @param sub:	A root subject.
	 */
	public void setSubject(Subject sub) {
		subject = sub;
	}
	
	/**
	 * Description: Return the subject.
	 * @return:		The subject this course belongs to. If the subject is a leaf subject and then can be used to update datebase.
	 */
	public Subject getSubject() {
		return subject;
	}
	
	/**
	 * Description: Set the level for the subject being chosen.
	 * @param level:	The level being chosen.
	 */
	public void setSubjectLevel(SubjectLevel level) {
		// The level is stamped with this order's current ID for its orderId foreign column.
		// Changing the ID later does not restamp children that are already set.
		if (level != null) {
			level.setOrderId(getID());
		}
		subjectLevel = level;
	}
	
	/**
	 * Description: Return the subject level for the subject chosen.
	 * @return:		The subject level being chosen.
	 */
	public SubjectLevel getSubjectLevel() {
		return subjectLevel;
	}
	
	/**
	 * Description: Set the lesson type being chosen.
	 * @param type:		The lesson type.
	 */
	public void setLessonType(LessonType type) {
		if (type != null) {
			type.setOrderId(getID());
		}
		lessonType = type;
	}
	
	/**
	 * Description: Return the lesson type of the order.
	 * @return:		The lesson type for this order.
	 */
	public LessonType getLessonType() {
		return lessonType;
	}
	
	/**
	 * Description: Set the service type being chosen.
	 * @param type:		The service type being chosen.
	 */
	public void setServiceType(ServiceType type) {
		if (type != null) {
			type.setOrderId(getID());
		}
		serviceType = type;
	}
	
	/**
	 * Description: Return the service type chosen.
	 * @return:		The service type chosen.
	 */
	public ServiceType getServiceType() {
		return serviceType;
	}
	
	/**
	 * Description: Set the lesson duration, unit is minute.
	 * @param duration:		The lesson duration, unit is minute.
	 */
	public void setLessonDuration(int duration) {
		lessonDuration = duration;
	}
	
	/**
	 * Description: Return the lesson duration, unit is minute.
	 * @return:		The lesson duration.
	 */
	public int getLessonDuration() {
		return lessonDuration;
	}
	
	/**
	 * Description: Set the count of the lesson.
	 * @param count:	The count of the lesson.
	 */
	public void setLessonCount(int count) {
		lessonCount = count;
	}
	
	/**
	 * Description: Return the lesson count.
	 * @return:		The count of the lesson.
	 */
	public int getLessonCount() {
		return lessonCount;
	}
	
	/**
	 * Description: Set whether having a foretaste lesson or not.
	 * @param hasTaste:	true means having foretaste lesson prior to the first time of the lessons, no matter how many lessons.
	 */
	public void setHavingForetaste(boolean hasTaste) {
		hasForetaste = hasTaste;
	}
	
	/**
	 * Description: Return whether having a foretaste lesson.
	 * @return:		true:	Having a foretaste.
	 * 				false:	No foretaste.
	 */
	public boolean hasForetaste() {
		return hasForetaste;
	}
	
	/**
	 * Description: Set the remark of this order.
	 * @param remark:		Remark for this order while creating.
	 */

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Description: Return the remark set when creating order.
	 * @return:		Remark of this order while creating.
	 */
	public String getRemark() {
		return remark;
	}
	
	/**
	 * Description: Set the address when creating order.
	 * @param addr:		The address Site.
	 */
	public void setAddress(Site addr) {
		address = addr;
	}
	
	/**
	 * Description: Return the address for this order.
	 * @return:		The address Site.
	 */
	public Site getAddress() {
		return address;
	}
	
	/**
	 * Description: Set the teacher for this order.
	 * @param teach:	The teacher for this order.
	 */
	public void setTeacher(Teacher teach) {
		teacher = teach;
	}
	
	/**
	 * Description: Return the teacher for this order.
	 * @return:		The teacher for this order.
	 */
	public Teacher getTeacher() {
		return teacher;
	}
	
	/**
	 * Description: Set the student for this order.
	 * @param stu:		The student for this order.
	 */
	public void setTarget(Person stu) {
		target = stu;
	}
	
	/**
	 * Description: Return the student for this order.
	 * @return:		The student for this order.
	 */
	public Person getTarget() {
		return target;
	}
	
	/**
	 * Description: Set the time of the order created.
	 * @param time:		The time of this order created.
	 */
	public void setTimeCreated(Date time) {
		timeCreated = time;
	}
	
	/**
	 * Description: Return the time of the order created.
	 * @return:		The time of this order created.
	 */
	public Date getTimeCreated() {
		return timeCreated;
	}
	
	/**
	 * Description: Set the status of the order.
	 * 			Note that the value can be checked.
	 * @param statusNew:		The status to be set.
	 * @return:			true means this operation has succeeded. Otherwise it is failed
	 * 					1. Which means the status is not checked succesfully.
	 */
	public boolean setStatus(byte statusNew) {	
		boolean isOK = false;
		// Valid codes are 0 to 10, and STATUS_MAX is an exclusive bound. Out-of-range input
		// returns false and keeps the previous status, so a fresh order keeps 0.
		if (statusNew >= 0 && statusNew < STATUS_MAX) {
			status = statusNew;
			isOK = true;
		}
		
		return isOK;
	}
	
	/**
	 * Description: Return the status of this order.
	 * @return:		The status of this order.
	 */
	public byte getStatus() {
		return status;
	}
	
	/**
	 * Description: Set the status name of the order.
	 * @param statusNew:		The status name to be set.
	 */
	public void setStatusName(String statusNew) {	
		statusName = statusNew;
	}
	
	/**
	 * Description: Return the status name of this order.
	 * @return:		The status name of this order.
	 */
	public String getStatusName() {
		return statusName;
	}
	
	/**
	 * Description: If the order has any refunding information, use this method to set the request.
	 * @param request:		The refunding request.
	 */
	public void setRefundRequest(RefundRequest request) {
		refunRequest = request;
	}
	
	/**
	 * Description: Return the refund request for this order if it exists
	 * @return:		The refunding request.
	 */
	public RefundRequest getRefundRequest() {
		return refunRequest;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
	
	public void setActualPrice(float price) {
		actualPrice = price;
	}
	
	public float getActualPrice() {
		return actualPrice;
	}
	
	public Judgement getJudgement() {
		return judgement;
	}

	public void setJudgement(Judgement judgement) {
		this.judgement = judgement;
	}
	
	public boolean isJudged() {
		return isJudged;
	}

	public void setJudged(boolean isJudged) {
		this.isJudged = isJudged;
	}

	@Override
	public Order clone() {
		Order object = null;
		try {
			// Only the nested objects copied below get their own copies. Address, judgement and
			// the strings stay shared with this order, so changing the clone's address also
			// changes the original's.
			object = (Order)super.clone();
			if (subject != null) {
				object.subject = subject.clone();
			}
			if (subjectLevel != null) {
				object.subjectLevel = subjectLevel.clone();
			}
			if (lessonType != null) {
				object.lessonType = lessonType.clone();
			}
			if (serviceType != null) {
				object.serviceType = serviceType.clone();
			}
			
			if (teacher != null) {
				object.teacher = teacher.clone();
			}
			if (target != null) {
				object.target = target.clone();
			}
			if (timeCreated != null) {
				// Date is mutable, so it is copied to keep the clone's time independent of this
				// order.
				object.timeCreated = (Date)timeCreated.clone();
			}
			
			if (refunRequest != null) {
				object.refunRequest = refunRequest.clone();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return object;
	}

	public static Order createOrder(JSONObject jo) {
		Order object = null;
		try {
			object = new Order();
			object.setID(jo.optString("id", null));
			object.setNumber(jo.optString("number", null));
			object.setCourseID(jo.optString("courseId", null));
			object.subject = Subject.createSubject(jo.optJSONObject("subject"));
			object.setHavingForetaste(jo.optBoolean("hasForetaste", false));
			object.setTeacher(Teacher.createTeacher(jo.optJSONObject("teacher")));
			object.setTarget(Student.createStudent(jo.optJSONObject("person")));
			object.setLessonCount(jo.optInt("lessonCount", 0));
			object.setLessonDuration(jo.optInt("lessonDuration", 0));
			object.setLessonType(LessonType.createLessonType(jo.optJSONObject("lessonType")));
			object.setServiceType(ServiceType.createServiceType(jo.optJSONObject("serviceType")));
			object.setSubjectLevel(SubjectLevel.createSubjectLevel(jo.optJSONObject("subjectLevel")));
			object.setTimeCreated(TimeUtil.parseDate(jo.optString("createTime", null), "yyyy-MM-dd HH:mm:ss"));
			// The int is narrowed before the range check. For example, 257 becomes 1 and is
			// accepted, while 20 is rejected and the status stays 0.
			object.setStatus((byte)jo.optInt("status", 0));
			// With no fallback given, optString returns "" rather than null when statusName is
			// missing, unlike the other string fields here.
			object.setStatusName(jo.optString("statusName"));
			object.setAddress(Site.createSite(jo.optJSONObject("address")));
			object.setRemark(jo.optString("remark", null));
			object.setPrice((float)jo.optDouble("price", 0));
			object.setActualPrice((float)jo.optDouble("actualPrice", 0));
			object.setRefundRequest(RefundRequest.createRefundRequest(jo.optJSONObject("refundRequest")));
			object.setJudgement(Judgement.createJudgement(jo.optJSONObject("orderReview")));
			// isJudged follows the presence of orderReview and is not read from a key of its own.
			object.setJudged(object.getJudgement() != null ? true : false);
		}catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}
	
	public static ArrayList<Order> createOrderList(JSONArray array) {
		ArrayList<Order> list = null;
		try {
			// A null or empty array gives null, not an empty list.
			if (array != null && array.length() != 0) {
				int count = array.length();
				list = new ArrayList<Order>();
				JSONObject tmp = null;
				Order tmpObject = null;
				for (int i = 0; i < count; i++) {
					tmp = array.getJSONObject(i);
					if (tmp != null) {
						tmpObject = Order.createOrder(tmp);
						// Entries that createOrder cannot parse are skipped, so the list can be
						// shorter than the array.
						if (tmpObject != null) {
							list.add(tmpObject);
						}
					}
				}
			}
			
		}catch(Exception e) {
			// An element that is not a JSON object makes getJSONObject throw, which discards the
			// whole list and returns null.
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	public static JSONObject createJSONObject(Order object) {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.putOpt("id", object.getID());
			jo.putOpt("number", object.getNumber());
			jo.put("courseId", object.getCourseID());
			jo.putOpt("subject", Subject.createJSONObject(object.subject));
			// These three keys differ from lessonCount, lessonDuration and hasForetaste, which
			// createOrder reads. Passing this output back through createOrder therefore leaves
			// those fields at 0 or false. The refund request and the judged flag are not written
			// at all.
			jo.putOpt("classCnt", object.getLessonCount());
			jo.putOpt("classLength", object.getLessonDuration());
			jo.putOpt("audition", object.hasForetaste());
			jo.putOpt("teacher", Teacher.createJSONObject(object.getTeacher()));
			jo.putOpt("person", Person.createJSONObject(object.getTarget()));
			jo.putOpt("subjectLevel", SubjectLevel.createJSONObject(object.getSubjectLevel()));
			jo.putOpt("serviceType", ServiceType.createJSONObject(object.getServiceType()));
			jo.putOpt("lessonType", LessonType.createJSONObject(object.getLessonType()));
			jo.putOpt("createTime", TimeUtil.formatDate(object.getTimeCreated(), "yyyy-MM-dd HH:mm:ss"));
			jo.putOpt("status", object.getStatus());
			jo.putOpt("statusName", object.getStatusName());
			jo.putOpt("address", Site.createJSONObject(object.getAddress()));
			jo.putOpt("remark", object.getRemark());
			jo.putOpt("price", object.getPrice());
			jo.putOpt("actualPrice", object.getActualPrice());
			jo.putOpt("orderReview", Judgement.createJSONObject(object.getJudgement()));
		}catch (Exception e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}
	
	public static JSONArray createJSONArray(ArrayList<Order> list) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			// A null list throws here and the method returns null. Null entries are skipped.
			for (Order object : list) {
				if (object != null) {
					array.put(Order.createJSONObject(object));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}
		return array;
	}
}
