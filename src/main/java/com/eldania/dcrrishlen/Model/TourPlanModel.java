/*
 * Stores one tour-plan row: a string id, date, day, headquarter, area, tour type, working-with
 * value and IsApproved, plus an integer autoId. The constructor assigns all nine fields. The
 * getters and setters read or replace each field on its own without checks.
 */
package com.eldania.dcrrishlen.Model;

public  class TourPlanModel {
    /**
     * The record has two identifiers, this text id and the int autoId below, and nothing here
     * keeps them in step.
     */
    String id;
    String date;
    String day;
    String headquarter;
    String area;
    String tour_type;
    String working_with;
    /**
     * Approval is kept as text, not a boolean, so any string the caller passes is stored
     * unchanged.
     */
    String IsApproved;
    int autoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHeadquarter() {
        return headquarter;
    }

    public void setHeadquarter(String headquarter) {
        this.headquarter = headquarter;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTour_type() {
        return tour_type;
    }

    public void setTour_type(String tour_type) {
        this.tour_type = tour_type;
    }

    public String getWorking_with() {
        return working_with;
    }

    public void setWorking_with(String working_with) {
        this.working_with = working_with;
    }

    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    /**
     * autoId comes last, after eight String parameters. Swapping any two of those Strings still
     * compiles, so their order must be checked by hand.
     */
    public TourPlanModel(String id, String date, String day, String headquarter, String area, String tour_type, String working_with, String isApproved, int autoId) {
        this.id = id;
        this.date = date;
        this.day = day;
        this.headquarter = headquarter;
        this.area = area;
        this.tour_type = tour_type;
        this.working_with = working_with;
        IsApproved = isApproved;
        this.autoId = autoId;
    }
}
