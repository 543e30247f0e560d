/*
 * Models a teacher profile that moves three ways: as a database row through the xUtils
 * annotations, across Android Parcels in a fixed field order, and to and from server JSON through
 * the static factories. Apart from videos, each list field is allocated once in the constructors
 * and then refilled in place by its setter, so a list obtained from a getter reflects later setter
 * calls. Each of the four certificate groups pairs a list with a status byte, and the judge
 * methods read those bytes and lists to decide whether required parts of the profile are complete.
 * clone and equals build on the inherited Person behaviour, adding the teacher-specific lists.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_teacher")
public class Teacher extends Person implements Cloneable{

    /**
     * Status byte values shared by IDStatus and the four certificate-group statuses. The judge
     * methods here only test for STATUS_AUTHORISED, and the listed values skip 3.
     */
    public final static  byte STATUS_IDLE = 0;
    public final static  byte STATUS_UPLOEADED = 1;
    public final static  byte STATUS_AUTHORISED = 2;
    public final static byte STATUS_UNAUTHORIZED = 4;
    /**
     * One above the largest listed status value, 4.
     */
    public final static byte STATUS_MAX = 5;

    /**
     * Not stored as a column, so it exists only in memory, in Parcels and in JSON. Unlike the
     * other lists it starts null, and setVideos keeps the caller's list itself rather than copying
     * it.
     */
    @Transient
    protected ArrayList<VideoResource> videos;

    protected byte level;

    protected int score;

    protected int teachingAge;

    /**
     * Not stored as a column. Only the first entry counts as the teacher's address for getAddress,
     * setAddress, the judge methods and equals.
     */
    @Transient
    protected ArrayList<Site> addresses;

    protected String brief;

    /**
     * Holds rows of the related table whose teacherId column equals this teacher's id. The
     * certificate lists below follow the same pattern through ecsId, pcsId, tcsId and acsId.
     */
    @Finder (valueColumn = "id", targetColumn = "teacherId")
    protected ArrayList<Experience> experiences;

    @Finder (valueColumn = "id", targetColumn = "teacherId")
    protected  ArrayList<SuccessCase> cases;

    /**
     * Together with ECsStatus this decides judgeCertificateRequired, and together with all four
     * group statuses it decides judgeCInfoPerfect.
     */
    @Column(column = "id_status")
    protected byte IDStatus;

    @Column(column = "e_cs_status")
    protected byte ECsStatus;

    @Finder (valueColumn = "id", targetColumn = "ecsId")
    protected ArrayList<Certificate> ECs;

    @Column(column = "p_cs_status")
    protected byte PCsStatus;

    @Finder (valueColumn = "id", targetColumn = "pcsId")
    protected ArrayList<Certificate> PCs;

    @Column(column = "t_cs_status")
    protected byte TCsStatus;

    @Finder (valueColumn = "id", targetColumn = "tcsId")
    protected ArrayList<Certificate> TCs;

    @Column(column = "a_cs_status")
    protected byte ACsStatus;

    @Finder (valueColumn = "id", targetColumn = "acsId")
    protected ArrayList<Certificate> ACs;

    protected int studentCount;

    protected int lessonCount;

    protected boolean hasTraining;

    protected boolean hasForetaste;

    /**
     * Stored flag taken from the server's CInfoIsPerfect key. It is never recomputed from the
     * status bytes, so it can disagree with judgeCInfoPerfect.
     */
    @Column(column = "c_info_is_perfect")
    protected boolean CInfoIsPerfect;

    @Foreign (column = "noDisturbingId", foreign = "id")
    protected NoDisturbing noDisturbing;

    int reviewerCount;

    float skillScore;

    /**
     * Filled from the JSON key attitudeScore, not serviceScore.
     */
    float serviceScore;

    /**
     * Filled from the JSON key firstReview.
     */
    @Foreign (column = "latestJudgement", foreign = "id")
    Judgement latestJudgement;

    @Foreign (column = "iDPicture", foreign = "id")
    ImageResource IDPicture;

    /**
     * When true, getName returns realName instead of the inherited name.
     */
    protected boolean realNameOpen;

    protected String realName;

    /**
     * Allocates every list except videos, because the copying setters clear and refill these
     * instances and cannot work on null.
     */
    public Teacher(){
        super();
        addresses = new ArrayList<Site>();
        experiences = new ArrayList<Experience>();
        cases = new ArrayList<SuccessCase>();
        ECs = new ArrayList<Certificate>();
        PCs = new ArrayList<Certificate>();
        TCs = new ArrayList<Certificate>();
        ACs = new ArrayList<Certificate>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after Person has read its own.
     * Any change on one side must be mirrored on the other, or every later field is read from the
     * wrong bytes.
     */
    public Teacher(Parcel parcel){
        super(parcel);
        // The lists must exist before the setters below copy into them.
        addresses = new ArrayList<Site>();
        experiences = new ArrayList<Experience>();
        cases = new ArrayList<SuccessCase>();
        ECs = new ArrayList<Certificate>();
        PCs = new ArrayList<Certificate>();
        TCs = new ArrayList<Certificate>();
        ACs = new ArrayList<Certificate>();

        // readArrayList and readValue need this loader to rebuild the element types that writeList
        // and writeValue recorded.
        ClassLoader cl = getClass().getClassLoader();
        setVideos(parcel.readArrayList(cl));
        setLevel(parcel.readByte());
        setScore(parcel.readInt());
        setTeachingAge(parcel.readInt());
        setAddresses(parcel.readArrayList(cl));
        setBrief(parcel.readString());
        setExperiences(parcel.readArrayList(cl));
        setCases(parcel.readArrayList(cl));
        setIDStatus(parcel.readByte());
        setECsStatus(parcel.readByte());
        setECs(parcel.readArrayList(cl));
        setPCsStatus(parcel.readByte());
        setPCs(parcel.readArrayList(cl));
        setTCsStatus(parcel.readByte());
        setTCs(parcel.readArrayList(cl));
        setACsStatus(parcel.readByte());
        setACs(parcel.readArrayList(cl));
        setStudentCount(parcel.readInt());
        setLessonCount(parcel.readInt());
        // Booleans travel as ints: 1 means true, and any other value means false.
        setHavingTraining(parcel.readInt() == 1 ? true : false);
        setHavingForetaste(parcel.readInt() == 1 ? true : false);
        setCInfoIsPerfect(parcel.readInt() == 1 ? true : false);
        // readValue gives back null when writeValue stored null, so noDisturbing, latestJudgement
        // and IDPicture may all be null after unparcelling.
        setNoDisturbing((NoDisturbing) parcel.readValue(cl));
        setReviewerCount(parcel.readInt());
        setSkillScore(parcel.readFloat());
        setServiceScore(parcel.readFloat());
        setLatestJudgement((Judgement) parcel.readValue(cl));
        setIDPicture((ImageResource) parcel.readValue(cl));
        setRealNameOpen(parcel.readInt() == 1 ? true : false);
        setRealName(parcel.readString());
    }

    /**
     * Writes Person's fields first, then these fields in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags){
        super.writeToParcel(dest, flags);
        dest.writeList(videos);
        dest.writeByte(level);
        dest.writeInt(score);
        dest.writeInt(teachingAge);
        dest.writeList(addresses);
        dest.writeString(brief);
        dest.writeList(experiences);
        dest.writeList(cases);
        dest.writeByte(IDStatus);
        dest.writeByte(ECsStatus);
        dest.writeList(ECs);
        dest.writeByte(PCsStatus);
        dest.writeList(PCs);
        dest.writeByte(TCsStatus);
        dest.writeList(TCs);
        dest.writeByte(ACsStatus);
        dest.writeList(ACs);
        dest.writeInt(studentCount);
        dest.writeInt(lessonCount);
        dest.writeInt(hasTraining ? 1 : 0);
        dest.writeInt(hasForetaste ? 1 : 0);
        dest.writeInt(CInfoIsPerfect ? 1 : 0);
        // writeValue is used for the three single objects because it records a type tag, so both
        // null and the concrete type survive the round trip.
        dest.writeValue(noDisturbing);
        dest.writeInt(reviewerCount);
        dest.writeFloat(skillScore);
        dest.writeFloat(serviceScore);
        dest.writeValue(latestJudgement);
        dest.writeValue(IDPicture);
        dest.writeInt(realNameOpen ? 1 : 0);
        dest.writeString(realName);
    }

    /**
     * Falls back to realName when realNameOpen is true or the inherited name is empty. For
     * example, name "" with realNameOpen false and realName "Li" gives "Li"; if realName is also
     * null, the result is null.
     */
    @Override
    public String getName(){
        if(realNameOpen || TextUtils.isEmpty(name)){
            return getRealName();
        }else{
            return super.getName();
        }
    }

    /**
     * Stores the reference as given and accepts null, unlike the copying list setters.
     */
    public void setVideos(ArrayList<VideoResource> videos){
        this.videos = videos;
    }

    public ArrayList<VideoResource> getVideos(){
        return videos;
    }

    public void setLevel(byte level){
        this.level = level;
    }

    public byte getLevel(){
        return level;
    }

    public void setScore(int score){
        this.score = score;
    }

    public int getScore(){
        return score;
    }

    public void setTeachingAge(int age){
        this.teachingAge = age;
    }

    public int getTeachingAge(){
        return teachingAge;
    }

    /**
     * Null is ignored, so the list never gains null entries through this path.
     */
    public void addAddress(Site address){
        if(address != null){
            addresses.add(address);
        }
    }

    /**
     * A null argument leaves the current entries untouched. Otherwise the list is cleared and
     * refilled, so the field keeps its own instance and later changes to the argument do not reach
     * it. setExperiences, setCases and the four certificate setters follow the same rule.
     */
    public void setAddresses(ArrayList<Site> addresses){
        if(addresses != null){
            this.addresses.clear();
            this.addresses.addAll(addresses);
        }
    }

    public ArrayList<Site> getAddresses(){
        return addresses;
    }

    /**
     * Returns the first address, or null when the list is null or empty.
     */
    public Site getAddress(){
        if(addresses == null || addresses.size() == 0){
            return null;
        }
        return addresses.get(0);
    }

    /**
     * Replaces only the first entry and ignores null. The list must already hold at least one
     * entry, because set on an empty ArrayList throws IndexOutOfBoundsException.
     */
    public void setAddress(Site address){
        if(address != null){
            addresses.set(0, address);
        }
    }

    public void setBrief(String brief){
        this.brief = brief;
    }

    public String getBrief(){
        return brief;
    }

    public void addExperience(Experience experience){
        if(experience != null){
            experiences.add(experience);
        }
    }

    /**
     * Same rule as setAddresses: null keeps the current entries, anything else is copied in place.
     */
    public void setExperiences(ArrayList<Experience> experiences){
        if(experiences != null){
            this.experiences.clear();
            this.experiences.addAll(experiences);
        }
    }

    public ArrayList<Experience> getExperiences(){
        return experiences;
    }

    public void addCase(SuccessCase myCase){
        if(myCase != null){
            cases.add(myCase);
        }
    }

    /**
     * Same copy-in-place rule as setAddresses.
     */
    public void setCases(ArrayList<SuccessCase> cases){
        if(cases != null){
            this.cases.clear();
            this.cases.addAll(cases);
        }
    }

    public ArrayList<SuccessCase> getCases(){
        return cases;
    }

    public void setIDStatus(byte status){
        this.IDStatus = status;
    }

    public  byte getIDStatus(){
        return IDStatus;
    }

    public void setECsStatus(byte status){
        ECsStatus = status;
    }

    public void addEC(Certificate c){
        if(c != null){
            ECs.add(c);
        }
    }

    /**
     * Replaces the first entry whose ID equals c's ID, or appends c when none matches; null
     * entries in the list are skipped and a null c is ignored. For example, with IDs [a, b],
     * updating with a new b replaces index 1 and the size stays 2, while updating with c appends
     * it and the size becomes 3.
     */
    public void updateEC(Certificate c){
        if(c == null){
            return;
        }

        // -1 marks that no entry with a matching ID has been found.
        int index = -1;
        for (int i = 0; i < ECs.size(); i++) {
            Certificate p = ECs.get(i);
            if(p != null && p.getID().equals(c.getID())){
                index = i;
                break;
            }
        }

        if(index < 0){
            ECs.add(c);
        }else{
            ECs.set(index, c);
        }
    }

    /**
     * Same copy-in-place rule as setAddresses.
     */
    public void setECs(ArrayList<Certificate> cs){
        if(cs != null){
            ECs.clear();
            ECs.addAll(cs);
        }
    }

    public ArrayList<Certificate> getECs(){
        return ECs;
    }

    public void setPCsStatus(byte status){
        PCsStatus = status;
    }

    public void addPC(Certificate c){
        if(c != null){
            PCs.add(c);
        }
    }

    /**
     * Same match-by-ID replace-or-append steps as updateEC, applied to PCs.
     */
    public void updatePC(Certificate c){
        if(c == null){
            return;
        }

        int index = -1;
        for (int i = 0; i < PCs.size(); i++) {
            Certificate p = PCs.get(i);
            if(p != null && p.getID().equals(c.getID())){
                index = i;
                break;
            }
        }

        if(index < 0){
            PCs.add(c);
        }else{
            PCs.set(index, c);
        }
    }

    /**
     * Same copy-in-place rule as setAddresses.
     */
    public void setPCs(ArrayList<Certificate> cs){
        if(cs != null){
            PCs.clear();
            PCs.addAll(cs);
        }
    }

    public ArrayList<Certificate> getPCs(){
        return PCs;
    }

    public void setTCsStatus(byte status){
        TCsStatus = status;
    }

    public void addTC(Certificate c){
        if(c != null){
            TCs.add(c);
        }
    }

    /**
     * Same match-by-ID replace-or-append steps as updateEC, applied to TCs.
     */
    public void updateTC(Certificate c){
        if(c == null){
            return;
        }

        int index = -1;
        for (int i = 0; i < TCs.size(); i++) {
            Certificate p = TCs.get(i);
            if(p != null && p.getID().equals(c.getID())){
                index = i;
                break;
            }
        }

        if(index < 0){
            TCs.add(c);
        }else{
            TCs.set(index, c);
        }
    }

    /**
     * Same copy-in-place rule as setAddresses.
     */
    public void setTCs(ArrayList<Certificate> cs){
        if(cs != null){
            TCs.clear();
            TCs.addAll(cs);
        }
    }

    public ArrayList<Certificate> getTCs(){
        return TCs;
    }

    public void setACsStatus(byte status){
        ACsStatus = status;
    }

    public void addAC(Certificate c){
        if(c != null){
            ACs.add(c);
        }
    }

    /**
     * Same match-by-ID replace-or-append steps as updateEC, applied to ACs.
     */
    public void updateAC(Certificate c){
        if(c == null){
            return;
        }

        int index = -1;
        for (int i = 0; i < ACs.size(); i++) {
            Certificate p = ACs.get(i);
            if(p != null && p.getID().equals(c.getID())){
                index = i;
                break;
            }
        }

        if(index < 0){
            ACs.add(c);
        }else{
            ACs.set(index, c);
        }
    }

    /**
     * Same copy-in-place rule as setAddresses.
     */
    public void setACs(ArrayList<Certificate> cs){
        if(cs != null){
            ACs.clear();
            ACs.addAll(cs);
        }
    }

    public ArrayList<Certificate> getACs(){
        return ACs;
    }

    public void setStudentCount(int count){
        studentCount = count;
    }

    public int getStudentCount(){
        return studentCount;
    }

    public void setLessonCount(int count){
        lessonCount = count;
    }

    public int getLessonCount(){
        return lessonCount;
    }

    public void setHavingTraining(boolean havingTraining){
        hasTraining = havingTraining;
    }

    public boolean hasTraining(){
        return hasTraining;
    }

    public void setHavingForetaste(boolean havingForetaste){
        hasForetaste = havingForetaste;
    }

    public boolean hasForetaste(){
        return hasForetaste;
    }

    public void setCInfoIsPerfect(boolean CInfoIsPerfect){
        this.CInfoIsPerfect = CInfoIsPerfect;
    }

    public boolean CInfoIsPerfect(){
        return CInfoIsPerfect;
    }

    public void setNoDisturbing(NoDisturbing noDisturbing){
        this.noDisturbing = noDisturbing;
    }

    public byte getECsStatus(){
        return ECsStatus;
    }

    public byte getPCsStatus(){
        return PCsStatus;
    }

    public byte getTCsStatus(){
        return TCsStatus;
    }

    public byte getACsStatus(){
        return ACsStatus;
    }

    public NoDisturbing getNoDisturbing(){
        return noDisturbing;
    }

    /**
     * True only when subjects, experiences and cases are all non-empty, brief is non-null and a
     * first address exists. An empty brief string still passes, because only null is checked. The
     * result is computed from the lists, not taken from the stored BInfoIsPerfect flag.
     */
    public boolean judgeBInfoPerfect(){
        return (subjects != null && subjects.size() != 0) && (brief != null) && (getAddress() != null) && (experiences != null && experiences.size() != 0) && (cases != null && cases.size() != 0);
    }

    /**
     * True only when all five status bytes equal STATUS_AUTHORISED (2); a single value of 1 or 4
     * makes it false. The certificate lists themselves are not examined.
     */
    public boolean judgeCInfoPerfect(){
        return  IDStatus == STATUS_AUTHORISED && ECsStatus == STATUS_AUTHORISED && PCsStatus == STATUS_AUTHORISED && TCsStatus == STATUS_AUTHORISED && ACsStatus == STATUS_AUTHORISED;
    }

    public void setReviewerCount(int reviewerCount){
        this.reviewerCount = reviewerCount;
    }

    public int getReviewerCount(){
        return reviewerCount;
    }

    public void setSkillScore(float skillScore){
        this.skillScore = skillScore;
    }

    public float getSkillScore(){
        return skillScore;
    }

    public void setServiceScore(float serviceScore){
        this.serviceScore = serviceScore;
    }

    public float getServiceScore(){
        return serviceScore;
    }

    public void setLatestJudgement(Judgement j){
        latestJudgement = j;
    }

    public Judgement getLatestJudgement(){
        return latestJudgement;
    }

    public void setIDPicture(ImageResource pic){
        IDPicture = pic;
    }

    public ImageResource getIDPicture(){
        return IDPicture;
    }

    public boolean isRealNameOpen(){
        return realNameOpen;
    }

    public void setRealNameOpen(boolean open){
        realNameOpen = open;
    }

    public String getRealName(){
        return realName;
    }

    public void setRealName(String realName){
        this.realName = realName;
    }

    /**
     * A lighter check than judgeBInfoPerfect that needs only a non-empty subjects list and a first
     * address.
     */
    public boolean judgeInfoRequired(){
        return subjects != null && subjects.size() > 0 && getAddress() != null;
    }

    /**
     * Requires only IDStatus and ECsStatus to equal STATUS_AUTHORISED; the PC, TC and AC statuses
     * are ignored.
     */
    public boolean judgeCertificateRequired(){
        return IDStatus == STATUS_AUTHORISED && ECsStatus == STATUS_AUTHORISED;
    }

    /**
     * Starts from a shallow copy, then replaces each non-null list with a new list of cloned
     * entries, dropping null entries. An empty videos list keeps the original instance, so an add
     * on either copy shows on both. latestJudgement and the Person fields stay shared. Returns
     * null if any clone step throws.
     */
    @Override
    public Teacher clone(){
        Teacher object = null;
        try {
            object = (Teacher)super.clone();
            if(videos != null && videos.size() > 0){
                object.videos = new ArrayList<VideoResource>(videos.size());
                for(VideoResource video : videos){
                    if(video != null){
                        object.videos.add(video.clone());
                    }
                }
            }

            if(addresses != null){
                // A fresh list is needed because the setters clear and refill the field in place;
                // if the list were shared, setAddresses on the copy would wipe the original's
                // entries.
                object.addresses = new ArrayList<Site>(addresses.size());
                for(Site site : addresses){
                    if(site != null){
                        object.addresses.add(site.clone());
                    }
                }
            }

            if(experiences != null){
                object.experiences = new ArrayList<Experience>(experiences.size());
                for(Experience experience : experiences){
                    if(experience != null){
                        object.experiences.add(experience.clone());
                    }
                }
            }

            if(cases != null){
                object.cases = new ArrayList<SuccessCase>(cases.size());
                for(SuccessCase c : cases){
                    if(c != null){
                        object.cases.add(c.clone());
                    }
                }
            }

            if(ECs != null){
                object.ECs = new ArrayList<Certificate>(ECs.size());
                for(Certificate c : ECs){
                    if(c != null){
                        object.ECs.add(c.clone());
                    }
                }
            }

            if(PCs != null){
                object.PCs = new ArrayList<Certificate>(PCs.size());
                for(Certificate c : PCs){
                    if(c != null){
                        object.PCs.add(c.clone());
                    }
                }
            }

            if(TCs != null){
                object.TCs = new ArrayList<Certificate>(TCs.size());
                for(Certificate c : TCs){
                    if(c != null){
                        object.TCs.add(c.clone());
                    }
                }
            }

            if(ACs != null){
                object.ACs = new ArrayList<Certificate>(ACs.size());
                for(Certificate c : ACs){
                    if(c != null){
                        object.ACs.add(c.clone());
                    }
                }
            }

            if(noDisturbing != null){
                object.noDisturbing = noDisturbing.clone();
            }

            if(IDPicture != null){
                object.IDPicture = IDPicture.clone();
            }

        }catch (Exception e){
            // If super.clone itself fails, the result is null. If a later element clone throws,
            // the copy built so far is returned, and any lists not yet replaced are still shared
            // with this object.
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Returns true at once when Person.equals does. Otherwise it compares only teachingAge,
     * subjects, brief, the first address, experiences and cases, so two teachers that differ only
     * in certificates, statuses or scores compare equal. Lists must match in size and element by
     * element in order, so [A, B] against [B, A] is false. Any exception, such as a null element
     * in this teacher's list, is caught and reported as false.
     */
    @Override
    public boolean equals(Object object){
        if(super.equals(object)){
            return true;
        }

        try{
            if(!(object instanceof Teacher)){
                return false;
            }

            Teacher person = (Teacher)object;
            if(teachingAge != person.getTeachingAge()){
                return false;
            }

            // A null list on exactly one side makes the two unequal; two null lists pass this
            // check.
            if((subjects == null && person.getSubjects() != null) || (subjects != null && person.getSubjects() == null)){
                return false;
            }

            if(subjects != null && person.getSubjects() != null){
                if(subjects.size() != person.getSubjects().size()){
                    return false;
                }

                for (int i = 0; i < subjects.size(); i++) {
                    if(!subjects.get(i).equals(person.getSubjects().get(i))){
                        return false;
                    }
                }
            }

            // TextUtils.equals treats two null briefs as equal.
            if(!TextUtils.equals(brief, person.getBrief())){
                return false;
            }

            // Only the first address of each teacher is compared; later entries are ignored.
            if((getAddress() != null && person.getAddress() == null) || (getAddress() == null && person.getAddress() != null)){
                return false;
            }

            if(getAddress() != null && person.getAddress() != null){
                if(!getAddress().equals(person.getAddress())){
                    return false;
                }
            }

            if((experiences == null && person.getExperiences() != null) || (experiences != null && person.getExperiences() == null)){
                return false;
            }

            if(experiences != null && person.getExperiences() != null){
                if(experiences.size() != person.getExperiences().size()){
                    return false;
                }

                for (int i = 0; i < experiences.size(); i++) {
                    if(!experiences.get(i).equals(person.getExperiences().get(i))){
                        return false;
                    }
                }
            }

            if((cases == null && person.getCases() != null) || (cases != null && person.getCases() == null)){
                return false;
            }

            if(cases != null && person.getCases() != null){
                if(cases.size() != person.getCases().size()){
                    return false;
                }

                for (int i = 0; i < cases.size(); i++) {
                    if(!cases.get(i).equals(person.getCases().get(i))){
                        return  false;
                    }
                }
            }

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null input is logged and gives null, and any exception during parsing also gives null rather
     * than a partly filled teacher. Missing keys fall back to the defaults shown. Several keys
     * differ from the field names: starScore fills score, audition fills hasForetaste, accompany
     * fills hasTraining and seq fills number.
     */
    public static Teacher createTeacher(JSONObject jo){
        if(jo == null){
            LogUtils.i("the json is empty");
            return null;
        }

        try{
            Teacher object = new Teacher();
            object.setID(jo.optString("id", null));
            object.setName(jo.optString("name", null));
            object.setRealName(jo.optString("realName", null));
            object.setRealNameOpen(jo.optBoolean("realNameOpen", false));
            object.setAccount(jo.optString("account", null));
            object.setPhone(jo.optString("phone", null));
            object.setVideos(VideoResource.createVideoResourceList(jo.optJSONArray("videoList")));
            object.setScore(jo.optInt("starScore", 0));
            // The (byte) cast keeps only the low 8 bits, so a server value of 258 becomes 2; the
            // five status lines below behave the same way.
            object.setStatus((byte)jo.optInt("status", 0));
            object.setNoDisturbing(NoDisturbing.createNoDisturbing(jo.optJSONObject("noDisturbing")));
            object.setHead(ImageResource.createImageResource(jo.optJSONObject("headPhoto")));

            JSONArray array = jo.optJSONArray("subjectList");
            object.setSubjects(Subject.createSubjectList(array));

            object.setAge(jo.optInt("age", 0));
            object.setTeachingAge(jo.optInt("teachingAge", 0));
            // A missing gender defaults to -1, whereas the other integer keys default to 0.
            object.setSex((byte)jo.optInt("gender", -1));
            object.setIDStatus((byte)jo.optInt("IDStatus", 0));
            object.setECsStatus((byte)jo.optInt("ECsStatus", 0));
            object.setPCsStatus((byte) jo.optInt("PCsStatus", 0));
            object.setTCsStatus((byte)jo.optInt("TCsStatus", 0));
            object.setACsStatus((byte)jo.optInt("ACsStatus", 0));
            object.setBrief(jo.optString("brief", null));
            object.setHavingForetaste(jo.optBoolean("audition", false));
            object.setHavingTraining(jo.optBoolean("accompany", false));
            // When a list helper returns null, the copying setters keep the empty lists that the
            // constructor allocated, so these fields are never left null here.
            object.setAddresses(Site.createSiteList(jo.optJSONArray("addressList")));
            object.setStudentCount(jo.optInt("studentCount", 0));
            object.setLessonCount(jo.optInt("lessonCount", 0));
            object.setECs(Certificate.createCerficateList(jo.optJSONArray("ECs")));
            object.setPCs(Certificate.createCerficateList(jo.optJSONArray("PCs")));
            object.setTCs(Certificate.createCerficateList(jo.optJSONArray("TCs")));
            object.setACs(Certificate.createCerficateList(jo.optJSONArray("ACs")));
            object.setExperiences(Experience.createExperienceList(jo.optJSONArray("experiences")));
            object.setCases(SuccessCase.createSuccessCaseList(jo.optJSONArray("successCases")));
            object.setCInfoIsPerfect(jo.optBoolean("CInfoIsPerfect", false));
            // Stored as received; it is not computed by judgeBInfoPerfect.
            object.setBInfoIsPerfect(jo.optBoolean("BInfoIsPerfect", false));
            // optDouble returns a double, which is narrowed to float here and for the score fields
            // below.
            object.setCash((float)jo.optDouble("balance", 0f));
            object.setDistance((float)jo.optDouble("distance", 0f));
            object.setNumber(jo.optInt("seq", 0));
            object.setReviewerCount(jo.optInt("reviewerCount", 0));
            object.setSkillScore((float)jo.optDouble("skillScore", 0f));
            object.setServiceScore((float)jo.optDouble("attitudeScore", 0f));
            object.setLatestJudgement(Judgement.createJudgement(jo.optJSONObject("firstReview")));
            object.setIDPicture(ImageResource.createImageResource(jo.optJSONObject("IDPicture")));
            return object;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null, not an empty list, for a null or zero-length array. Entries that createTeacher
     * rejects are skipped, but any exception inside the loop, such as an entry that is not a JSON
     * object, discards the whole list and returns null.
     */
    public static ArrayList<Teacher> createTeacherList(JSONArray array){
        try {
            if (array != null) {
                int length = array.length();
                if (length != 0) {
                    ArrayList<Teacher> list = new ArrayList<Teacher>();
                    for (int i = 0; i < length; i++) {
                        JSONObject tmp = array.getJSONObject(i);
                        if (tmp != null) {
                            Teacher tmpObject = createTeacher(tmp);
                            if (tmpObject != null) {
                                list.add(tmpObject);
                            }
                        }
                    }
                    return list;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null entries are skipped. A null list throws when the loop starts, and that is reported as a
     * null result.
     */
    public static JSONArray createJSONArray(ArrayList<Teacher> list){
        try{
            JSONArray array = new JSONArray();
            for(Teacher object : list){
                if(object != null){
                    array.put(createJSONObject(object));
                }
            }
            return array;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes only the keys listed here, so certificates, statuses, scores and counts are not sent.
     * putOpt leaves out any key whose value is null. A null teacher throws on the first getter and
     * gives null.
     */
    public static JSONObject createJSONObject(Teacher object){
        try{
            JSONObject json = new JSONObject();
            json.putOpt("id", object.getID());
            json.putOpt("account", object.getAccount());
            // Writes getName, which can be the real name, so reading this JSON back with
            // createTeacher stores that value as name.
            json.putOpt("name", object.getName());
            json.putOpt("realName", object.getRealName());
            json.putOpt("realNameOpen", object.isRealNameOpen());
            json.putOpt("status", object.getStatus());
            json.putOpt("headPhoto", ImageResource.createJSONObject(object.getHead()));
            json.putOpt("gender", object.getSex());
            json.putOpt("age", object.getAge());
            json.putOpt("phone", object.getPhone());
            json.putOpt("subjectList", Subject.createJSONArray(object.getSubjects()));
            json.putOpt("addressList", Site.createJSONArray(object.getAddresses()));
            json.putOpt("seq", object.getNumber());
            json.putOpt("noDisturbing", NoDisturbing.createJSONObject(object.getNoDisturbing()));
            json.putOpt("videoList", VideoResource.createJSONArray(object.getVideos()));
            json.putOpt("teachingAge", object.getTeachingAge());
            json.putOpt("brief", object.getBrief());
            json.putOpt("experiences", Experience.createJSONArray(object.getExperiences()));
            json.putOpt("successCases", SuccessCase.createJSONArray(object.getCases()));
            return json;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, which holds
     * the field read order.
     */
    public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
        public Teacher createFromParcel(Parcel input) {
            return new Teacher(input);
        }

        @Override public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
