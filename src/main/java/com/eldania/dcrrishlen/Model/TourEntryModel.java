package com.eldania.dcrrishlen.Model;

/**
 * One tour or working type of the fixed list (1 Working to 12 Holiday).
 */
public class TourEntryModel {
    int id;
    String tourType;

    public TourEntryModel(int id, String tourType) {
        this.id = id;
        this.tourType = tourType;
    }

    public int getId() {
        return id;
    }

    public String getTourType() {
        return tourType;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return tourType;
    }
}
