package com.veldalor.model;

import java.util.List;

/**
 * A department with its groups (each with its members), for the sign-in overview. ret carries
 * the reply code.
 */
public class SignDepGrPerModel {
    private String ret;
    private String departmentId;
    private String departmentName;
    private List<SignGrPerModel> data;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<SignGrPerModel> getData() {
        return data;
    }

    public void setData(List<SignGrPerModel> data) {
        this.data = data;
    }

}
