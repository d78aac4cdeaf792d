/*
 * Holds the supplier base URI as one shared string constant.
 */
package com.dortanex.integration.supplier.nightsbridge;

public class NightsbridgeConstants {
    public static final String SUPPLIER_URI = "http://www.nightsbridge.co.za";
}
