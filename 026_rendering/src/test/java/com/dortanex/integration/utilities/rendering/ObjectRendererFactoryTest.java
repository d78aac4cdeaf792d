/*
 * Checks renderer lookup: a String renderer in text format, or with no format, writes a bean as
 * its simple class name followed by each getter's property indented two spaces. Other output types
 * and formats are refused when asking for the renderer.
 */
package com.dortanex.integration.utilities.rendering;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectRendererFactoryTest {

    public static class Airport {
        public String getIataCode() {
            return "JNB";
        }
    }

    private final ObjectRendererFactory factory = ObjectRendererFactory.getInstance();

    @Test
    public void textComesBackForStringInTextFormat() throws Exception {
        String expected = "Airport\n  iataCode: JNB";
        assertEquals(expected, factory.getRenderer(String.class, "text").render(new Airport(), new RenderingIntent()));
        assertEquals(expected, factory.getRenderer(String.class, null).render(new Airport(), new RenderingIntent()));
    }

    @Test(expected = UnsupportedOutputTypeException.class)
    public void otherOutputTypeIsRejected() throws Exception {
        // The lookup itself throws; no render call is reached.
        factory.getRenderer(byte[].class, "text");
    }

    @Test(expected = UnsupportedOutputFormatException.class)
    public void otherOutputFormatIsRejected() throws Exception {
        factory.getRenderer(String.class, "html");
    }
}
