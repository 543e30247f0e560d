/*
 * Carries a subject category's numeric type and its name, and lets Android pass it between
 * components as a Parcelable.
 */
package com.box.yyej.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科目分类
 */

public class SubjectCategory implements Parcelable{

    public int type; //科目分类的id号
    public String name;   //科目分类名称

    public SubjectCategory() {
    }

    public SubjectCategory(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type before name; the Parcel constructor reads them back in this same order, so
        // the two methods must change together.
        dest.writeInt(this.type);
        dest.writeString(this.name);
    }

    protected SubjectCategory(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<SubjectCategory> CREATOR = new Creator<SubjectCategory>() {
        @Override
        public SubjectCategory createFromParcel(Parcel source) {
            return new SubjectCategory(source);
        }

        @Override
        public SubjectCategory[] newArray(int size) {
            return new SubjectCategory[size];
        }
    };
}
