/*
 * Subject is a database-mapped, parcelable record of one study subject: it holds names, ages,
 * integer costs, free-text remarks and two lists of extra difficulty ratings and costs. Server
 * JSON enters through createSubject, which fills every field from a fixed key with a default. The
 * list builders run createSubject over each array element, either keeping the subject alone or
 * pairing it with a caller string in a TeacherSubject, StudentSubject or StudySubject.
 * createJSONObject writes back only id, name and category. writeToParcel and the Parcel
 * constructor must stay in the same field order for subjects to cross between Android components.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.sqlite.db.relation.StudentSubject;
import com.box.yyej.sqlite.db.relation.StudySubject;
import com.box.yyej.sqlite.db.relation.TeacherSubject;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目
 * 
 * @Description:科目
 */
@Table(name = "yyej_subject")
public class Subject implements Parcelable, Cloneable {

	/**
	 * 科目ID
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	protected String ID;

	/**
	 * 科目名称
	 */
	protected String name;

	/**
	 * 科目类别
	 */
	protected String category;
	/**
	 * 最低适龄
	 */
	private int lowestAge;
	/**
	 * 特点及优势
	 */
	private String character;
	/**
	 * 综合费用
	 */
	private int compCost;
	/**
	 * 课时学费
	 */
	private int tuitionCost;
	/**
	 * 时间费用/每天
	 */
	private int timeCost;
	/**
	 * 教材费用
	 */
	private int instCost;
	/**
	 * 艺考介绍
	 */
	private String introduction;
	/**
	 * 教材特点
	 */
	private String instCharacter;
	/**
	 * 玩转技巧
	 */
	private String playSkill;
	/**
	 * 家长建议
	 */
	private String advice;
	/**
	 * 特色图片
	 */
	private String picUrl;
	
	/**
	 * 难度评分的备注
	 */
	private String difficultyRemark;
	
	/**
	 * 费用的备注
	 */
	private String costRemark;
	
	/**
	 * 起步难度
	 */
	private int firstDifficulty;
	
	/**
	 * 起步难度备注
	 */
	private String firstDifficutlyRemark;
	
	/**
	 * 学费备注
	 */
	private String tuitionCostRemark;
	
	/**
	 * 时间费用的备注
	 */
	private String timeCostRemark;
	
	/**
	 * 教材费用的备注
	 */
	private String instCostRemark;
	
	/**
	 * 综合费用的备注
	 */
	private String compCostRemark;
	
	/**
	 * 其他难度评分
	 */
	@Transient
	public ArrayList<SubjectDifficult> difficults;
	/**
	 * 其他费用
	 */
	@Transient
	public ArrayList<SubjectAvg> subjectAvgs;

	/**
	 * No-argument constructor used by createSubject; every field keeps its Java default until a
	 * setter runs.
	 */
	public Subject() {

	}

	/**
	 * Assigns the id directly, so unlike setID a null or empty id is kept as given.
	 */
	public Subject(String id, String name) {
		this.ID = id;
		this.name = name;
	}

	/**
	 * 设置科目ID
	 * 
	 * @param id
	 */
	public void setID(String id) {
		// A null or empty id is replaced with a random UUID string, so a subject parsed from JSON
		// without an "id" key still gets a distinct primary key. For example, both setID(null) and
		// setID("") store a fresh UUID.
		this.ID = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
	}

	/**
	 * 获取科目ID
	 * 
	 * @return
	 */
	public String getID() {
		return this.ID;
	}

	/**
	 * 设置科目名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取科目名称
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 设置科目类别
	 * 
	 * @param category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 获取科目类别
	 * 
	 * @return
	 */
	public String getCategory() {
		return this.category;
	}

	/**
	 * 获取起步难度
	 * @return
	 */
	public int getFirstDifficulty() {
		return firstDifficulty;
	}

	/**
	 * 设置起步难度
	 * @param firstDifficulty
	 */
	public void setFirstDifficulty(int firstDifficulty) {
		this.firstDifficulty = firstDifficulty;
	}

	/**
	 * 设置难度评分的描述
	 * @param difficultyRemark
	 */
	public void setDifficultyRemark(String difficultyRemark) {
		this.difficultyRemark = difficultyRemark;
	}
	
	/**
	 * 获取难度评分的描述
	 * @return
	 */
	public String getDifficultyRemark() {
		return this.difficultyRemark;
	}
	
	/**
	 * 获取费用的描述
	 * @return
	 */
	public String getCostRemark() {
		return this.costRemark;
	}
	
	public String getFirstDifficutlyRemark() {
		return firstDifficutlyRemark;
	}

	public void setFirstDifficutlyRemark(String firstDifficutlyRemark) {
		this.firstDifficutlyRemark = firstDifficutlyRemark;
	}

	public String getTuitionCostRemark() {
		return tuitionCostRemark;
	}

	public void setTuitionCostRemark(String tuitionCostRemark) {
		this.tuitionCostRemark = tuitionCostRemark;
	}

	public String getTimeCostRemark() {
		return timeCostRemark;
	}

	public void setTimeCostRemark(String timeCostRemark) {
		this.timeCostRemark = timeCostRemark;
	}

	public String getInstCostRemark() {
		return instCostRemark;
	}

	public void setInstCostRemark(String instCostRemark) {
		this.instCostRemark = instCostRemark;
	}

	public String getCompCostRemark() {
		return compCostRemark;
	}

	public void setCompCostRemark(String compCostRemark) {
		this.compCostRemark = compCostRemark;
	}

	/**
	 * 设置费用的描述
	 * @param costRemark
	 */
	public void setCostRemark(String costRemark) {
		this.costRemark = costRemark;
	}
	
	/**
	 * 克隆
	 */
	@Override
	public Subject clone() {
		// Object.clone makes a shallow copy, so the clone shares the difficults and subjectAvgs
		// lists with the original. If super.clone throws, the stack trace is printed and null is
		// returned.
		Subject s = null;
		try {
			s = (Subject) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 比较两个科目是否想等
	 */
	@Override
	public boolean equals(Object o) {
		// Identity is tried first. Otherwise another Subject is equal only when ID, name and
		// category all match through TextUtils.equals, which also treats two nulls as equal.
		// Costs, remarks and the two lists are ignored, so subjects with ID "a", name "x" and null
		// category compare equal whatever their prices.
		boolean result = false;
		try {
			result = super.equals(o);
			if (!result) {
				if (o instanceof Subject) {
					Subject subject = (Subject) o;
					// Each later field is compared only if the earlier ones matched, so the first
					// mismatch settles the result as false.
					result = TextUtils.equals(this.ID, subject.getID());
					if (result) {
						result = TextUtils.equals(this.name, subject.getName());
						if (result) {
							result = TextUtils.equals(this.category,
									subject.getCategory());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the comparison is reported as not equal.
			result = false;
		}
		return result;
	}

	/**
	 * 生成json
	 * 
	 * @param object
	 *            科目
	 * @return json
	 */
	public static JSONObject createJSONObject(Subject object) {
		// Only id, name and category are written, and putOpt skips null values, so a null category
		// leaves no key at all. Feeding this output back into createSubject leaves category null,
		// because createSubject reads category from "pid". A null object throws inside the try,
		// and the method returns null.
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.putOpt("id", object.getID());
			jo.putOpt("name", object.getName());
			jo.putOpt("category", object.getCategory());
		} catch (Exception e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}

	/**
	 * 生成json array
	 * 
	 * @param alList
	 *            list
	 * @return json array
	 */
	public static JSONArray createJSONArray(ArrayList<Subject> alList) {
		// Null entries are skipped, and an empty list gives an empty array. A null alList throws
		// in the loop and the method returns null.
		JSONArray jaResult = null;
		try {
			jaResult = new JSONArray();
			for (Subject object : alList) {
				if (object != null) {
					jaResult.put(createJSONObject(object));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			jaResult = null;
		}
		return jaResult;
	}

	/**
	 * 创建科目
	 * 
	 * @param jo
	 *            attended参数非法时为null
	 * @return Subject
	 */
	public static Subject createSubject(JSONObject jo) {
		// A null JSON object is logged and yields null. Otherwise a Subject is created before any
		// field is read, so an exception partway through is logged and a partly filled subject is
		// still returned.
		Subject result = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			try {
				result = new Subject();
				// A missing id falls through to setID's UUID fallback. Missing name and character
				// become empty strings, the other text fields become null, and the integer fields
				// become 0.
				result.setID(jo.optString("id", null));
				result.setName(jo.optString("name", ""));
				// Category comes from the "pid" key, and it is the value the category table's lazy
				// loader matches against.
				result.setCategory(jo.optString("pid", null));
				result.setLowestAge(jo.optInt("lowestAge", 0));
				result.setCharacter(jo.optString("character", ""));
				result.setCompCost(jo.optInt("compCost", 0));
				result.setTuitionCost(jo.optInt("tuitionCost", 0));
				result.setTimeCost(jo.optInt("timeCost", 0));
				result.setInstCost(jo.optInt("instCost", 0));
				result.setIntroduction(jo.optString("introduction", null));
				result.setInstCharacter(jo.optString("instCharacter", null));
				result.setPlaySkill(jo.optString("playSkill", null));
				result.setAdvice(jo.optString("advice", null));
				result.setPicUrl(jo.optString("picUrl", null));
				result.setFirstDifficulty(jo.optInt("firstDifficulty", 0));
				// The difficulty remark is read from the "subjectDifficultRemark" key, and the
				// first-difficulty remark from "firstDifficultyRemark".
				result.setDifficultyRemark(jo.optString("subjectDifficultRemark", null));
				result.setCostRemark(jo.optString("costRemark", null));
				result.setFirstDifficutlyRemark(jo.optString("firstDifficultyRemark", null));
				result.setCompCostRemark(jo.optString("compCostRemark", null));
				result.setInstCostRemark(jo.optString("instCostRemark", null));
				result.setTuitionCostRemark(jo.optString("tuitionCostRemark", null));
				result.setTimeCostRemark(jo.optString("timeCostRemark", null));
				result.difficults = SubjectDifficult.createSubjectDifficultList(jo.optJSONArray("subjectDifficultList"));
				// createSubjectAvgList returns null for a missing or empty array, so subjectAvgs
				// can be null rather than empty.
				result.subjectAvgs = SubjectAvg.createSubjectAvgList(jo.optJSONArray("subjectAvgList"));
				
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return result;
	}

	/**
	 * 创建科目列表
	 * 
	 * @param ja
	 *            json array
	 * @return 科目列表
	 */
	public static ArrayList<Subject> createSubjectList(JSONArray ja) {
		// A null or empty array gives null, not an empty list. An element that is not an object
		// makes getJSONObject throw, and then the whole result becomes null.
		ArrayList<Subject> alResult = null;
		try {
			if (ja != null) {
				int size = ja.length();
				if (size != 0) {
					alResult = new ArrayList<Subject>();
					for (int i = 0; i < size; i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (jo != null) {
							Subject object = createSubject(jo);
							if (object != null) {
								alResult.add(object);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alResult = null;
		}
		return alResult;
	}

	/**
	 * 创建临时的老师－科目关系表
	 * 
	 * @param value
	 * @param ja
	 * @return teacherSubject的ArrayList列表
	 */
	public static ArrayList<TeacherSubject> createTeacherSubjectList(
			String value, JSONArray ja) {
		// Each parsed subject is passed, together with the unchanged value string, to the
		// TeacherSubject constructor. The null-on-empty and all-or-nothing failure rules match
		// createSubjectList.
		ArrayList<TeacherSubject> alResult = null;
		try {
			if (ja != null) {
				int size = ja.length();
				if (size != 0) {
					alResult = new ArrayList<TeacherSubject>();
					for (int i = 0; i < size; i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (jo != null) {
							Subject object = createSubject(jo);
							if (object != null) {
								TeacherSubject tmpObject = new TeacherSubject(
										value, object);
								alResult.add(tmpObject);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alResult = null;
		}
		return alResult;
	}

	/**
	 * 创建临时用的学生-科目关系表
	 * 
	 * @param value
	 * @param ja
	 * @return 学生科目关系表的ArrayList列表
	 */
	public static ArrayList<StudentSubject> createStudentSubjectList(
			String value, JSONArray ja) {
		// Same loop as createTeacherSubjectList, except each subject is paired with value in a
		// StudentSubject.
		ArrayList<StudentSubject> alResult = null;
		try {
			if (ja != null) {
				int size = ja.length();
				if (size != 0) {
					alResult = new ArrayList<StudentSubject>();
					for (int i = 0; i < size; i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (jo != null) {
							Subject object = createSubject(jo);
							if (object != null) {
								StudentSubject tmpObject = new StudentSubject(
										value, object);
								alResult.add(tmpObject);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alResult = null;
		}
		return alResult;
	}

	/**
	 * 创建临时用的学习记录-科目关系表
	 * 
	 * @param value
	 * @param ja
	 * @return
	 */
	public static ArrayList<StudySubject> createStudySubjectList(String value,
			JSONArray ja) {
		// Same loop again, except the pair is a StudySubject. Any bad element discards the whole
		// list and returns null.
		ArrayList<StudySubject> alResult = null;
		try {
			if (ja != null) {
				int size = ja.length();
				if (size != 0) {
					alResult = new ArrayList<StudySubject>();
					for (int i = 0; i < size; i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (jo != null) {
							Subject object = createSubject(jo);
							if (object != null) {
								StudySubject tmpObject = new StudySubject(
										value, object);
								alResult.add(tmpObject);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alResult = null;
		}
		return alResult;
	}

	/**
	 * 设置最低适合学习的年龄
	 * 
	 * @param lowestAge
	 */
	public void setLowestAge(int lowestAge) {
		this.lowestAge = lowestAge;
	}

	/**
	 * 设置科目特点
	 * 
	 * @param character
	 */
	public void setCharacter(String character) {
		this.character = character;
	}

	/**
	 * 设置综合费用
	 * 
	 * @param compCost
	 */
	public void setCompCost(int compCost) {
		this.compCost = compCost;
	}

	/**
	 * 设置课时学费
	 * 
	 * @param tuitionCost
	 */
	public void setTuitionCost(int tuitionCost) {
		this.tuitionCost = tuitionCost;
	}

	/**
	 * 设置时间费用
	 * 
	 * @param timeCost
	 */
	public void setTimeCost(int timeCost) {
		this.timeCost = timeCost;
	}

	/**
	 * 设置教材费用
	 * 
	 * @param instCost
	 */
	public void setInstCost(int instCost) {
		this.instCost = instCost;
	}

	/**
	 * 设置科目介绍
	 * 
	 * @param introduction
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * 设置教材特点
	 * 
	 * @param instCharacter
	 */
	public void setInstCharacter(String instCharacter) {
		this.instCharacter = instCharacter;
	}

	/**
	 * 设置玩转技巧
	 * 
	 * @param playSkill
	 */
	public void setPlaySkill(String playSkill) {
		this.playSkill = playSkill;
	}

	/**
	 * 设置家长建议
	 * 
	 * @param advice
	 */
	public void setAdvice(String advice) {
		this.advice = advice;
	}

	/**
	 * 获取最低适合学习的年龄
	 * 
	 * @return
	 */
	public int getLowestAge() {
		return lowestAge;
	}

	/**
	 * 获取科目特点
	 * 
	 * @return
	 */
	public String getCharacter() {
		return character;
	}

	/**
	 * 获取综合费用
	 * 
	 * @return
	 */
	public int getCompCost() {
		return compCost;
	}

	/**
	 * 获取课时学费
	 * 
	 * @return
	 */
	public int getTuitionCost() {
		return tuitionCost;
	}

	/**
	 * 获取时间费用
	 * 
	 * @return
	 */
	public int getTimeCost() {
		return timeCost;
	}

	/**
	 * 获取教材费用
	 * 
	 * @return
	 */
	public int getInstCost() {
		return instCost;
	}

	/**
	 * 获取科目介绍
	 * 
	 * @return
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * 获取教材特点
	 * 
	 * @return
	 */
	public String getInstCharacter() {
		return instCharacter;
	}

	/**
	 * 获取玩转技巧
	 * 
	 * @return
	 */
	public String getPlaySkill() {
		return playSkill;
	}

	/**
	 * 获取家长建议
	 * 
	 * @return
	 */
	public String getAdvice() {
		return advice;
	}

	/**
	 * 获取图片的url
	 * @return
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * 设置图片的url
	 * @param picUrl
	 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the exact read order of the Parcel constructor; adding or moving
		// a field on only one side shifts every later value. The two lists go through
		// writeTypedList, which records a null list so it reads back as null.
		dest.writeString(this.ID);
		dest.writeString(this.name);
		dest.writeString(this.category);
		dest.writeInt(this.lowestAge);
		dest.writeString(this.character);
		dest.writeInt(this.compCost);
		dest.writeInt(this.tuitionCost);
		dest.writeInt(this.timeCost);
		dest.writeInt(this.instCost);
		dest.writeString(this.introduction);
		dest.writeString(this.instCharacter);
		dest.writeString(this.playSkill);
		dest.writeString(this.advice);
		dest.writeString(this.picUrl);
		dest.writeString(this.difficultyRemark);
		dest.writeString(this.costRemark);
		dest.writeInt(this.firstDifficulty);
		dest.writeString(this.firstDifficutlyRemark);
		dest.writeString(this.tuitionCostRemark);
		dest.writeString(this.timeCostRemark);
		dest.writeString(this.instCostRemark);
		dest.writeString(this.compCostRemark);
		dest.writeTypedList(this.difficults);
		dest.writeTypedList(this.subjectAvgs);
	}

	/**
	 * Reads fields in the order writeToParcel wrote them, then rebuilds the two lists through the
	 * SubjectDifficult and SubjectAvg creators.
	 */
	protected Subject(Parcel in) {
		this.ID = in.readString();
		this.name = in.readString();
		this.category = in.readString();
		this.lowestAge = in.readInt();
		this.character = in.readString();
		this.compCost = in.readInt();
		this.tuitionCost = in.readInt();
		this.timeCost = in.readInt();
		this.instCost = in.readInt();
		this.introduction = in.readString();
		this.instCharacter = in.readString();
		this.playSkill = in.readString();
		this.advice = in.readString();
		this.picUrl = in.readString();
		this.difficultyRemark = in.readString();
		this.costRemark = in.readString();
		this.firstDifficulty = in.readInt();
		this.firstDifficutlyRemark = in.readString();
		this.tuitionCostRemark = in.readString();
		this.timeCostRemark = in.readString();
		this.instCostRemark = in.readString();
		this.compCostRemark = in.readString();
		this.difficults = in.createTypedArrayList(SubjectDifficult.CREATOR);
		this.subjectAvgs = in.createTypedArrayList(SubjectAvg.CREATOR);
	}

	/**
	 * Creator that Android's parcel machinery uses to rebuild Subject instances and arrays; it
	 * delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
		@Override
		public Subject createFromParcel(Parcel source) {
			return new Subject(source);
		}

		@Override
		public Subject[] newArray(int size) {
			return new Subject[size];
		}
	};
}
