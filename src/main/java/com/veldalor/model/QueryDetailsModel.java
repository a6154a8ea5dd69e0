package com.veldalor.model;

import java.util.List;
import java.util.Map;

/**
 * One group of a business query reply: the group id and name, and one map per row (a
 * staff member or a statistic row). ret carries the reply code, msg the server text for code 100.
 */
public class QueryDetailsModel {
    private String id;//组id
    private String name;//组名
    private String ret;
    private String msg;
    private List<Map<String, String>> data;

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

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }

}
