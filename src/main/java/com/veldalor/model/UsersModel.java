/*
 * Stores one staff member's fields as strings. Only id and name have getters; the other nine
 * fields can be set but not read back through this class.
 */
package com.veldalor.model;

/**
 * One staff member of a department.
 */
public class UsersModel {
    private String id;
    private String name;
    private String department_id;
    private String username;
    private String password;
    private String phone;
    private String domain_id;
    private String group_id;
    private String group_name;
    private String rank;
    private String item_name;

    /**
     * Returns null until setId has been called, and the same holds for name.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

}
