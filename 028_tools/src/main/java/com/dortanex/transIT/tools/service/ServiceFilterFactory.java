/*
 * Keeps one shared factory whose filter returns, in list order, the services that are instances of
 * the given type, each cast to it.
 */
package com.dortanex.transIT.tools.service;

import java.util.ArrayList;
import java.util.List;

import com.dortanex.transit._2008a.Service;

/**
 * Hands out the service filter.
 */
public abstract class ServiceFilterFactory {

	/**
	 * Each getServiceFilter call makes a new filter that holds no state.
	 */
	private static final ServiceFilterFactory INSTANCE = new ServiceFilterFactory() {
		@Override
		public ServiceFilter getServiceFilter() {
			return new ServiceFilter() {
				@Override
				public <T extends Service> List<T> filterByType(List<? extends Service> services, Class<T> type) {
					List<T> filtered = new ArrayList<T>();
					for (Service service : services) {
						// isInstance is false for null, so null entries are dropped, while
						// subtypes of type pass.
						if (type.isInstance(service)) {
							filtered.add(type.cast(service));
						}
					}
					return filtered;
				}
			};
		}
	};

	public static ServiceFilterFactory getInstance() {
		return INSTANCE;
	}

	public abstract ServiceFilter getServiceFilter();
}
