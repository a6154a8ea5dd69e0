package com.veldalor.model;

import java.util.List;
import java.util.Map;

/**
 * A group with its members, one map per member keyed userId and userName.
 */
public class SignGrPerModel {
    private String groupId;
    private String groupName;
    private List<Map<String, String>> data;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }

}
