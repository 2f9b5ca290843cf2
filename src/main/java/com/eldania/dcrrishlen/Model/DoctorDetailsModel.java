/*
 * Carries ten text values for one doctor entry: SN, MSLNo, name, area, grade, department, degree,
 * category, IsAlive and ATime. Every value is kept as a String, including any that hold numbers or
 * yes/no flags, so nothing here parses or validates them. Callers must interpret the text
 * themselves. The ten-argument constructor fills the fields in declaration order, and each setter
 * replaces a single value.
 */
package com.eldania.dcrrishlen.Model;

public class DoctorDetailsModel {
    /**
     * The fields are package-private, so classes in the same package can change them without going
     * through the setters.
     */
    String SN;
    String MSLNo;
    String DoctorName;
    String AreaName;
    String Grade;
    String Department;
    String DrDegree;
    String Category;
    /**
     * IsAlive is text, not a boolean, so whatever string the source supplies is stored and
     * returned unchanged.
     */
    String IsAlive;
    String ATime;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getMSLNo() {
        return MSLNo;
    }

    public void setMSLNo(String MSLNo) {
        this.MSLNo = MSLNo;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDrDegree() {
        return DrDegree;
    }

    public void setDrDegree(String drDegree) {
        DrDegree = drDegree;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getIsAlive() {
        return IsAlive;
    }

    public void setIsAlive(String isAlive) {
        IsAlive = isAlive;
    }

    public String getATime() {
        return ATime;
    }

    public void setATime(String ATime) {
        this.ATime = ATime;
    }

    public DoctorDetailsModel(String SN, String MSLNo, String doctorName, String areaName, String grade, String department, String drDegree, String category, String isAlive, String ATime) {
        this.SN = SN;
        this.MSLNo = MSLNo;
        DoctorName = doctorName;
        AreaName = areaName;
        Grade = grade;
        Department = department;
        DrDegree = drDegree;
        Category = category;
        IsAlive = isAlive;
        this.ATime = ATime;
    }
}
