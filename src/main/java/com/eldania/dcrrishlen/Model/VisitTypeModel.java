package com.eldania.dcrrishlen.Model;

/**
 * One visit type: 0 New, 1 Old.
 */
public class VisitTypeModel {
    int id;
    String visitType;

    public VisitTypeModel(int id, String visitType) {
        this.id = id;
        this.visitType = visitType;
    }

    public int getId() {
        return id;
    }

    public String getVisitType() {
        return visitType;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return visitType;
    }
}
