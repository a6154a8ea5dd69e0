package com.veldalor.model;

import java.io.Serializable;

/**
 * A child department: id, name and tag (the server's is_select). An id of "-1" marks a child
 * added on the phone and not yet saved. Serializable, so a list of them can travel in an intent.
 */
public class ChildData implements Serializable {
    private String chilidId;
    private String name;
    private String tag;

    public String getChilidId() {
        return chilidId;
    }

    public void setChilidId(String chilidId) {
        this.chilidId = chilidId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
