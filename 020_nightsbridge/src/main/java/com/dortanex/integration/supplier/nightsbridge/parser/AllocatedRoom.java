/*
 * Plain holder for one room line: a rate id, a product name, three guest counts and two Double
 * amounts, filled through the full constructor or setters. Every field is a boxed type, so any of
 * them is null until set, and callers that unbox them must allow for that.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class AllocatedRoom {
    private Integer rateId;
    private String productName;
    private Integer adults;
    private Integer child1;
    private Integer child2;
    /**
     * roomRate and stayRate are separate Double values kept as given; nothing here derives one
     * from the other.
     */
    private Double roomRate;
    private Double stayRate;

    public AllocatedRoom() {
    }

    /**
     * Takes the values in declaration order; swapping child1 and child2, or the two rates, still
     * compiles because they share types.
     */
    public AllocatedRoom(Integer rateId, String productName, Integer adults, Integer child1, Integer child2, Double roomRate, Double stayRate) {
        this.rateId = rateId;
        this.productName = productName;
        this.adults = adults;
        this.child1 = child1;
        this.child2 = child2;
        this.roomRate = roomRate;
        this.stayRate = stayRate;
    }

    public Integer getRateId() {
        return rateId;
    }

    public void setRateId(Integer rateId) {
        this.rateId = rateId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getAdults() {
        return adults;
    }

    public void setAdults(Integer adults) {
        this.adults = adults;
    }

    public Integer getChild1() {
        return child1;
    }

    public void setChild1(Integer child1) {
        this.child1 = child1;
    }

    public Integer getChild2() {
        return child2;
    }

    public void setChild2(Integer child2) {
        this.child2 = child2;
    }

    public Double getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(Double roomRate) {
        this.roomRate = roomRate;
    }

    public Double getStayRate() {
        return stayRate;
    }

    public void setStayRate(Double stayRate) {
        this.stayRate = stayRate;
    }
}
