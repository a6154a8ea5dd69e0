/*
 * Plain holder of one sign record's fields as strings. Department can be set but has no getter
 * here, so only id, type, time and user_name can be read back.
 */
package com.veldalor.model;

/**
 * One sign-in record of a staff member.
 */
public class SignHistoryModel {
    private String id;
    /**
     * Type is stored as text exactly as set; its meaning is left to the code that fills and shows
     * it.
     */
    private String type;
    private String time;
    private String user_name;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

}
