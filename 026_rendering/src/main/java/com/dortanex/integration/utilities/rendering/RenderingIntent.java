/*
 * Carries the target locale for an ObjectRenderer call as a mutable string, which stays null until
 * set.
 */
package com.dortanex.integration.utilities.rendering;

public class RenderingIntent {

    private String targetLocale;

    public String getTargetLocale() {
        return targetLocale;
    }

    public void setTargetLocale(String targetLocale) {
        this.targetLocale = targetLocale;
    }
}
