/*
 * Holds one booking's id, stay dates and night count, deposit and total amount as Double values,
 * and an ordered list of AllocatedRoom entries. All fields are set through the full constructor or
 * setters. Nothing here checks that nights matches the dates or that the amounts agree with the
 * room lines.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;

public class BookingInfo {
    private Integer bookingid;
    private String startdate;
    private String enddate;
    private Integer nights;
    private Double deposit;
    private Double totalamount;

    public BookingInfo() {
    }

    /**
     * Stores the given list itself rather than the initializer's empty one, so a null argument
     * leaves roomtypes null.
     */
    public BookingInfo(Integer bookingid, String startdate, String enddate, Integer nights, Double deposit, Double totalamount, ArrayList<AllocatedRoom> roomtypes) {
        this.bookingid = bookingid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.nights = nights;
        this.deposit = deposit;
        this.totalamount = totalamount;
        this.roomtypes = roomtypes;
    }

    public Integer getBookingid() {
        return bookingid;
    }

    public void setBookingid(Integer bookingid) {
        this.bookingid = bookingid;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public Integer getNights() {
        return nights;
    }

    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(Double totalamount) {
        this.totalamount = totalamount;
    }

    public ArrayList<AllocatedRoom> getRoomtypes() {
        return roomtypes;
    }

    public void setRoomtypes(ArrayList<AllocatedRoom> roomtypes) {
        this.roomtypes = roomtypes;
    }
    /**
     * Private; from outside, room lines come in through the constructor, setRoomtypes, or by
     * adding to the live list that getRoomtypes returns.
     */
    private void addRoomtype(AllocatedRoom roomType){
        this.roomtypes.add(roomType);
    }

    private ArrayList<AllocatedRoom> roomtypes = new ArrayList<>();
}
