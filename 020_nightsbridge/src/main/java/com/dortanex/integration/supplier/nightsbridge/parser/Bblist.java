/*
 * Wraps a collection of Integer ids and renders it as a bbid member holding a JSON number array,
 * with no braces of its own; AvailRQ adds the braces.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.Collection;

public class Bblist {
    private Collection<Integer> bbid;

    public Bblist() {
    }

    public Bblist(Collection<Integer> bbid) {
        this.bbid = bbid;
    }

    public Collection<Integer> getBbid() {
        return bbid;
    }

    public void setBbid(Collection<Integer> bbid) {
        this.bbid = bbid;
    }

    @Override
    public String toString() {
        // bbid must be non-null here, since the loop reads it directly. Ids 3 and 7 give "bbid" :
        // [3,7], and an empty collection gives [].
        String list = "";
        for (Integer id:
             bbid) {
            list+=id+",";
        }
        // drop the trailing comma
        if (!list.isEmpty()) {
            list = list.substring(0,list.length()-1);
        }
        return "\"bbid\" : [" + list + "]";
    }
}
