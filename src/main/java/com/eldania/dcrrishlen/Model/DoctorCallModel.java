/*
 * Carries one doctor call from the constructor to the screens that list calls; every field is set
 * once there, and getters read back all of them except doctorId, which has no getter.
 */
package com.eldania.dcrrishlen.Model;

/**
 * One doctor call of a DCR (FetchDCRDoctor). serialNo holds the row's "$id".
 */
public class DoctorCallModel {
    int doctorId;
    int autoId;
    String doctorName;
    String visitWith;
    String areaName;
    String serialNo;

    /**
     * doctorId comes before autoId and both are int, so swapping the two arguments still compiles
     * and goes unnoticed.
     */
    public DoctorCallModel(int doctorId, int autoId, String doctorName, String visitWith, String areaName, String serialNo) {
        this.doctorId = doctorId;
        this.autoId = autoId;
        this.doctorName = doctorName;
        this.visitWith = visitWith;
        this.areaName = areaName;
        this.serialNo = serialNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getVisitWith() {
        return visitWith;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getAutoId() {
        return autoId;
    }
}
