/*
 * Holds one month's summary figures: month name, primary and secondary sale, collection,
 * TDoctorCall, MDoctorCall, AvgDoctorCall, TTarget and TAchievment. All nine are strings, so each
 * value is kept exactly as supplied. No totals, averages or percentages are calculated here. The
 * nine-argument constructor assigns the values in that order, and the setters replace single
 * values afterward.
 */
package com.eldania.dcrrishlen.Model;

public  class PerformanceModel {
    String MonthName ;
    String PrimarySale;
    String SecondarySale;
    String Collection;
    String TDoctorCall;
    String MDoctorCall;
    /**
     * AvgDoctorCall is stored, not derived from TDoctorCall or MDoctorCall, so updating either of
     * those leaves it unchanged.
     */
    String AvgDoctorCall;
    String TTarget;
    String TAchievment;

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public String getPrimarySale() {
        return PrimarySale;
    }

    public void setPrimarySale(String primarySale) {
        PrimarySale = primarySale;
    }

    public String getSecondarySale() {
        return SecondarySale;
    }

    public void setSecondarySale(String secondarySale) {
        SecondarySale = secondarySale;
    }

    public String getCollection() {
        return Collection;
    }

    public void setCollection(String collection) {
        Collection = collection;
    }

    public String getTDoctorCall() {
        return TDoctorCall;
    }

    public void setTDoctorCall(String TDoctorCall) {
        this.TDoctorCall = TDoctorCall;
    }

    public String getMDoctorCall() {
        return MDoctorCall;
    }

    public void setMDoctorCall(String MDoctorCall) {
        this.MDoctorCall = MDoctorCall;
    }

    public String getAvgDoctorCall() {
        return AvgDoctorCall;
    }

    public void setAvgDoctorCall(String avgDoctorCall) {
        AvgDoctorCall = avgDoctorCall;
    }

    public String getTTarget() {
        return TTarget;
    }

    public void setTTarget(String TTarget) {
        this.TTarget = TTarget;
    }

    public String getTAchievment() {
        return TAchievment;
    }

    public void setTAchievment(String TAchievment) {
        this.TAchievment = TAchievment;
    }

    /**
     * All nine parameters are Strings, so passing them out of order still compiles and silently
     * swaps figures between fields.
     */
    public PerformanceModel(String monthName, String primarySale, String secondarySale, String collection, String TDoctorCall, String MDoctorCall, String avgDoctorCall, String TTarget, String TAchievment) {
        MonthName = monthName;
        PrimarySale = primarySale;
        SecondarySale = secondarySale;
        Collection = collection;
        this.TDoctorCall = TDoctorCall;
        this.MDoctorCall = MDoctorCall;
        AvgDoctorCall = avgDoctorCall;
        this.TTarget = TTarget;
        this.TAchievment = TAchievment;
    }
}
