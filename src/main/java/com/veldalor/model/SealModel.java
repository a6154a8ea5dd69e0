/*
 * Plain data holder for a seal name, a file name and a count kept as text; each field is read and
 * written only through its getter and setter, and all start null.
 */
package com.veldalor.model;

public class SealModel {
    private String seal_name;
    private String file_name;
    private String num;

    public String getSeal_name() {
        return seal_name;
    }

    public void setSeal_name(String seal_name) {
        this.seal_name = seal_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
