/*
 * Holds one teacher's profile as a row of the yyej_teacher table, with relation lists that tie
 * subjects, sites, video resources, certificates and activity flags to the teacher's ID through
 * link objects. createTeacher builds a teacher from server JSON. createJSONObject and
 * createJSONArray turn teachers back into JSON. writeToParcel and the Parcel constructor pass a
 * teacher between Android components, and they must read and write the same fields in the same
 * order. The judge and count methods score how complete the profile is by comparing the status
 * fields with STATUS_AUTHORISED and checking the relation lists and text fields. setSubjects,
 * setSites and updateCertificate use getID() at the moment they are called, so the ID has to be
 * set before them.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.ImageResource;
import com.box.yyej.data.ServerArea;
import com.box.yyej.sqlite.db.relation.TeacherCertificate;
import com.box.yyej.sqlite.db.relation.TeacherSite;
import com.box.yyej.sqlite.db.relation.TeacherSubject;
import com.box.yyej.sqlite.db.relation.TeacherVideoResource;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: Teacher table
 */
@Table(name = "yyej_teacher")
public class Teacher extends Person {
    //status for id
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_UPLOEADED = 1;
    /**
     * STATUS_AUTHORISED is the only status that the completeness and count methods accept. Every
     * other value, including STATUS_UPLOEADED and STATUS_UNAUTHORIZED, counts as not authorised.
     */
    public static final byte STATUS_AUTHORISED = 2;
    public static final byte STATUS_UNAUTHORIZED = 4;
    public static final byte STATUS_MAX = 5;

    /**
     * These are the values for teacherType. createTeacher reads that field from "teacherType" with
     * a default of 0, which equals TEACHER_TYPE_GENERAL.
     */
    public static final byte TEACHER_TYPE_GENERAL = 0;//普通的
    public static final byte TEACHER_TYPE_SOLICITATION = 1;//邀请的
    public static final byte TEACHER_TYPE_AGENCY = 2;//机构
    public static final byte TEACHER_TYPE_MAX = 3;

    /**
     * the teacher number
     */
    protected int number;

    /**
     * the firstname
     */
    private String firstname;

    /**
     * the  two firstname
     */
    private String twoname;

    /*
    * the rate
    * */
    private byte level;
    /**
     * the score
     */
    private int score;

    /**
     * the age
     */
    private int teachingAge;

    /**
     * the  brief
     */
    private String brief;
    /*
    * 身份认证状态
    *
     */
    @Column(column = "id_status")
    private byte IDStatus;
    /**
     * EC 证书状态
     */
    @Column(column = "e_cs_status")
    private byte ECsStatus;
    /*
     * 职称证书状态
     */
    @Column(column = "p_cs_status")
    private byte PCsStatus;
    /*
    * 资质证书状态
     */
    @Column(column = "t_cs_status")
    private byte TCsStatus;
    /**
     * 会议证书状态
     */
    @Column(column = "a_cs_status")
    private byte ACsStatus;

    /**
     * the id card
     */
    private String idCardUrl;
    /**
     * have training
     */
    private boolean hasTraining;
    /**
     * have audition
     */
    private boolean hasForetaste;

    /**
     * This field is filled from the server's "CInfoIsPerfect" flag in createTeacher.
     * judgeCInfoPerfect works out its own answer from the five statuses and neither reads nor
     * updates this field.
     */
    @Column(column = "c_info_is_perfect")
    private boolean CInfoIsPerfect;
    /**
     * the skill score
     */
    private float skillScore;
    /**
     * the service score(attitude)
     */
    private float serviceScore;
    /**
     * the count of student
     */
    private int studentCount;
    /**
     * the count of student has lessoned
     */
    private int lessonCount;
    /**
     * the sum of review people
     */
    private int reviewerCount;
    /**
     * the count of collection
     */
    private int collectionCount;
    /**
     * the count of access
     */
    private int accessCount;
    /**
     * When this is true, createTeacher takes the display name from "realName" instead of "name".
     * createJSONObject writes it back as "realNameOpen".
     */
    private boolean realNameOpen;
    /**
     * infoStatus is read from "infoStatus" with a default of 0 and written back with put. No
     * method in this class interprets its value.
     */
    private byte infoStatus;

    @Finder(targetColumn = "teacher_id", valueColumn = "id")
    public List<TeacherSubject> teacherSubjects = new ArrayList<>();
    @Finder(targetColumn = "teacher_id", valueColumn = "id")
    public List<TeacherVideoResource> teacherVideoResources = new ArrayList<>();
    @Finder(targetColumn = "teacher_id", valueColumn = "id")
    public List<TeacherSite> teacherSites = new ArrayList<>();
    @Finder(targetColumn = "teacher_id", valueColumn = "id")
    public List<TeacherCertificate> teacherCertificates = new ArrayList<>();
    /**
     * activityFlags is set from "activityFlags" but is not written to the Parcel or to JSON. A
     * Parcel copy therefore comes back with the initial empty list, and a clone shares the same
     * list object.
     */
    @Finder(targetColumn = "teacher_id", valueColumn = "id")
    public List<ActivityFlag> activityFlags = new ArrayList<>();
    /**
     * The NoDisturbing is stored by its id in column noDisturbingId. createTeacher builds it from
     * the "noDisturbing" object, and clone gives the copy its own clone of it.
     */
    @Foreign(column = "noDisturbingId", foreign = "id")
    public NoDisturbing noDisturbing;
    /**
     * latestJudgement is built from the server's "firstReview" object. It is parcelled with
     * writeValue, which stores its type next to it.
     */
    @Foreign(column = "latestJudgement", foreign = "id")
    public Judgement latestJudgement;
    /**
     * serverAreaList may be null. It is the last value written to and read from the Parcel, and it
     * is serialised under "serverAreas".
     */
    private List<ServerArea> serverAreaList;

    /**
     * The four free-text fields map to the JSON keys "introduction", "feature", "experience" and
     * "other". submitJudgeBInfoPerfect gives one point if any of them is non-empty.
     */
    protected String quickfacts;
    protected String teachingFeatures;
    protected String teachingExperience;
    protected String otherBrief;
    protected float lowestPrice;
    /**
     * hasCollected is read from "collectionFlag" and is false when the key is missing.
     */
    protected boolean hasCollected;
    /**
     * hasHised is reached only through its setter and getter. Neither the JSON conversion nor the
     * Parcel carries it, so a Parcel copy comes back false.
     */
    protected boolean hasHised;

    /**
     * The share fields are filled from "shareTitle", "shareContent" and "shareUrl". They are not
     * written to the Parcel or to JSON, so only the same object or a shallow clone keeps them.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * createTeacher uses this constructor. Every relation list starts as an empty ArrayList, so
     * later addAll calls need no null check.
     */
    public Teacher() {
    }

    /**
     * Rebuilds a teacher from a Parcel written by writeToParcel. super reads Person's fields
     * first, then this class's values are read in exactly the order they were written. Adding or
     * moving a field therefore means changing both methods together.
     */
    public Teacher(Parcel parcel) {
        super(parcel);
        // Teacher's class loader is passed so that readArrayList and readValue can load the
        // relation and value classes stored in the Parcel.
        ClassLoader cl = getClass().getClassLoader();
        this.teacherSubjects = parcel.readArrayList(cl);
        this.teacherVideoResources = parcel.readArrayList(cl);
        this.teacherSites = parcel.readArrayList(cl);
        this.teacherCertificates = parcel.readArrayList(cl);
        this.noDisturbing = (NoDisturbing) parcel.readValue(cl);
        this.latestJudgement = (Judgement) parcel.readValue(cl);

        setFirstname(parcel.readString());
        setTwoname(parcel.readString());
        // This undoes the inverted encoding: a written 0 becomes true, so realNameOpen goes true,
        // then 0, then true again.
        setRealNameOpen(parcel.readInt()==0);
        setLevel(parcel.readByte());

        setScore(parcel.readInt());
        setTeachingAge(parcel.readInt());
        setBrief(parcel.readString());

        setIDStatus(parcel.readByte());
        setECsStatus(parcel.readByte());
        setPCsStatus(parcel.readByte());
        setTCsStatus(parcel.readByte());
        setACsStatus(parcel.readByte());
        setInfoStatus(parcel.readByte());

        setIdCardUrl(parcel.readString());
        setHavingTraining(parcel.readInt()==0);
        setHavingForetaste(parcel.readInt()==0);
        setCInfoIsPerfect(parcel.readByte()==0);

        setSkillScore(parcel.readFloat());
        setServiceScore(parcel.readFloat());
        setStudentCount(parcel.readInt());
        setLessonCount(parcel.readInt());

        setReviewerCount(parcel.readInt());
        setCollectionCount(parcel.readInt());
        setAccessCount(parcel.readInt());
        setNumber(parcel.readInt());

        setQuickfacts(parcel.readString());
        setTeachingFeatures(parcel.readString());
        setTeachingExperience(parcel.readString());
        setOtherBrief(parcel.readString());

        setLowestPrice(parcel.readFloat());
        setHasCollected(parcel.readByte() == 0);
        setLastImageUrl(parcel.readString());
        setLastVideoImageUrl(parcel.readString());

        setPhotoCount(parcel.readInt());
        setVideoCount(parcel.readInt());
        setClassWay(parcel.readInt());
        setVantages(parcel.readInt());
        // serverAreaList is read last because writeToParcel writes it last.
        this.serverAreaList = parcel.readArrayList(cl);

    }


    /**
     * Creates a teacher that holds only an ID. The relation lists start empty, and helpers such as
     * setSubjects can link new entries to this ID right away.
     */
    public Teacher(String ID) {
        this.ID = ID;
    }

    /**
     * Parcelable requires this creator. createFromParcel hands the Parcel to the Parcel
     * constructor, and newArray allocates an array of the requested size.
     */
    public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel parcel) {
            return new Teacher(parcel);
        }

        @Override
        public Teacher[] newArray(int i) {
            return new Teacher[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Person's fields are written first so that super(parcel) in the constructor reads them
        // back before any of this class's values.
        super.writeToParcel(parcel, i);

        parcel.writeList(this.teacherSubjects);
        parcel.writeList(this.teacherVideoResources);
        parcel.writeList(this.teacherSites);
        parcel.writeList(this.teacherCertificates);
        // writeValue stores a marker for null, so a null noDisturbing or latestJudgement comes
        // back as null.
        parcel.writeValue(this.noDisturbing);
        parcel.writeValue(this.latestJudgement);

        // booleans are written inverted: 0 means true
        parcel.writeString(this.firstname);
        parcel.writeString(this.twoname);
        parcel.writeInt(this.getRealNameOpen()?0:1);
        parcel.writeByte(this.level);

        parcel.writeInt(this.score);
        parcel.writeInt(this.teachingAge);
        parcel.writeString(this.brief);

        parcel.writeByte(this.IDStatus);
        parcel.writeByte(this.ECsStatus);
        parcel.writeByte(this.PCsStatus);
        parcel.writeByte(this.TCsStatus);
        parcel.writeByte(this.ACsStatus);
        parcel.writeByte(this.infoStatus);

        parcel.writeString(this.idCardUrl);
        parcel.writeInt(this.hasTraining? 0 : 1);
        parcel.writeInt(this.hasForetaste? 0 : 1);
        parcel.writeInt(this.CInfoIsPerfect? 0 : 1);

        parcel.writeFloat(this.skillScore);
        parcel.writeFloat(this.serviceScore);
        parcel.writeInt(this.studentCount);
        parcel.writeInt(this.lessonCount);

        parcel.writeInt(this.reviewerCount);
        parcel.writeInt(this.collectionCount);
        parcel.writeInt(this.accessCount);
        parcel.writeInt(this.number);

        parcel.writeString(this.quickfacts);
        parcel.writeString(this.teachingFeatures);
        parcel.writeString(this.teachingExperience);
        parcel.writeString(this.otherBrief);

        parcel.writeFloat(this.lowestPrice);
        // hasCollected is written as a single byte, which matches the readByte for it in the
        // constructor.
        parcel.writeByte((byte)(this.hasCollected ? 0 : 1));
        parcel.writeString(this.lastImageUrl);
        parcel.writeString(this.lastVideoImageUrl);

        parcel.writeInt(this.photoCount);
        parcel.writeInt(this.videoCount);
        parcel.writeInt(this.classWay);
        parcel.writeInt(this.vantages);
        // Parcel.writeList writes a marker for a null list, and readArrayList turns that marker
        // back into null.
        parcel.writeList(this.serverAreaList);
    }


    public int getNumber() {
        return number;
    }

    /**
     * createTeacher fills number from "seq", and createJSONObject writes it back under the same
     * key.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * firstname is read from and written to the "xName" key.
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getTwoname() {
        return twoname;
    }

    /**
     * twoname is read from and written to the "mName" key.
     */
    public void setTwoname(String twoname) {
        this.twoname = twoname;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    /**
     * createTeacher fills score from "starScore", with 0 when the key is missing.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getTeachingAge() {
        return teachingAge;
    }

    /**
     * createTeacher sets this to 1 when "teachingAge" is missing. A value of 1 already earns the
     * first point in submitJudgeBInfoPerfect.
     */
    public void setTeachingAge(int teachingAge) {
        this.teachingAge = teachingAge;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public byte getIDStatus() {
        return IDStatus;
    }

    public void setIDStatus(byte IDStatus) {
        this.IDStatus = IDStatus;
    }


    public byte getECsStatus() {
        return ECsStatus;
    }

    public void setECsStatus(byte ECsStatus) {
        this.ECsStatus = ECsStatus;
    }

    public byte getPCsStatus() {
        return PCsStatus;
    }

    public void setPCsStatus(byte PCsStatus) {
        this.PCsStatus = PCsStatus;
    }

    public byte getTCsStatus() {
        return TCsStatus;
    }

    public void setTCsStatus(byte TCsStatus) {
        this.TCsStatus = TCsStatus;
    }

    public byte getACsStatus() {
        return ACsStatus;
    }

    public void setACsStatus(byte ACsStatus) {
        this.ACsStatus = ACsStatus;
    }



    public String getIdCardUrl() {
        return idCardUrl;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    /**
     * createTeacher sets this from the JSON flag "accompany".
     */
    public void setHavingTraining(boolean hasTraining) {
        this.hasTraining = hasTraining;
    }

    public boolean hasTraining() {
        return hasTraining;
    }

    /**
     * createTeacher sets this from the JSON flag "audition".
     */
    public void setHavingForetaste(boolean hasForetaste) {
        this.hasForetaste = hasForetaste;
    }

    public boolean hasForetaste() {
        return hasForetaste;
    }

    public boolean isCInfoIsPerfect() {
        return CInfoIsPerfect;
    }

    public void setCInfoIsPerfect(boolean CInfoIsPerfect) {
        this.CInfoIsPerfect = CInfoIsPerfect;
    }

    public float getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(float skillScore) {
        this.skillScore = skillScore;
    }

    public float getServiceScore() {
        return serviceScore;
    }

    /**
     * createTeacher fills this from "attitudeScore".
     */
    public void setServiceScore(float serviceScore) {
        this.serviceScore = serviceScore;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public int getReviewerCount() {
        return reviewerCount;
    }

    public void setReviewerCount(int reviewerCount) {
        this.reviewerCount = reviewerCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    public boolean getRealNameOpen() {
        return realNameOpen;
    }

    public void setRealNameOpen(boolean realNameOpen) {
        this.realNameOpen = realNameOpen;
    }

    public byte getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(byte infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getQuickfacts() {
        return quickfacts;
    }

    public void setQuickfacts(String quickfacts) {
        this.quickfacts = quickfacts;
    }

    public String getTeachingFeatures() {
        return teachingFeatures;
    }

    public void setTeachingFeatures(String teachingFeatures) {
        this.teachingFeatures = teachingFeatures;
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public String getOtherBrief() {
        return otherBrief;
    }

    public void setOtherBrief(String otherBrief) {
        this.otherBrief = otherBrief;
    }

    public float getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(float lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public boolean getHasCollected() {
        return hasCollected;
    }

    public void setHasHised(boolean hasHised) {
        this.hasHised = hasHised;
    }

    public boolean getHasHised() {
        return hasHised;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getVantages() {
        return vantages;
    }

    /**
     * vantages is parcelled and written to JSON with put. No method in this class reads a meaning
     * from it.
     */
    public void setVantages(int vantages) {
        this.vantages = vantages;
    }

    public void setServerAreaList(List<ServerArea> serverAreaList) {
        this.serverAreaList = serverAreaList;
    }

    public List<ServerArea> getServerAreaList( ) {
        return  serverAreaList;
    }

    /**
     * judge whether the basic information is complete
     *
     * @return
     */
    public boolean judgeBInfoPerfect() {
        // Returns true only when there is at least one subject, brief is non-null and there is at
        // least one site. An empty brief string still passes because only null is checked. For
        // example, one subject, brief "" and no sites give false because of the sites.
        return (this.teacherSubjects != null && teacherSubjects.size() != 0) &&
                this.brief != null && this.teacherSites != null && !this.teacherSites.isEmpty();
    }

    public boolean judgeCInfoPerfect() {
        // All five statuses must equal STATUS_AUTHORISED. A single status left at STATUS_UPLOEADED
        // makes the whole result false.
        return (this.IDStatus == STATUS_AUTHORISED )
                && (this.ECsStatus == STATUS_AUTHORISED)
                && (this.PCsStatus == STATUS_AUTHORISED)
                && (this.TCsStatus == STATUS_AUTHORISED)
                && (this.ACsStatus == STATUS_AUTHORISED);
    }



    public int submitJudgeCInfoPerfect(){

        // Scores from 0 to 2: one point for a non-empty site list and one for an authorised
        // identity. For example, two sites with IDStatus at STATUS_IDLE give 1.
        int cinfoNumber = 0;
        if (this.teacherSites != null && !teacherSites.isEmpty()) {
            cinfoNumber = cinfoNumber + 1;
        }
        if (this.IDStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        return cinfoNumber;
    }

    public int getHowCertification(){
        // Counts how many of the five statuses equal STATUS_AUTHORISED, so the result runs from 0
        // to 5. judgeCInfoPerfect is true exactly when this returns 5.
        int cinfoNumber = 0;
        if (this.IDStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        if (this.ECsStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        if (this.PCsStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        if (this.TCsStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        if (this.ACsStatus == STATUS_AUTHORISED ) {
            cinfoNumber = cinfoNumber + 1;
        }
        return cinfoNumber;
    }

    public int submitJudgeBInfoPerfect(){
        // Scores from 0 to 6. One point goes to a teaching age above zero, one to any non-empty
        // free-text field, and one to each authorised EC, PC, TC and AC status. IDStatus is not
        // counted. For example, teachingAge 3, only teachingFeatures set, and ECs and TCs
        // authorised give 1 + 1 + 1 + 1 = 4.
        int binfoNumer = 0;
        if(this.teachingAge > 0) {
            binfoNumer = binfoNumer + 1;
        }
        // TextUtils.isEmpty treats null and "" alike, so the empty strings that createTeacher
        // stores for missing keys earn nothing here.
        if (!TextUtils.isEmpty(this.quickfacts) ||
                !TextUtils.isEmpty(this.teachingFeatures) ||
                !TextUtils.isEmpty(this.teachingExperience) ||
                !TextUtils.isEmpty(this.otherBrief)) {
            binfoNumer = binfoNumer + 1;
        }
        if ((this.ECsStatus == STATUS_AUTHORISED )) {

            binfoNumer = binfoNumer + 1;

        }
        if ((this.PCsStatus == STATUS_AUTHORISED )) {

            binfoNumer = binfoNumer + 1;

        }
        if ((this.TCsStatus == STATUS_AUTHORISED )) {

            binfoNumer = binfoNumer + 1;

        }

        if ((this.ACsStatus == STATUS_AUTHORISED )) {

            binfoNumer = binfoNumer + 1;

        }

        return binfoNumer;
    }

    public boolean judgeInfoRequired() {

        // This check is looser than judgeBInfoPerfect. brief is ignored, and teacherSites only has
        // to be non-null, so an empty site list still passes.
        return (this.teacherSubjects != null && teacherSubjects.size() != 0)
                && this.teacherSites != null;
    }


    public boolean judgeCertificateRequired() {
        // Only the identity status is required; the four certificate statuses are not consulted.
        return this.IDStatus == STATUS_AUTHORISED;
    }
    /**
     * update the certificate
     *
     * @param certificate the certificate
     */
    public void updateCertificate(Certificate certificate) {
        // A null teacherCertificates is first replaced by a new empty list. It then replaces the first
        // entry whose certificate ID equals the given one, or appends a new entry. Either way the
        // stored entry is a new TeacherCertificate linked to this teacher's ID.
        int index = -1;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            int position = -1;
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                ++position;
                // equals is called on the stored certificate's ID, so each stored entry needs a
                // certificate with a non-null ID. An argument with a null ID never matches, so it
                // is appended.
                if (teacherCertificate.certificate.getID().equals(certificate.getID())) {
                    index = position;
                    break;
                }
            }
        } else if (this.teacherCertificates == null) {
            this.teacherCertificates = new ArrayList<>();
        }
        if (index >= 0) {
            // The replacement entry is linked to getID() at the time of the call, so the teacher's
            // ID must be set before certificates are updated.
            this.teacherCertificates.set(index, new TeacherCertificate(this.getID(), certificate));
        } else {
            this.teacherCertificates.add(new TeacherCertificate(this.getID(), certificate));
        }
    }


    /**
     * Takes a certificate ID and removes the first entry whose certificate has that ID. A null or
     * empty list, or no match, leaves the list unchanged.
     */
    public void deleteCertificate(String certificate) {
        int index = -1;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            int position = -1;
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                ++position;
                if (teacherCertificate.certificate.getID().equals(certificate)) {
                    index = position;
                    break;
                }
            }
        } else {
            return;
        }
        if (index >= 0) {
            // index is an int, so this calls List.remove(int), which removes by position rather
            // than by matching an object.
            this.teacherCertificates.remove(index);
        }
    }

    /**
     * EC 证书
     *
     * @return
     */
    public List<Certificate> getECs() {
        // Returns null when there are no certificates at all, but an empty list when certificates
        // exist and none is of the EC type. Callers have to handle both cases.
        List<Certificate> list = null;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                if (teacherCertificate.certificate.getType() == Certificate.CERTIFICATE_TYPE_ECS) {
                    list.add(teacherCertificate.certificate);
                }
            }
        }
        return list;
    }

    /**
     * TC 资质证书
     *
     * @return
     */
    public List<Certificate> getTCs() {
        // getTCs works like getECs but filters on CERTIFICATE_TYPE_TCS, and it can also return
        // either null or an empty list.
        List<Certificate> list = null;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                if (teacherCertificate.certificate.getType() == Certificate.CERTIFICATE_TYPE_TCS) {
                    list.add(teacherCertificate.certificate);
                }
            }
        }
        return list;
    }

    /**
     * PC 职称证书
     *
     * @return
     */
    public List<Certificate> getPCs() {
        // getPCs works like getECs but filters on CERTIFICATE_TYPE_PCS, and it can also return
        // either null or an empty list.
        List<Certificate> list = null;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                if (teacherCertificate.certificate.getType() == Certificate.CERTIFICATE_TYPE_PCS) {
                    list.add(teacherCertificate.certificate);
                }
            }
        }
        return list;
    }

    /**
     * AC 会议证书
     *
     * @return
     */
    public List<Certificate> getACs() {
        // getACs works like getECs but filters on CERTIFICATE_TYPE_ACS, and it can also return
        // either null or an empty list.
        List<Certificate> list = null;
        if (this.teacherCertificates != null && !this.teacherCertificates.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                if (teacherCertificate.certificate.getType() == Certificate.CERTIFICATE_TYPE_ACS) {
                    list.add(teacherCertificate.certificate);
                }
            }
        }
        return list;
    }

    /**
     * get subject list
     *
     * @return
     */
    public ArrayList<Subject> getSubjects() {
        // Unlike the other list getters here, this one never returns null: a null or empty
        // teacherSubjects gives a new empty list. The list is new each time, but the Subject
        // objects in it are the ones held by the link entries.
        ArrayList<Subject> list;
        if (this.teacherSubjects != null && !this.teacherSubjects.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherSubject teacherSubject : this.teacherSubjects) {
                list.add(teacherSubject.subject);
            }
        } else {
                list = new ArrayList<>();
        }
        return list;
    }

    /**
     * set subjects
     *
     * @param subjects
     */
    public void setSubjects(List<Subject> subjects) {
        // A null argument leaves teacherSubjects untouched. Otherwise each subject is wrapped in a
        // new TeacherSubject carrying this teacher's current ID. The old list is cleared before it
        // is replaced, so any code still holding the old list sees it empty.
        ArrayList<TeacherSubject> list;
        if (subjects != null) {
            list = new ArrayList<>();
            for (Subject subject : subjects) {
                list.add(new TeacherSubject(this.getID(), subject));
            }
            if(this.teacherSubjects!=null) {
                this.teacherSubjects.clear();
            }
            this.teacherSubjects = list;
        }
    }

    /**
     * get site list
     *
     * @return
     */
    public ArrayList<Site> getSites() {
        // Returns null rather than an empty list when there are no sites.
        ArrayList<Site> list = null;
        if (this.teacherSites != null && !this.teacherSites.isEmpty()) {
            list = new ArrayList<>();
            for (TeacherSite teacherSite : this.teacherSites) {
                list.add(teacherSite.site);
            }
        }
        return list;
    }

    /**
     * set sites
     *
     * @param sites
     */
    public void setSites(List<Site> sites) {
        // Works like setSubjects: null is ignored, each site is linked to the current getID(), and
        // the previous list is cleared before it is replaced.
        ArrayList<TeacherSite> list;
        if (sites != null) {
            list = new ArrayList<>();
            for (Site site : sites) {
                list.add(new TeacherSite(this.getID(), site));
            }
            if(this.teacherSites!=null) {
                this.teacherSites.clear();
            }
            this.teacherSites = list;
        }
    }

    /**
     * get video list
     * @return
     */
    public ArrayList<VideoResource> getVideoResources(){
        // Returns null when there are no video links. Otherwise it returns a new list of the
        // linked VideoResource objects.
        ArrayList<VideoResource> videos = null;
        if(this.teacherVideoResources != null && !this.teacherVideoResources.isEmpty()){
            videos = new ArrayList<>();
            for(TeacherVideoResource teacherVideoResource : this.teacherVideoResources){
                videos.add(teacherVideoResource.videoResource);
            }
        }
        return videos;
    }

    /**
     * These two URLs are read from "lastImageUrl" and "lastVideoImageUrl". Both the Parcel and
     * createJSONObject carry them.
     */
    protected String lastImageUrl;
    protected String lastVideoImageUrl;

    public String getLastImageUrl() {
        return lastImageUrl;
    }

    public void setLastImageUrl(String lastImageUrl) {
        this.lastImageUrl = lastImageUrl;
    }

    public String getLastVideoImageUrl() {
        return lastVideoImageUrl;
    }

    public void setLastVideoImageUrl(String lastVideoImageUrl) {
        this.lastVideoImageUrl = lastVideoImageUrl;
    }

    /*
    * 老师身份 0普通老师，1邀请的老师 2机构老师
    * **/
    protected byte teacherType;

    /**
     * institutionName is written to JSON with put, and org.json removes the key when the value is
     * null. It is not written to the Parcel.
     */
    protected String institutionName;

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public byte getTeacherType() {
        return teacherType;
    }

    /**
     * teacherType is read from "teacherType" with a default of 0 and is meant to be compared with
     * the TEACHER_TYPE_ constants. Neither the Parcel nor createJSONObject carries it.
     */
    public void setTeacherType(byte teacherType) {
        this.teacherType = teacherType;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * photoCount and videoCount are read with a default of 0. They travel in the Parcel just
     * before classWay and vantages.
     */
    protected int photoCount;
    protected int videoCount;

    @Override
    public Teacher clone() {
        // super.clone copies every field shallowly. The steps below then give the copy its own
        // NoDisturbing, Judgement and link lists. If super.clone throws, the result is null; a
        // later failure returns the copy as far as it got.
        Teacher clone = null;
        try {
            clone = (Teacher) super.clone();

            if (this.noDisturbing != null) {
                clone.noDisturbing = this.noDisturbing.clone();
            }
            if (this.latestJudgement != null) {
                clone.latestJudgement = this.latestJudgement.clone();
            }

            // Subject and video links are rebuilt only when their list is non-empty, so an empty
            // list stays shared between the original and the copy. Sites and certificates are
            // rebuilt whenever their list is non-null.
            if (this.teacherSubjects != null && this.teacherSubjects.size() > 0) {
                clone.teacherSubjects = new ArrayList<>(this.teacherSubjects.size());
                for (TeacherSubject teacherSubject : this.teacherSubjects) {
                    if (teacherSubject != null) {
                        // Each new link points at the same Subject object and at this teacher's
                        // ID. activityFlags and serverAreaList are not rebuilt at all and stay
                        // shared.
                        clone.teacherSubjects.add(new TeacherSubject(this.getID(), teacherSubject.subject));
                    }
                }
            }
            if (this.teacherVideoResources != null && this.teacherVideoResources.size() > 0) {
                clone.teacherVideoResources = new ArrayList<>(this.teacherVideoResources.size());
                for (TeacherVideoResource teacherVideoResource : this.teacherVideoResources) {
                    if (teacherVideoResource != null) {
                        clone.teacherVideoResources.add(new TeacherVideoResource(this.getID(), teacherVideoResource.videoResource));
                    }
                }
            }

            if (this.teacherSites != null) {
                clone.teacherSites = new ArrayList<>(this.teacherSites.size());
                for (TeacherSite teacherSite : this.teacherSites) {
                    // Null entries are skipped, so the copy's list can be shorter than the
                    // original's.
                    if (teacherSite != null) {
                        clone.teacherSites.add(new TeacherSite(this.getID(), teacherSite.site));
                    }
                }
            }
            if (this.teacherCertificates != null) {
                clone.teacherCertificates = new ArrayList<>(this.teacherCertificates.size());
                for (TeacherCertificate teacherCertificate : this.teacherCertificates) {
                    if (teacherCertificate != null) {
                        clone.teacherCertificates.add(new TeacherCertificate(this.getID(),teacherCertificate.certificate));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }

    public int getClassWay() {
        return classWay;
    }

    public void setClassWay(int classWay) {
        this.classWay = classWay;
    }

    //teacher服务的类型
    protected int classWay;

    protected int vantages;

    /**
     * create Teacher by json
     *
     * @param jo
     * @return
     */
    public static Teacher createTeacher(JSONObject jo) {
        // Returns null only when jo is null. Any other input produces a teacher.
        Teacher teacher = null;
        JSONObject jsonObject;
        JSONArray array;
        if (jo == null) {
            LogUtils.i("the json is empty");
        } else {
            try {
                teacher = new Teacher();

                // The ID is set first because the relation factories below receive teacher.getID()
                // to link each subject, site, video and certificate.
                teacher.setID(jo.optString("id", null));
                teacher.setRealNameOpen(jo.optBoolean("realNameOpen", false));
                teacher.setName(jo.optString("name", null));
                // When realNameOpen is true, or "name" is missing or empty, the name is replaced
                // by "realName". For example, name "A", realName "B" and realNameOpen true give
                // "B".
                if (TextUtils.isEmpty(teacher.getName()) || teacher.getRealNameOpen()) {
                    teacher.setName(jo.optString("realName", null));
                }
                teacher.setFirstname(jo.optString("xName", null));
                teacher.setDistance((float) jo.optDouble("distance", 0));
                teacher.setLowestPrice((float) jo.optDouble("lowestPrice", 0));
                teacher.setTwoname(jo.optString("mName", null));
                teacher.setAccount(jo.optString("account", null));
                teacher.setPhone(jo.optString("phone", null));

                teacher.teacherVideoResources = VideoResource.createTeacherVideoResourceList(teacher.getID(), jo.optJSONArray("videoList"));
                teacher.setScore(jo.optInt("starScore", 0));
                teacher.setStatus((byte) jo.optInt("status", 0));

                teacher.noDisturbing = NoDisturbing.createNoDisturbing(jo.optJSONObject("noDisturbing"));
                jsonObject = jo.optJSONObject("headPhoto");
                if (jsonObject != null) {
                    teacher.setHeadUrl(jsonObject.optString("url", null));
                }

                array = jo.optJSONArray("subjectList");
                teacher.teacherSubjects = Subject.createTeacherSubjectList(teacher.getID(), array);
                teacher.setAge(jo.optInt("age", 0));
                teacher.setTeachingAge(jo.optInt("teachingAge", 1));
                // gender defaults to -1 when the key is missing, and it stays -1 after the byte
                // cast.
                teacher.setSex((byte) jo.optInt("gender", -1));

                teacher.setInfoStatus((byte) jo.optInt("infoStatus", 0));
                teacher.setIDStatus((byte) jo.optInt("IDStatus", 0));
                teacher.setECsStatus((byte) jo.optInt("ECsStatus", 0));
                teacher.setPCsStatus((byte) jo.optInt("PCsStatus", 0));
                teacher.setTCsStatus((byte) jo.optInt("TCsStatus", 0));
                teacher.setACsStatus((byte) jo.optInt("ACsStatus", 0));
                teacher.setBrief(jo.optString("brief", null));
                teacher.setHavingForetaste(jo.optBoolean("audition", false));
                teacher.setHavingTraining(jo.optBoolean("accompany", false));
                array = jo.optJSONArray("addressList");
                teacher.teacherSites = Site.createTeacherSiteList(teacher.getID(), array);

                teacher.setStudentCount(jo.optInt("studentCount", 0));
                teacher.setLessonCount(jo.optInt("lessonCount", 0));

                // Certificates of the four types are appended to the initially empty list in the
                // order EC, PC, TC, AC. A null or empty result for one type is skipped.
                ArrayList<TeacherCertificate> list = Certificate.createTeacherCertificateList(jo.optJSONArray("ECs"), teacher.getID(), Certificate.CERTIFICATE_TYPE_ECS);
                if (list != null && !list.isEmpty()) {
                    teacher.teacherCertificates.addAll(list);
                }
                list = Certificate.createTeacherCertificateList(jo.optJSONArray("PCs"), teacher.getID(), Certificate.CERTIFICATE_TYPE_PCS);
                if (list != null && !list.isEmpty()) {
                    teacher.teacherCertificates.addAll(list);
                }
                list = Certificate.createTeacherCertificateList(jo.optJSONArray("TCs"), teacher.getID(), Certificate.CERTIFICATE_TYPE_TCS);
                if (list != null && !list.isEmpty()) {
                    teacher.teacherCertificates.addAll(list);
                }
                list = Certificate.createTeacherCertificateList(jo.optJSONArray("ACs"), teacher.getID(), Certificate.CERTIFICATE_TYPE_ACS);
                if (list != null && !list.isEmpty()) {
                    teacher.teacherCertificates.addAll(list);
                }
                teacher.setCInfoIsPerfect(jo.optBoolean("CInfoIsPerfect",false));
                teacher.setCash((float) jo.optDouble("balance", 0));

                teacher.setNumber(jo.optInt("seq", 0));
                teacher.setReviewerCount(jo.optInt("reviewerCount", 0));
                teacher.setSkillScore((float) jo.optDouble("skillScore", 0));
                teacher.setServiceScore((float) jo.optDouble("attitudeScore", 0));

                teacher.latestJudgement = Judgement.createJudgement(jo.optJSONObject("firstReview"));

                jsonObject = jo.optJSONObject("IDPicture");
                if (jsonObject != null) {
                    teacher.setIdCardUrl(jsonObject.optString("url", null));
                }

                // optString with one argument returns "" for a missing key, so from here on absent
                // text fields hold empty strings rather than null.
                teacher.setInviteCode(jo.optString("inviteCode"));

                teacher.setReward((float) jo.optDouble("reward", 0));
                teacher.setHaveReward((float) jo.optDouble("totalReward", 0));

                teacher.setQuickfacts(jo.optString("introduction"));
                teacher.setTeachingFeatures(jo.optString("feature"));
                teacher.setTeachingExperience(jo.optString("experience"));
                teacher.setOtherBrief(jo.optString("other"));
                teacher.setDistance((float) jo.optDouble("distance", 0));
                teacher.setHasCollected(jo.optBoolean("collectionFlag"));
                teacher.setInviteCodeRemark(jo.optString("inviteCodeRemark"));
                teacher.setHxUsername(jo.optString("hxUsername"));
                teacher.setHxPassword(jo.optString("hxPassword"));

                teacher.setAccessCount(jo.optInt("accessCount",0));
                teacher.setCollectionCount(jo.optInt("collectionCount",0));
                teacher.activityFlags = ActivityFlag.createActivityFlagList(jo.optJSONArray("activityFlags"), teacher.getID());

                teacher.setLastImageUrl(jo.optString("lastImageUrl"));
                teacher.setLastVideoImageUrl(jo.optString("lastVideoImageUrl"));
                // optInt without a default gives 0 when the value is missing or cannot be read as
                // a number.
                teacher.setTeacherType((byte)jo.optInt("teacherType"));
                teacher.setInstitutionName(jo.optString("institutionName"));
                teacher.setPhotoCount(jo.optInt("photoCount"));
                teacher.setVideoCount(jo.optInt("videoCount"));
                teacher.setClassWay(jo.optInt("classWay"));
                teacher.setVantages(jo.optInt("vantages"));

                teacher.setShareTitle(jo.optString("shareTitle"));
                teacher.setShareContent(jo.optString("shareContent"));
                teacher.setShareUrl(jo.optString("shareUrl"));
                teacher.setServerAreaList(ServerArea.createServerAreaList(jo.optJSONArray("serverAreas")));

            } catch (Exception e) {
                // the partly filled teacher is still returned
                LogUtils.e(e.getMessage(), e);
            }
        }

        return teacher;
    }

    /**
     * teacher list
     *
     * @param array
     * @return
     */
    public static ArrayList<Teacher> createTeacherList(JSONArray array) {
        // Returns null for a null or empty array. It also returns null for the whole list if any
        // step throws, for example when an element is not a JSON object. Entries for which
        // createTeacher returns null are dropped.
        ArrayList<Teacher> list = null;
        try {
            if (array != null) {
                int length = array.length();
                if (length != 0) {
                    list = new ArrayList<>();
                    Teacher tmpObject;
                    JSONObject tmp;
                    for (int index = 0; index < length; ++index) {
                        tmp = array.getJSONObject(index);
                        if (tmp != null) {
                            tmpObject = createTeacher(tmp);
                            if (tmpObject != null) {
                                list.add(tmpObject);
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
     * create JSONArray list for the list list
     *
     * @param list
     * @return
     */
    public static JSONArray createJSONArray(ArrayList<Teacher> list) {
        // A null list makes the for-each throw, and the catch turns that into a null result. Null
        // entries in the list are skipped.
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (Teacher object : list) {
                if (object != null) {
                    array.put(createJSONObject(object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * create json for the list object
     *
     * @param object
     * @return
     */
    public static JSONObject createJSONObject(Teacher object) {
        // A null teacher, or any failure while building, gives null. putOpt leaves out keys whose
        // value is null, while put is used for infoStatus, the four count and mode ints, and
        // institutionName.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt("id", object.getID());
            jsonObject.putOpt("account", object.getAccount());
            jsonObject.putOpt("name", object.getName());
            // The same name is written under both "name" and "realName", so createTeacher reads
            // back the same name whichever key it picks.
            jsonObject.putOpt("realName", object.getName());
            jsonObject.putOpt("xName", object.getFirstname());
            jsonObject.putOpt("distance", object.getDistance());
            jsonObject.putOpt("lowestPrice", object.getLowestPrice());
            jsonObject.putOpt("mName", object.getTwoname());
            jsonObject.putOpt("realNameOpen", object.getRealNameOpen());
            jsonObject.putOpt("status", object.getStatus());
            // createTeacher reads the head URL from a nested "headPhoto" object, which is why the
            // URL is wrapped in an ImageResource here.
            jsonObject.putOpt("headPhoto", ImageResource.createJSONObject(new ImageResource(object.getHeadUrl())));
            // Of the status values, only status and infoStatus are written. The identity and
            // certificate statuses, the certificates and the skill and service scores are not part
            // of this JSON.
            jsonObject.put("infoStatus", object.getInfoStatus());
            jsonObject.putOpt("gender", object.getSex());
            jsonObject.putOpt("age", object.getAge());

            jsonObject.putOpt("phone", object.getPhone());
            jsonObject.putOpt("subjectList", Subject.createJSONArray(object.getSubjects()));
            jsonObject.putOpt("addressList", Site.createJSONArray(object.getSites()));
            jsonObject.putOpt("seq", object.getNumber());
            jsonObject.putOpt("noDisturbing", NoDisturbing.createJSONObject(object.noDisturbing));
            jsonObject.putOpt("videoList", VideoResource.createJSONArray(object.getVideoResources()));
            jsonObject.putOpt("teachingAge", object.getTeachingAge());
            jsonObject.putOpt("brief", object.getBrief());
            jsonObject.putOpt("reward", object.getReward());
            jsonObject.putOpt("totalReward", object.getHaveReward());
            jsonObject.putOpt("introduction", object.getQuickfacts());
            jsonObject.putOpt("feature", object.getTeachingFeatures());

            jsonObject.putOpt("experience", object.getTeachingExperience());
            jsonObject.putOpt("other", object.getOtherBrief());
            jsonObject.putOpt("collectionFlag", object.getHasCollected());
            jsonObject.putOpt("accessCount", object.getAccessCount());
            jsonObject.putOpt("collectionCount", object.getCollectionCount());

            jsonObject.putOpt("lastImageUrl", object.getLastImageUrl());
            jsonObject.putOpt("lastVideoImageUrl", object.getLastVideoImageUrl());
            jsonObject.put("photoCount", object.getPhotoCount());
            jsonObject.put("videoCount", object.getVideoCount());
            jsonObject.put("classWay", object.getClassWay());
            jsonObject.put("vantages", object.getVantages());
            jsonObject.put("institutionName", object.getInstitutionName());
            jsonObject.putOpt("serverAreas", ServerArea.createJSONArray(object.getServerAreaList()));

        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

}
