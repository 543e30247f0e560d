/*
 * Holds one location (longitude, latitude, a full address, a short address and a default flag)
 * keyed by a string id, and maps it to the yyej_site table. A site moves between three forms. It
 * goes into and out of a Parcel, where writeToParcel and the Parcel constructor must use the same
 * field order. It goes to and from JSON through createJSONObject and createJSONArray out and
 * createSite and createSiteList in. It is copied in memory through clone. The JSON helpers catch
 * their exceptions and return null, so callers must check for null.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_site")
public class Site implements Parcelable , Cloneable{
	/**
	 * The id is not generated by the table mapping, so it must be set before the row is stored;
	 * Student fills it from its own id when it is empty.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	String ID;
	double longitude;
	double latitude;
	String address;
	String shortAddress;
	boolean isDefautl;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeString(address);
		dest.writeString(shortAddress);
		dest.writeInt(isDefautl ? 1 : 0);
	}

	public Site(Parcel parcel) {
		setID(parcel.readString());
		setLogitude(parcel.readDouble());
		setLatitude(parcel.readDouble());
		setAddress(parcel.readString());
		setShotAddress(parcel.readString());
		setDefault((parcel.readInt() == 1 ? true : false));
	}
	
	public Site() {
	}
	
	public Site(double longitude, double latitude, String shortAddress, String address) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.address = address;
		this.shortAddress = shortAddress;
	}
	
	public void setID(String id) {
		this.ID = id;
	}
	
	public String getID() {
		return ID;
	}
	
	public void setLogitude(double longitude) {
		this.longitude = longitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setShotAddress(String shotAddress) {
		this.shortAddress = shotAddress;
	}
	
	public String getShotAddress() {
		return shortAddress;
	}
	
	public void setDefault(boolean flag) {
		this.isDefautl = flag;
	}
	
	public boolean isDefault() {
		return isDefautl;
	}
	
	/**
	 * Object.clone copies the doubles, the flag and the immutable string references, which needs
	 * no deeper copy; if cloning fails the error is printed and null is returned.
	 */
	public Site clone() {
		Site site = null;
		try {
			site = (Site)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return site;
	}
	
	
	@Override
	public boolean equals(Object o) {
		boolean bRet = false;
		// The identity check runs first, and only different objects get the field-by-field check.
		// The default flag is not compared, so sites that differ only in it are equal, and
		// TextUtils.equals treats two null strings as equal.
		if (bRet = super.equals(o)) {

		} else {
			try {
				if (!(o instanceof Site)) {
					bRet = false;
				} else {
					Site site = (Site)o;
					if (!TextUtils.equals(this.ID, site.getID())) {
						bRet = false;
					} else if (this.latitude != site.getLatitude()) {
						bRet = false;
					} else if (this.longitude != site.getLongitude()) {
						bRet = false;
					} else if (!TextUtils.equals(this.address, site.getAddress())) {
						bRet = false;
					} else if (!TextUtils.equals(this.shortAddress, site.getShotAddress())) {
						bRet = false;
					} else {
						bRet = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				bRet = false;
			}
		}
		return bRet;
	}
	
	/**
	 * putOpt skips null values, so a site without an id gives JSON with no id key; any exception
	 * makes the whole result null.
	 */
	public static JSONObject createJSONObject(Site site) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.putOpt("id", site.getID());
			jsonObject.putOpt("shortContent", site.getShotAddress());
			jsonObject.putOpt("longContent", site.getAddress());
			jsonObject.putOpt("longitude", site.getLongitude());
			jsonObject.putOpt("latitude", site.getLatitude());
			jsonObject.putOpt("default", site.isDefault());
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
	
	public static JSONArray createJSONArray(ArrayList<Site> sites) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			// Null entries are skipped; a null list throws inside the try and makes the result
			// null.
			for (Site site : sites) {
				if (site == null) {
					continue;
				}
				jsonArray.put(createJSONObject(site));
			}
		} catch (Exception e) {
			e.printStackTrace();
			jsonArray = null;
		}
		return jsonArray;
	}
	
	public static Site createSite(JSONObject jsonObject) {
		Site site = null;
		try {
			site = new Site();
			// Missing strings stay null and missing coordinates become 0; a null jsonObject
			// throws, and the method returns null.
			site.setID(jsonObject.optString("id", null));
			site.setShotAddress(jsonObject.optString("shortContent", null));
			site.setAddress(jsonObject.optString("longContent", null));
			site.setLogitude(jsonObject.optDouble("longitude", 0));
			site.setLatitude(jsonObject.optDouble("latitude", 0));
			// The integer 1 or the boolean true marks the default site; a missing key reads as false.
			site.setDefault((jsonObject.optInt("default", 0) == 1 || jsonObject.optBoolean("default", false)) ? true : false);
		} catch (Exception e) {
			e.printStackTrace();
			site = null;
		}
		return site;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty array, and also when any element is not
	 * a JSON object, because getJSONObject throws and the catch drops the sites built so far. An
	 * array of two site objects gives a list of two sites.
	 */
	public static ArrayList<Site> createSiteList(JSONArray jsonArray) {
		ArrayList<Site> sites = null;
		try {
			if (jsonArray != null) {
				int len = jsonArray.length();
				if (len != 0) {
					sites = new ArrayList<Site>();
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (jsonObject != null) {
							Site site = createSite(jsonObject);
							if (site != null) {
								sites.add(site);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			sites = null;
			e.printStackTrace();
		}
		return sites;
	}

	public static final Creator<Site> CREATOR = new Creator<Site>() {

		public Site[] newArray(int size) {
			return new Site[size];
		}

		@Override
		public Site createFromParcel(Parcel source) {
			return new Site(source);
		}
	};
}
