package com.eldania.dcrrishlen.Model;

/**
 * One doctor of an area (FetchDoctorAreaWise DoctorName and AutoID).
 */
public class DoctorModel {
    String doctorName;
    int doctorId;

    public DoctorModel(String doctorName, int doctorId) {
        this.doctorName = doctorName;
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getDoctorId() {
        return doctorId;
    }
}
