/*
 * Holds one user's profile and account data as a single object that can be stored in the
 * "yyej_person" table, passed through an Android Parcel, deep-cloned, and converted to and from
 * server JSON. Most fields are set only through setters that drop out-of-range values, and the
 * Parcel constructor and createPerson feed their input through those same setters, so those checks
 * apply to every path in. The subjects list is created once per instance and then refilled in
 * place, never replaced, except in clone. The head image takes the person's ID when its own ID is
 * empty, so the person's ID should be set before the head.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
   The person for yyej.
*/
@Table(name="yyej_person")
public class Person implements Parcelable,Cloneable{
    /**
     * Sex codes as sent in the JSON "gender" key; createPerson uses SEX_UNKNOWN when the key is
     * missing.
     */
    public final static byte SEX_FEMALE = 0;
    public final static byte SEX_MALE = 1;
    public final static byte SEX_UNKNOWN = -1;
    
    /**
     * Status codes; setStatus accepts 0 through STATUS_MAX inclusive, so the value 2 itself can be
     * stored.
     */
    public final static byte STATUS_IDLE = 0;
    public final static byte STATUS_HIDDEN = 1;
    public final static byte STATUS_MAX = 2;

    /**
     * Primary key mapped to column "id" with no auto-increment, so the ID must be set before the
     * object is saved.
     */
    @Column(column="id")
    @Id
    @NoAutoIncrement
    protected String ID;
    protected String account;
    protected String password;

    protected String name;
    protected int age;
    protected byte sex;
    protected String phone;
    
    /**
     * Stored as a foreign key "headId" that refers to the image resource's id column.
     */
    @Foreign(column="headId",foreign="id")
    protected ImageResource head;
    protected byte status;
        
    protected String aliPayName;
    protected String aliPayAccount;
    protected float cash;
        
    /**
     * Left out of the table; never null, because both constructors create the list and setSubjects
     * only refills it.
     */
    @Transient
    ArrayList<Subject> subjects;
    
    protected boolean BInfoIsPerfect;
    
    protected float distance;
    protected int number;
    
    protected long loginTime;
    
    /**
     * Both constructors default this to true; only setStrange or the Parcel data can change it.
     */
    boolean isStrange;
             
    public static final Parcelable.Creator<Person> CREATOR =
        new Parcelable.Creator<Person>() {
            public Person createFromParcel(Parcel in) {
                return new Person(in);
            }

            public Person[] newArray(int size) {
                return new Person[size];
            }
        };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID); 
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeByte(sex);
        dest.writeString(phone);
        dest.writeValue(head);
        dest.writeByte(status);
        dest.writeString(aliPayName);
        dest.writeString(aliPayAccount);
        dest.writeFloat(cash);
        dest.writeList(subjects);
        dest.writeInt(BInfoIsPerfect?1:0);
        dest.writeFloat(distance);
        dest.writeInt(number);
        dest.writeLong(loginTime);
        dest.writeInt(isStrange?1:0);
    }
    
    public Person(Parcel in){
        // The list must exist before setSubjects runs, because that setter copies into the
        // existing list and would fail on null.
        subjects = new ArrayList<Subject>();
        isStrange = true;
        // Needed so readValue and readArrayList can rebuild this app's own classes, such as
        // ImageResource and Subject.
        ClassLoader cl = getClass().getClassLoader();
        // ID is read before head, so a head with an empty ID takes this person's ID in setHead.
        setID(in.readString());
        setAccount(in.readString());
        setPassword(in.readString());
        setName(in.readString());
        setAge(in.readInt());
        setSex(in.readByte());
        setPhone(in.readString());
        setHead((ImageResource)in.readValue(cl));
        setStatus(in.readByte());
        setAliPayName(in.readString());
        setAliPayAccount(in.readString());
        setCash(in.readFloat());
        setSubjects(in.readArrayList(cl));
        setBInfoIsPerfect(in.readInt() == 1?true:false);
        setDistance(in.readFloat());
        setNumber(in.readInt());
        setLoginTime(in.readLong());
        setStrange(in.readInt() == 1?true:false);
    }
    
    public Person(){
        subjects = new ArrayList<Subject>();
        isStrange = true;
    }
    
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setAccount(String account){
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // A null or empty name comes back as "", so callers and createJSONObject never get null
        // here.
        return TextUtils.isEmpty(name)?"":name;
    }

    public void setAge(int age) {
        // A negative age is ignored and the previous value stays, which is 0 on a new object.
        if(age < 0){
            return;
        }
        this.age = age;
    }

    public int getAge() {
        return age;
    }
    
    public void setSex(byte sex){
        this.sex = sex;
    }
    
    public byte getSex(){
        return sex;
    }

    public void setPhone(String number) {
        phone = number;
    }

    public String getPhone() {
        return phone;
    }
    
    public void setHead(ImageResource head){
        // A head with an empty ID adopts this person's ID; if setID has not been called yet, that
        // ID is null.
        if(head != null
           && TextUtils.isEmpty(head.getID())){
            head.setID(this.getID());
        }
        this.head = head;
    }
    
    public ImageResource getHead(){
        // Creates a placeholder image the first time it is needed, so this never returns null, and
        // the placeholder becomes the stored head.
        if(head == null){
            head = new ImageResource("");
        }        
        
        if(head != null
           && TextUtils.isEmpty(head.getID())){
            head.setID(this.getID());
        }        
        return head;
    }
    
    public void setStatus(byte status){
        // Example: 3 or -1 is rejected and the old status stays; 0, 1 and 2 are stored.
        if(status < 0
           || status > STATUS_MAX){
            return;
        }
        this.status = status;
    }
    
    public byte getStatus(){
        return status;
    }
    
    public void setAliPayName(String name){
        aliPayName = name;
    }
    
    public String getAliPayName(){
        return aliPayName;
    }
    
    public void setAliPayAccount(String account){
        aliPayAccount = account;
    }

    public String getAliPayAccount(){
        return aliPayAccount;
    }

    public void setCash(float cash){
        // A negative balance is ignored and the old value stays.
        if(cash < 0){
            return;
        }
        this.cash = cash;
    }

    public float getCash(){
        return cash;
    }
    
    public void addSubject(Subject subject){
        subjects.add(subject);
    }
    
    public void setSubjects(ArrayList<Subject> subjects){
        // null leaves the current subjects untouched. Otherwise the contents are replaced while
        // the same list object is kept, so a list got earlier from getSubjects sees the change.
        if(subjects != null){
            this.subjects.clear();
            this.subjects.addAll(subjects);
        }
    }
    
    public ArrayList<Subject> getSubjects(){
        // Returns the live list, so changes made by the caller change this person.
        return subjects;
    }

    public void setBInfoIsPerfect(boolean isPerfect){
        BInfoIsPerfect = isPerfect;
    }
    
    public boolean BInfoIsPerfect(){
        return BInfoIsPerfect;
    }
    
    public void setDistance(float distance){
        this.distance = distance;
    }
    
    public float getDistance(){
        return distance;
    }
    
    public void setNumber(int number){
        this.number = number;
    }
    
    public int getNumber(){
        return number;
    }
    
    public void setLoginTime(long time){
        loginTime = time;
    }
    
    public long getLoginTime(){
        return loginTime;
    }
    
    public boolean isStrange(){
        return isStrange;
    }
    
    public void setStrange(boolean isStrange){
        this.isStrange = isStrange;
    }
    
    @Override
    public Person clone(){
        Person object = null;
        try{
            object = (Person)super.clone();
            if(head != null){
                object.head = head.clone();
            }
            if(subjects != null){
                object.subjects = new ArrayList<Subject>(subjects.size());
                for(Subject subject:subjects){
                    if(subject == null){
                        continue;
                    }
                    object.subjects.add(subject.clone());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return object;
    }
    
    public static Person createPerson(JSONObject jo){
        // Builds a person from a server JSON object, and missing keys fall back to defaults. Any
        // exception, including one from a null jo, gives null.
        Person object = null;
        try{
            object = new Person();
            // ID is set before headPhoto so that an image without its own ID takes the person's
            // ID.
            object.setID(jo.optString("id",null));
            object.setName(jo.optString("name",null));
            // Example: "status":5 is cast to byte, rejected by setStatus, and the person stays
            // STATUS_IDLE.
            object.setStatus((byte)jo.optInt("status",STATUS_IDLE));
            object.setAccount(jo.optString("account",null));
            object.setPhone(jo.optString("phone",null));
            object.setHead(ImageResource.createImageResource(jo.optJSONObject("headPhoto")));
            JSONArray array = jo.optJSONArray("subjectList");
            // If the subject list cannot be built and comes back null, setSubjects keeps the empty
            // list.
            object.setSubjects(Subject.createSubjectList(array));
            object.setAge(jo.optInt("age",0));
            object.setSex((byte)jo.optInt("gender",Person.SEX_UNKNOWN));
            object.setCash((float)jo.optDouble("balance",0));
            object.setDistance((float)jo.optDouble("distance",0));
            object.setNumber(jo.optInt("seq",0));
        }catch(Exception e){
            e.printStackTrace();
            object = null;
        }
        return object;
    }
    
    public static Person createPerson(Person person){
        // Copies profile fields through getters and setters. The head object is shared with the
        // source, and getHead may first create a placeholder head on the source. subjects gets a
        // new list that holds the same Subject objects. password, the AliPay fields,
        // BInfoIsPerfect and loginTime are not copied.
        Person object = null;
        try{
            object = new Person();
            object.setID(person.getID());
            object.setName(person.getName());
            object.setStatus(person.getStatus());
            object.setAccount(person.getAccount());
            object.setPhone(person.getPhone());
            object.setHead(person.getHead());
            object.setSubjects(person.getSubjects());
            object.setAge(person.getAge());
            object.setSex(person.getSex());
            object.setCash(person.getCash());
            object.setDistance(person.getDistance());
            object.setNumber(person.getNumber());
            object.setStrange(person.isStrange());
        }catch(Exception e){
            e.printStackTrace();
            object = null;
        }
        return object;
    }
    
    public static ArrayList<Person> createPersonList(JSONArray array){
        // A null or empty array gives null, not an empty list. An element that is not a JSON
        // object makes getJSONObject throw, so the whole result becomes null. Persons that fail to
        // parse are skipped.
        ArrayList<Person> list = null;
        try{
            int count = 0;
            if(array != null
               && (count = array.length()) != 0){
                list = new ArrayList<Person>();
                for(int i = 0;i < count;i ++){
                    JSONObject tmp = array.getJSONObject(i);
                    if(tmp == null){
                        continue;
                    }
                    Person tmpObject = createPerson(tmp);
                    if(tmpObject == null){
                        continue;
                    }
                    list.add(tmpObject);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    
    public static JSONArray createJSONArray(ArrayList<Person> list){
        // A null list throws inside the try, so the method returns null; null entries are skipped.
        JSONArray array = null;
        try{
            array = new JSONArray();
            for(Person object:list){
                if(object == null){
                    continue;
                }
                array.put(createJSONObject(object));
            }
        }catch(Exception e){
            e.printStackTrace();
            array = null;
        }
        return array;
    }
    
    public static JSONObject createJSONObject(Person object){
        // putOpt skips null values, so a missing id, account or phone leaves its key out, while
        // "name" is always written because getName returns at least "". Primitive fields are
        // boxed, for example status as a Byte.
        JSONObject jo = null;
        try{
            jo = new JSONObject();
            jo.putOpt("id",object.getID());
            jo.putOpt("account",object.getAccount());
            jo.putOpt("name",object.getName());
            jo.putOpt("status",object.getStatus());
            jo.putOpt("headPhoto",ImageResource.createJSONObject(object.getHead()));
            jo.putOpt("gender",object.getSex());
            jo.putOpt("age",object.getAge());
            jo.putOpt("phone",object.getPhone());
            jo.putOpt("subjectList",Subject.createJSONArray(object.getSubjects()));
            jo.putOpt("distance",object.getDistance());
            jo.putOpt("seq",object.getNumber());
        }catch(Exception e){
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

}
