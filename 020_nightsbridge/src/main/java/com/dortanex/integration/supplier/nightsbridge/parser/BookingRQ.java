/*
 * Holds a booking request and turns it into a JSON object in toString. The request carries a bbid,
 * stay dates, guest contact details, a deposit, notes and room allocations, plus an optional
 * reference, cancellation id and credit card. Guest text fields pass through the private json
 * helper, which escapes quotes, backslashes and control characters; ids, dates and the reference
 * go in unchanged. Optional members are dropped when null or empty, except notes, which is always
 * written. The message name defaults to BookingRQ, and only the full constructor can replace it.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;
import java.util.Collection;

public class BookingRQ {
    public BookingRQ() {
    }

    /**
     * Leaves deposit at 0, leaves notes, reference, cancelreservationid and creditCard null, and
     * keeps roomtypes as an empty list ready for addRoomAllocation.
     */
    public BookingRQ(Credentials credentials, Integer bbid, String startdate, String enddate, String title, String firstname, String surname, String email, String phoneno) {
        this.credentials = credentials;
        this.bbid = bbid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.title = title;
        this.firstname = firstname;
        this.surname = surname;
        this.email = email;
        this.phoneno = phoneno;
    }

    /**
     * Keeps the caller's collection itself, so addRoomAllocation appends to it, and toString reads
     * whatever it holds at that moment.
     */
    public BookingRQ(Credentials credentials, Integer bbid, String startdate, String enddate, String title, String firstname, String surname, String email, String phoneno, Collection<RoomAllocation> roomtypes) {
        this.credentials = credentials;
        this.bbid = bbid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.title = title;
        this.firstname = firstname;
        this.surname = surname;
        this.email = email;
        this.phoneno = phoneno;
        this.roomtypes = roomtypes;
    }

    /**
     * The only way to set messagename, which has no setter; passing null here prints the name as
     * null between quotes.
     */
    public BookingRQ(String messagename, Credentials credentials, Integer bbid, String startdate, String enddate, String title, String firstname, String surname, String email, String phoneno, Integer deposit, String notes, Collection<RoomAllocation> roomtypes, String reference, String cancelreservationid,CreditCard creditCard) {
        this.messagename = messagename;
        this.credentials = credentials;
        this.bbid = bbid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.title = title;
        this.firstname = firstname;
        this.surname = surname;
        this.email = email;
        this.phoneno = phoneno;
        this.deposit = deposit;
        this.notes = notes;
        this.roomtypes = roomtypes;
        this.reference = reference;
        this.cancelreservationid = cancelreservationid;
        this.creditCard = creditCard;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Integer getBbid() {
        return bbid;
    }

    public void setBbid(Integer bbid) {
        this.bbid = bbid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public Integer getDeposit() {
        return deposit;
    }

    public void setDeposit(Integer deposit) {
        this.deposit = deposit;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Collection<RoomAllocation> getRoomtypes() {
        return roomtypes;
    }

    public void setRoomtypes(Collection<RoomAllocation> roomtypes) {
        this.roomtypes = roomtypes;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCancelreservationid() {
        return cancelreservationid;
    }

    public void setCancelreservationid(String cancelreservationid) {
        this.cancelreservationid = cancelreservationid;
    }

    /**
     * Appends to the current roomtypes collection, which after setRoomtypes or the longer
     * constructors is the caller's own.
     */
    public void addRoomAllocation(RoomAllocation roomAllocation){
        this.roomtypes.add(roomAllocation);
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    @Override
    public String toString() {
        // Allocations are joined as {A},{B}; each RoomAllocation.toString must give bare members
        // because the braces are added here.
        String roomAllocs = "";
        for (RoomAllocation roomAllocation:
                roomtypes) {
            roomAllocs+="{"+roomAllocation+"},";
        }
        // drop the trailing comma
        if (!roomAllocs.isEmpty()) {
            roomAllocs = roomAllocs.substring(0,roomAllocs.length()-1);
        }
        // deposit prints unquoted and is 0 unless set. notes always appears: null or empty gives
        // "notes" : "". reference and cancelreservationid appear only when non-empty. creditcard,
        // with a lower-case key, appears only when non-null and is wrapped in braces.
        return "{" +
                "\"messagename\" : \"" + messagename + "\"" +
                ", \"credentials\" : {" + credentials + "}" +
                ", \"bbid\" : " + bbid +
                ", \"startdate\" : \"" + startdate + "\"" +
                ", \"enddate\" : \"" + enddate + "\"" +
                ", \"title\" : \"" + json(title) + "\"" +
                ", \"firstname\" : \"" + json(firstname) + "\"" +
                ", \"surname\" : \"" + json(surname) + "\"" +
                ", \"email\" : \"" + json(email) + "\"" +
                ", \"phoneno\" : \"" + json(phoneno) + "\"" +
                ", \"deposit\" : " + deposit +
                (notes !=null && !notes.isEmpty()?", \"notes\" : \"" + json(notes) + "\"" : ", \"notes\" : \"\"") +
                ", \"roomtypes\" : [" + roomAllocs + "]" +
                (reference !=null && !reference.isEmpty()?", \"reference\" : \""+reference+"\"" : "")+
                (cancelreservationid !=null && !cancelreservationid.isEmpty()?", \"cancelreservationid\" : \""+cancelreservationid+"\"" : "")+(creditCard!=null? ", \"creditcard\" : {" + creditCard + "}" : "")+
                '}';
    }

    /** The text as the body of a JSON string: quotes, backslashes and control characters escaped. */
    private static String json(String text) {
        // Returning null makes concatenation print null inside the quotes, so an unset title
        // appears as "null" rather than as an empty string.
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        // Works one UTF-16 char at a time, so characters at or above the space, non-ASCII
        // included, pass through unchanged.
        for (char c : text.toCharArray()) {
            // For example, the input a"b\c becomes a\"b\\c.
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < ' ') {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private String messagename = "BookingRQ";
    private Credentials credentials;
    private Integer bbid;
    private String startdate;
    private String enddate;
    private String title;
    private String firstname;
    private String surname;
    private String email;
    private String phoneno;
    /**
     * Starts at 0, so the deposit member is never the literal null unless it is set to null.
     */
    private Integer deposit = 0;
    private String notes;
    /**
     * Starts empty so addRoomAllocation works on any instance built without a collection.
     */
    private Collection<RoomAllocation> roomtypes = new ArrayList<>();
    private String reference;
    private String cancelreservationid;
    /**
     * Optional; when null, toString writes no creditcard member.
     */
    private CreditCard creditCard;
}
