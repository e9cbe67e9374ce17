/*
 * Holds one aboutUsMaster row. Only the details text has a getter; the two flags can be set, but
 * this class gives no way to read them.
 */
package com.brivetec.emusicplayer.model;

/**
 * One aboutUsMaster row.
 */
public class AboutusDataModel {
    private String entryFlag;
    private String updateFlag;
    private String aboutusDetails;

    public void setEntryFlag(String entryFlag) {
        this.entryFlag = entryFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getAboutusDetails() {
        return aboutusDetails;
    }

    public void setAboutusDetails(String aboutusDetails) {
        this.aboutusDetails = aboutusDetails;
    }
}
