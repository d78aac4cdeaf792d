/*
 * Holds the fields of an allocation request and turns them into a JSON object in toString, which
 * is the only place the message text is built. Callers fill it through a constructor or setters,
 * may append room allocations one at a time, and then read toString. The message name stays fixed
 * because it has no setter.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;
import java.util.Collection;

public class AllocRQ {

    public AllocRQ() {
    }

    /**
     * Leaves roomtypes as the empty list from its field initializer, so addRoomAllocation can be
     * called straight after.
     */
    public AllocRQ(Credentials credentials, Integer bbid, String startdate, String enddate) {
        this.bbid = bbid;
        this.credentials = credentials;
        this.startdate = startdate;
        this.enddate = enddate;
    }

    /**
     * Keeps the caller's collection itself, so later addRoomAllocation calls append to that
     * collection, which must accept additions.
     */
    public AllocRQ(Credentials credentials, Integer bbid, String startdate, String enddate, Collection<RoomAllocation> roomtypes) {
        this.credentials = credentials;
        this.bbid = bbid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.roomtypes = roomtypes;
    }

    public Integer getBbid() {
        return bbid;
    }

    public void setBbid(Integer bbid) {
        this.bbid = bbid;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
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

    public Collection<RoomAllocation> getRoomtypes() {
        return roomtypes;
    }

    public void setRoomtypes(Collection<RoomAllocation> roomtypes) {
        this.roomtypes = roomtypes;
    }

    public void addRoomAllocation(RoomAllocation roomAllocation){
        roomtypes.add(roomAllocation);
    }

    @Override
    public String toString() {
        // Each allocation's own text goes inside braces here, so RoomAllocation.toString must give
        // bare key/value pairs. Two allocations A and B give {A},{B}, and no allocations give an
        // empty array.
        String roomAllocs = "";
        for (RoomAllocation roomAllocation:
        roomtypes) {
            roomAllocs+="{"+roomAllocation+"},";
        }
        // drop the trailing comma
        if (!roomAllocs.isEmpty()) {
            roomAllocs = roomAllocs.substring(0,roomAllocs.length()-1);
        }
        return "{" +
                "\"messagename\" : \"" + messagename + "\"," +
                " \"bbid\" : " + bbid +
                ", \"credentials\" : {" + credentials + "}" +
                ", \"startdate\" : \"" + startdate + "\"" +
                ", \"enddate\" : \"" + enddate + "\"" +
                ", \"roomtypes\" : [" + roomAllocs + "]" +
                '}';
    }

    private String messagename = "AllocRQ";
    private Credentials credentials;
    private Integer bbid;
    private String startdate;
    private String enddate;
    private Collection<RoomAllocation> roomtypes = new ArrayList<>();
}
