/*
 * Single public MonthYear string, empty by default, accessed directly.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class PaySlipModel {
    public String MonthYear ="";
}
