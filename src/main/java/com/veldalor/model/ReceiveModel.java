package com.veldalor.model;

/**
 * One item line of a receive petition: item name and count.
 */
public class ReceiveModel {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
