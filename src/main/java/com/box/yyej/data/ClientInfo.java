/*
 * Collects four strings describing the running client: package, OS, OS version and client version.
 * createJSONObject turns them into a JSON object.
 */
package com.box.yyej.data;

import org.json.JSONObject;

public class ClientInfo {
    String packageName; // 包名
    String OS; // 操作系统
    String OSVersion; // 操作系统版本
    String clientVersion; // 客户端版本
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public void setOS(String os) {
        this.OS = os;
    }
    
    public String getOS() {
        return OS;
    }
    
    public void setOSVersion(String osVersion) {
        this.OSVersion = osVersion;
    }
    
    public String getOSVersion() {
        return OSVersion;
    }
    
    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
    
    public String getClientVersion() {
        return clientVersion;
    }
    
    /**
     * The keys are packageName, clientVersion, os and osVersion. putOpt leaves out any key whose
     * value is null, so an unset field is absent from the object rather than stored as null. A
     * null obj throws, and the method returns null.
     */
    public static JSONObject createJSONObject(ClientInfo obj) {
        try {
            JSONObject jo = new JSONObject();
            jo.putOpt("packageName", obj.getPackageName());
            jo.putOpt("clientVersion", obj.getClientVersion());
            jo.putOpt("os", obj.getOS());
            jo.putOpt("osVersion", obj.getOSVersion());
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
