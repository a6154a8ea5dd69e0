/*
 * Holds one map point's data as plain strings, each read and written through its own getter and
 * setter with no checks or conversion. Any parsing of coordinates or counts happens in the calling
 * code, and every getter returns null until its setter has run.
 */
package com.veldalor.model;

import java.io.Serializable;

/**
 * One shop or supplier shown on the map. ret carries the reply code; the model is put into a
 * marker's extra info, so it is Serializable.
 */
public class ShopDetailsModel implements Serializable {
    /**
     * Reply code copied from the server reply that produced this point; the model carries no other
     * status.
     */
    private String ret;
    private String member_id;//店铺/供应商id
    /**
     * Longitude and latitude are kept as text exactly as set, and nothing here checks their range
     * or format.
     */
    private String longitude;
    private String latitude;
    private String shopname;
    private String addr;
    private String mobile;
    private String name;
    /**
     * Visit count, also stored as text rather than a number.
     */
    private String visit_num;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

}
