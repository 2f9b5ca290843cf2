package com.eldania.dcrrishlen.Model;

/**
 * One doctor visited under a DCR reference (FetchDoctorByDCRRefNo DoctorID and DoctorName).
 */
public class SampleDoctorModel {
    int doctorID;
    String doctorName;

    public SampleDoctorModel(int doctorID, String doctorName) {
        this.doctorID = doctorID;
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
