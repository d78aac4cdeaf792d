package com.dortanex.integration.supplier.utilities.osgi.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Configuration Task parameter as being bound a particular configuration key
 */
@Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
public @interface ConfigKey {
	String value();
}
