/*
 * Declares an empty public class with no fields or methods.
 */
package com.eldania.dcrrishlen.Adapter;

public class MonthlyHeadAdapter {
}
