/*
 * Holds the parsed body of an availability response: the stay dates and night count, two image URL
 * strings, and a collection of HotelDetail entries. The collection starts empty and grows through
 * addHotelDetails, or the full constructor or setBb replaces it whole. toString prints all fields.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;
import java.util.Collection;

public class AvailResponseData {
    private String startDate;
    private String endDate;
    private Integer nights;
    private String imageURL;
    private String rtImageURL;
    /**
     * Starts as an empty ArrayList so addHotelDetails works on a no-arg instance without setup.
     */
    private Collection<HotelDetail> bb = new ArrayList<>();
    @Override
    public String toString() {
        // Strings print in single quotes, so a null reads as 'null'; bb prints through its
        // collection's toString, for example [] when empty.
        return "AvailResponseData{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", nights=" + nights +
                ", imageURL='" + imageURL + '\'' +
                ", rtImageURL='" + rtImageURL + '\'' +
                ", bb=" + bb +
                '}';
    }

    public AvailResponseData() {
    }

    /**
     * Stores the given collection by reference, so a later addHotelDetails changes the caller's
     * collection.
     */
    public AvailResponseData(String startDate, String endDate, Integer nights, String imageURL, String rtImageURL, Collection<HotelDetail> bb) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.nights = nights;
        this.imageURL = imageURL;
        this.rtImageURL = rtImageURL;
        this.bb = bb;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getNights() {
        return nights;
    }

    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getRtImageURL() {
        return rtImageURL;
    }

    public void setRtImageURL(String rtImageURL) {
        this.rtImageURL = rtImageURL;
    }

    public Collection<HotelDetail> getBb() {
        return bb;
    }

    public void setBb(Collection<HotelDetail> bb) {
        this.bb = bb;
    }

    public void addHotelDetails(HotelDetail hotelDetail){
        this.bb.add(hotelDetail);
    }
}
