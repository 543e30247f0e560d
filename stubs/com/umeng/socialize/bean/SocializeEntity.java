/*
 * Stand-in for the Umeng share SDK's SocializeEntity, written for this project: the share service
 * a result belongs to.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
