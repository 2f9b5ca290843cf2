/*
 * Declares no fields or methods, so only Java's implicit no-argument constructor exists.
 */
package com.eldania.dcrrishlen.Model;

public class MissedDoctorListModel {
}
