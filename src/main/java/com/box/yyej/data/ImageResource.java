/*
 * Models one image as a flat record: an ID that is the database key, pixel width and height, a
 * size, a URL, a brief, a type and inline content. The xUtils annotations map it to the
 * yyej_image_resource table. Android Parcelable lets it travel between components. Static
 * factories convert it to and from org.json objects and arrays; each factory catches its own
 * exceptions and reports failure by returning null rather than throwing. Two instances are equal
 * when they are the same object or when every field matches.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_image_resource")
public class ImageResource implements Parcelable, Cloneable
{
    @Id
    @Column(column = "id")
    @NoAutoIncrement
    String ID; // 标示符

    /**
     * The int fields default to 0 when not set, which is also the fallback createImageResource
     * uses when a key is absent from the JSON.
     */
    int width; // 宽

    int height; // 高

    int size; // 大小

    String url; // 图片在网络上的地址

    String brief; // 简述

    String type; // 类型

    String content; // 图片内容

    public ImageResource()
    {

    }

    /**
     * Builds an image known only by its network address; every other field stays null or 0.
     */
    public ImageResource(String url)
    {
        this.url = url;
    }

    /**
     * Builds an image from a type and its content, with no URL and no ID.
     */
    public ImageResource(String type, String content)
    {
        this.type = type;
        this.content = content;
    }

    public ImageResource(String type, String content, String ID)
    {
        this.type = type;
        this.content = content;
        this.ID = ID;

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // write your object's data to the passed-in Parcel
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Fields are written positionally, so this order must match the reads in the Parcel
        // constructor exactly, or values shift into the wrong fields.
        out.writeString(ID);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(size);
        out.writeString(url);
        out.writeString(brief);
        out.writeString(type);
        out.writeString(content);
    }

    /**
     * Reads back in the same order writeToParcel wrote: ID, width, height, size, url, brief, type,
     * content.
     */
    public ImageResource(Parcel in)
    {
        setID(in.readString());
        setWidth(in.readInt());
        setHeight(in.readInt());
        setSize(in.readInt());
        setUrl(in.readString());
        setBrief(in.readString());
        setType(in.readString());
        setContent(in.readString());
    }

    public static final Parcelable.Creator<ImageResource> CREATOR = new Parcelable.Creator<ImageResource>() {
        @Override
        public ImageResource createFromParcel(Parcel in)
        {
            return new ImageResource(in);
        }

        @Override
        public ImageResource[] newArray(int size)
        {
            return new ImageResource[size];
        }
    };

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getID()
    {
        return ID;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getWidth()
    {
        return width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getHeight()
    {
        return height;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public int getSize()
    {
        return size;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    public String getBrief()
    {
        return brief;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    @Override
    public ImageResource clone()
    {
        // A field-by-field shallow copy is enough because all fields are ints or immutable
        // Strings. Since the class implements Cloneable, super.clone is not expected to throw, and
        // the null fallback is only reached if it does.
        ImageResource object = null;
        try
        {
            object = (ImageResource) super.clone();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean equals(Object o)
    {
        // Object.equals is reference identity, so the same instance short-circuits to true;
        // otherwise every field is compared in turn and the first mismatch gives false.
        boolean isEquals = super.equals(o);
        if (!isEquals)
        {
            try
            {
                if (!(o instanceof ImageResource))
                {
                    isEquals = false;
                }
                else
                {
                    ImageResource img = (ImageResource) o;
                    // TextUtils.equals treats two nulls as equal, so two images that both lack an
                    // ID still pass this check.
                    if (!TextUtils.equals(ID, img.getID()))
                    {
                        isEquals = false;
                    }
                    else if (width != img.getWidth())
                    {
                        isEquals = false;
                    }
                    else if (height != img.getHeight())
                    {
                        isEquals = false;
                    }
                    else if (size != img.getSize())
                    {
                        isEquals = false;
                    }
                    else if (!TextUtils.equals(url, img.getUrl()))
                    {
                        isEquals = false;
                    }
                    else if (!TextUtils.equals(brief, img.getBrief()))
                    {
                        isEquals = false;
                    }
                    else if (!TextUtils.equals(type, img.getType()))
                    {
                        isEquals = false;
                    }
                    else if (!TextUtils.equals(content, img.getContent()))
                    {
                        isEquals = false;
                    }
                    else
                    {
                        isEquals = true;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                isEquals = false;
            }
        }
        return isEquals;
    }

    /**
     * Returns null for a null object. Otherwise every key is optional: strings fall back to null
     * and numbers to 0, so {"url":"x"} yields an image with only url set.
     */
    public static ImageResource createImageResource(JSONObject jo)
    {
        ImageResource imgRes = null;
        if (jo == null)
        {
            LogUtils.d("The imageResource is null！");
        }
        else
        {
            try
            {
                imgRes = new ImageResource();
                
                imgRes.setID(jo.optString("id", null));
                imgRes.setWidth(jo.optInt("width", 0));
                imgRes.setHeight(jo.optInt("height", 0));
                imgRes.setSize(jo.optInt("size", 0));
                imgRes.setUrl(jo.optString("url", null));
                imgRes.setBrief(jo.optString("brief", null));
                imgRes.setType(jo.optString("type", null));
                imgRes.setContent(jo.optString("content", null));
            
            }
            catch (Exception e)
            {
                e.printStackTrace();
                imgRes = null;
            }
            
        }
        return imgRes;
    }

    /**
     * Returns null when the array is null, empty, or any element fails to read, and returns a list
     * otherwise. For example, [] gives null, not an empty list.
     */
    public static ArrayList<ImageResource> createImageResourceList(JSONArray ja)
    {
        ArrayList<ImageResource> list = null;
        try
        {
            if (ja != null)
            {
                int count = ja.length();

                if (count != 0)
                {
                    list = new ArrayList<ImageResource>();
                    for (int i = 0; i < count; i++)
                    {
                        // getJSONObject throws if the element is not a JSON object, and the catch
                        // below then discards the entire list, not just that element.
                        JSONObject tmp = ja.getJSONObject(i);
                        if (tmp != null)
                        {
                            ImageResource tmpObject = createImageResource(tmp);
                            if (tmpObject != null)
                                list.add(tmpObject);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = null;
        }

        return list;

    }

    /**
     * putOpt silently skips null values, so an image whose brief is null produces an object with
     * no "brief" key, which createImageResource reads back as null. A null argument throws inside
     * the try and returns null.
     */
    public static JSONObject createJSONObject(ImageResource imgRes)
    {
        JSONObject jo = null;
        try
        {
            jo = new JSONObject();
            jo.putOpt("id", imgRes.getID());
            jo.putOpt("width", imgRes.getWidth());
            jo.putOpt("height", imgRes.getHeight());
            jo.putOpt("size", imgRes.getSize());
            jo.putOpt("url", imgRes.getUrl());
            jo.putOpt("brief", imgRes.getBrief());
            jo.putOpt("type", imgRes.getType());
            jo.putOpt("content", imgRes.getContent());

        }
        catch (Exception e)
        {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    /**
     * Null elements are skipped, so three entries with one null produce a two-element array. A
     * null list throws in the loop and makes the result null.
     */
    public static JSONArray createJSONArray(ArrayList<ImageResource> imgResList)
    {
        JSONArray ja = null;
        try
        {
            ja = new JSONArray();

            for (ImageResource imgRes : imgResList)
            {
                if (imgRes == null)
                    continue;
                ja.put(createJSONObject(imgRes));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            ja = null;
        }
        return ja;
    }

}
