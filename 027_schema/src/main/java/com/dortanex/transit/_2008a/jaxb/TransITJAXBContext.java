/*
 * Builds one JAXB context from four object factories and hands that same instance to every caller.
 */
package com.dortanex.transit._2008a.jaxb;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * The JAXB context of the TransIT messages, made once.
 */
public class TransITJAXBContext {

	private static JAXBContext context;

	/**
	 * Synchronized so that two first callers cannot both build a context; later callers get the
	 * cached one.
	 */
	public static synchronized JAXBContext getContext() {
		if (context == null) {
			try {
				context = JAXBContext.newInstance(com.dortanex.transit._2008a.availability.ObjectFactory.class,
						com.dortanex.transit._2008a.settlement.ObjectFactory.class, com.dortanex.transit._2008a.booking.ObjectFactory.class,
						com.dortanex.transit._2008a.cancellation.ObjectFactory.class);
			} catch (JAXBException e) {
				// On failure the error is rethrown unchecked and context stays null, so the next
				// call tries again.
				throw new IllegalStateException("The TransIT types do not make a JAXB context", e);
			}
		}
		return context;
	}
}
