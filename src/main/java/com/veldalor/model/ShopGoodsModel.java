/*
 * Carries one order line as strings set one field at a time. The class does no validation, so
 * every getter returns null until its setter has run.
 */
package com.veldalor.model;

/**
 * One goods line of an order. total_amount and receivable are the order's values, repeated
 * on each line.
 */
public class ShopGoodsModel {
    private String goodsName;
    private String goodsCount;
    private String goodsPicture;
    /**
     * This value belongs to the whole order, so read it from one line only. Adding it up across
     * the lines of one order would count it several times.
     */
    private String total_amount;
    private String receivable;//是否收款，1主管收款，0业务员收款

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getReceivable() {
        return receivable;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

}
