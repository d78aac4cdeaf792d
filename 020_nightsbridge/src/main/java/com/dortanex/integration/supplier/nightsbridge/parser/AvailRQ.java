/*
 * Holds an availability request over a list of bbid values and a date range, and turns it into a
 * JSON object in toString. The three boolean options are always written, with their defaults
 * unless changed. The two optional Integer ids are written only when set.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class AvailRQ {
    public AvailRQ() {
    }

    /**
     * Leaves bbrtid and rtgroupid null, so toString leaves them out until their setters are
     * called.
     */
    public AvailRQ(Credentials credentials, Bblist bblist, String startdate, String enddate) {
        this.enddate = enddate;
        this.credentials = credentials;
        this.bblist = bblist;
        this.startdate = startdate;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Bblist getBblist() {
        return bblist;
    }

    public void setBblist(Bblist bblist) {
        this.bblist = bblist;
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

    public boolean isIncludepackages() {
        return includepackages;
    }

    public void setIncludepackages(boolean includepackages) {
        this.includepackages = includepackages;
    }

    public boolean isStrictsearch() {
        return strictsearch;
    }

    public void setStrictsearch(boolean strictsearch) {
        this.strictsearch = strictsearch;
    }

    public boolean isShowinfo() {
        return showinfo;
    }

    public void setShowinfo(boolean showinfo) {
        this.showinfo = showinfo;
    }

    @Override
    public String toString() {
        // credentials and bblist are each wrapped in braces, so their toString must give bare
        // members; a Bblist of 3 and 7 gives "bblist" : {"bbid" : [3,7]}. Dates go between quotes
        // exactly as given, and booleans print as true or false.
        return "{" +
                "\"messagename\" : \"" + messagename + "\", " +
                "\"credentials\" : {" + credentials + "}, " +
                "\"bblist\" : {" + bblist + "}, " +
                "\"startdate\" : \"" + startdate + "\", " +
                "\"enddate\" : \"" + enddate + "\", " +
                "\"includepackages\" : " + includepackages + ", " +
                "\"strictsearch\" : " + strictsearch + ", " +
                "\"showinfo\" : " + showinfo + (bbrtid != null ? ", \"bbrtid\" : " + bbrtid : "")+ (rtgroupid != null ? ", \"rtgroupid\" : " + rtgroupid : "") +
                '}';
    }

    public Integer getBbrtid() {
        return bbrtid;
    }

    public void setBbrtid(Integer bbrtid) {
        this.bbrtid = bbrtid;
    }

    public Integer getRtgroupid() {
        return rtgroupid;
    }

    public void setRtgroupid(Integer rtgroupid) {
        this.rtgroupid = rtgroupid;
    }

    private String messagename = "AvailRQ";
    private Credentials credentials;
    private Bblist bblist;
    private String startdate;
    /**
     * Optional, and null keeps its key out of the message. For example, bbrtid 12 with rtgroupid
     * null ends the object with "showinfo" : true, "bbrtid" : 12.
     */
    private Integer bbrtid;
    private Integer rtgroupid;
    private String enddate;
    /**
     * Values written when not changed: includepackages false, strictsearch true, showinfo true.
     */
    private boolean includepackages = false;
    private boolean strictsearch = true;
    private boolean showinfo = true;
}
