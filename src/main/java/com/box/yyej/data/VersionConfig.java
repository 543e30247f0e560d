/*
 * Pairs a string key with an integer version, stored as a database row keyed by that string and
 * passed through an Android Parcel as ID, then version.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="yyej_version_config")
public class VersionConfig implements Parcelable{
	/**
	 * NoAutoIncrement means the caller must set this key before saving, rather than having it
	 * generated.
	 */
	@Column(column="id")
	@Id
	@NoAutoIncrement
	String ID;
	int version;

	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel constructor reads ID and then version, so both sides must keep this order.
		dest.writeString(ID);
		dest.writeInt(version);
	}
	
	public static final Parcelable.Creator<VersionConfig> CREATOR = 
			new Parcelable.Creator<VersionConfig>() {

				@Override
				public VersionConfig[] newArray(int size) {
					return new VersionConfig[size];
				}

				@Override
				public VersionConfig createFromParcel(Parcel source) {
					return new VersionConfig(source);
				}
		
	};
	
	public VersionConfig(Parcel source){
		setID(source.readString());
		setVersion(source.readInt());
	}
	
	public VersionConfig(){
		
	}
	
	public VersionConfig(String ID, int version){
		setID(ID);
		setVersion(version);
	}
	
	public void setID(String ID){
		this.ID = ID;
	}
	
	public String getID(){
		return this.ID;
	}
	
	public void setVersion(int version){
		this.version = version;
	}
	
	public int getVersion(){
		return this.version;
	}
}
