/*
 * Stores one visit entry as six strings: SN, doctor name, area, visit date, VisitTimes and
 * VisitAllow. The constructor assigns all six in parameter order. The accessors return or
 * overwrite each value unchanged, with no date or number parsing.
 */
package com.eldania.dcrrishlen.Model;

public class DoctorVisitModel {
    String SN ;
    String DoctorName ;
    String AreaName;
    /**
     * The date stays a plain string in whatever format the caller passes, so sorting or comparing
     * these values compares text, not dates.
     */
    String VisitDate;
    String VisitTimes;
    String VisitAllow;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getVisitTimes() {
        return VisitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        VisitTimes = visitTimes;
    }

    public String getVisitAllow() {
        return VisitAllow;
    }

    public void setVisitAllow(String visitAllow) {
        VisitAllow = visitAllow;
    }

    public DoctorVisitModel(String SN, String doctorName, String areaName, String visitDate, String visitTimes, String visitAllow) {
        this.SN = SN;
        DoctorName = doctorName;
        AreaName = areaName;
        VisitDate = visitDate;
        VisitTimes = visitTimes;
        VisitAllow = visitAllow;
    }
}
