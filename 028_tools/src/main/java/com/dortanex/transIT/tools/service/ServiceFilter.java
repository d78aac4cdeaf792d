package com.dortanex.transIT.tools.service;

import java.util.List;

import com.dortanex.transit._2008a.Service;

/**
 * Picks services of one kind out of a list.
 */
public interface ServiceFilter {

	/** The services that are instances of the type, in their order. */
	<T extends Service> List<T> filterByType(List<? extends Service> services, Class<T> type);
}
