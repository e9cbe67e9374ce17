/*
 * Holds one banklistmaster row as CategoryDetailsFragment reads it: bankingId from column 0,
 * bankName from 1 and bankUrl from 2, each with a plain getter and setter.
 */
package com.brivetec.emusicplayer.model;

/**
 * One banklistmaster row: the category id, its name and its details text.
 */
public class CategoryDataModel {
    /**
     * A boxed Integer, so it stays null until setBankingId is called.
     */
    private Integer bankingId;
    private String bankName;
    private String bankUrl;

    public Integer getBankingId() {
        return bankingId;
    }

    public void setBankingId(Integer bankingId) {
        this.bankingId = bankingId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }
}
