/*
 * Holds the target locale for a facet render as a mutable string, which stays null until set.
 */
package com.dortanex.integration.utilities.rendering.spi;

public class FacetRenderingIntent {

    private String targetLocale;

    public String getTargetLocale() {
        return targetLocale;
    }

    public void setTargetLocale(String targetLocale) {
        this.targetLocale = targetLocale;
    }
}
