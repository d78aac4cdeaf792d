/*
 * Enriches the provider on every available service with data from a service provider directory. A
 * first pass collects the distinct non-empty provider URIs, sends them in one directory request
 * and indexes the returned info by provider. A second pass applies each match: name, description
 * cut to 100 characters, parent provider, contacts, ratings, and for BaseService the location.
 * Without a directory set through the setter, the map stays empty, a severe message is logged and
 * no service changes.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.serviceprovider.directory.ServiceProviderInfo;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationRequest;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationResponse;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory;
import com.dortanex.transit._2008a.BaseService;
import com.dortanex.transit._2008a.Location;
import com.dortanex.transit._2008a.Rating;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.location.Region;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Enriches the information held on service providers by looking them up in the service provider directory and
 * applying the values it supplies.
 *
 */
public class EnrichServiceProviders implements QuoteResponseProcessor {


	@Override
	public void processResponse(QuoteResponse quoteResponse,
			Context context) {
		// Built once per response, so the directory is called a single time however many services
		// there are.
		Map<String, ServiceProviderInfo> serviceProvderMap = this.getServiceProviderInformation(quoteResponse);
		Set<String> serviceProviderThatHaveBeenEnrichedSet = new HashSet<String>();
		
		for ( ServiceAvailabilityGroup serviceAvailabilityGroup : quoteResponse.getAvailability()) {
				for (Service service : serviceAvailabilityGroup.getAvailable()) {
					// Uses the same filter as the collection step, so only URIs that were
					// requested are looked up.
					if (service.getServiceProvider() != null && service.getServiceProvider().getUri() != null && !service.getServiceProvider().getUri().equals("")) {
						enrichServiceProvider(service, serviceProvderMap,serviceProviderThatHaveBeenEnrichedSet);
					}
				}

		}
	}
	
	private Map<String, ServiceProviderInfo> getServiceProviderInformation(QuoteResponse quoteResponse) {
		ServiceProviderInformationRequest serviceProviderInformationRequest = new ServiceProviderInformationRequest();
		// The set removes duplicates, so a provider shared by many services is requested only
		// once.
		Set<String> serviceProviderSet = new HashSet<String>();

		for ( ServiceAvailabilityGroup serviceAvailabilityGroup : quoteResponse.getAvailability()) {

				for (Service service : serviceAvailabilityGroup.getAvailable()) {
					
					if (service.getServiceProvider() != null && service.getServiceProvider().getUri() != null && !service.getServiceProvider().getUri().equals("")) {
						serviceProviderSet.add(service.getServiceProvider().getUri());
					}
				}
		

		}
		
		Iterator<String> it = serviceProviderSet.iterator();
		
		while (it.hasNext()) {
			serviceProviderInformationRequest.getUri().add(it.next());
		}
		
		Map<String, ServiceProviderInfo> serviceProviderMap = new HashMap<String, ServiceProviderInfo>();
		
		if (serviceProviderDirectory != null) {
            ServiceProviderInformationResponse serviceProviderInformationResponse = serviceProviderDirectory.getServiceProviderInformation(serviceProviderInformationRequest);

            
            for (ServiceProviderInfo serviceProviderInfo : serviceProviderInformationResponse.getServiceProviderInfo()) {
                  // Keyed by the info's service provider value, which enrichServiceProvider
                  // compares with the provider URI. If the same key comes back twice, the later
                  // entry replaces the earlier one.
                  serviceProviderMap.put(serviceProviderInfo.getServiceProvider(), serviceProviderInfo);
            }

     } else {
            logger.severe("ServiceProviderDirectory not available, unable to enrich results");

		}
		
		return serviceProviderMap;
	}
	
	public void enrichServiceProvider(Service service, Map<String, ServiceProviderInfo> serviceProvderMap, Set<String> serviceProviderThatHaveBeenEnrichedSet) {
		  // A provider the directory returned nothing for is left exactly as it was.
		  if (serviceProvderMap.containsKey(service.getServiceProvider().getUri())) {
			  final int maxChars = 100; 
			  ServiceProviderInfo spInfo = serviceProvderMap.get(service.getServiceProvider().getUri());
			  ServiceProvider sp = service.getServiceProvider();
		
			  // Null or empty directory values never overwrite what the provider already holds.
			  if (spInfo.getName() != null && !spInfo.getName().equals("")) {
				  sp.setName(spInfo.getName());
			  }
			  
			  if (spInfo.getDescription() != null && !spInfo.getDescription().equals("")) {
				  // A 250-character description is cut to its first 100 characters; one of exactly
				  // 100 is kept whole.
				  sp.setDescription(spInfo.getDescription().length() > maxChars ?  spInfo.getDescription().substring(0,maxChars) : spInfo.getDescription());
			  }
			  
			  // A parent is only added when the provider has none; the new parent carries nothing
			  // but the URI.
			  if ((spInfo.getPartOf() != null && !spInfo.getPartOf().equals("")) && sp.getPartOf() == null) {
				  ServiceProvider partOfServiceProvider = new ServiceProvider();
				  partOfServiceProvider.setUri(spInfo.getPartOf());
				  sp.setPartOf(partOfServiceProvider);
			  }
			  
			  // Contacts are appended without de-duplication, so a provider object reached through
			  // several services gains them once per service.
			  sp.getContact().addAll(spInfo.getContact());
			  
			  //TODO: should there be an option to switch on overriding?
			  if (service instanceof BaseService && spInfo.getLocation() != null) {
				  BaseService baseService = (BaseService) service;
				  
				  // A location is created when missing so the directory's values have somewhere to
				  // go.
				  if (baseService.getLocation() == null) {
					  baseService.setLocation(new Location());
				  }
				  
				  // The URI is always overwritten, even when the directory's value is null, while
				  // locators are appended to the existing ones.
				  baseService.getLocation().setUri(spInfo.getLocation().getUri());
				  baseService.getLocation().getLocator().addAll(spInfo.getLocation().getLocator());
				  
				  if (spInfo.getLocation().getDescription() != null) {
					  baseService.getLocation().setDescription(spInfo.getLocation().getDescription());
				  }
				  
				  if (spInfo.getLocation().getName() != null) {
					  baseService.getLocation().setName(spInfo.getLocation().getName());
				  }

				  // A directory region replaces an existing one with the same URI. If several
				  // existing regions match, only the last one found is removed before the
				  // directory's region is added.
				  for (Region regionInfo : spInfo.getLocation().getRegion()) {
					  Region existingRegion = null;
					  for (Region region : baseService.getLocation().getRegion()) {
						  if (region.getUri().equals(regionInfo.getUri())) {
							  existingRegion = region;
						  }
					  }
					  
					  if (existingRegion != null) {
						  baseService.getLocation().getRegion().remove(existingRegion);
					  }
					  
					  baseService.getLocation().getRegion().add(regionInfo);
				  }
			  }
			  
			  // Ratings follow the same rule, keyed by rating scheme: a matching existing rating
			  // is replaced and any other rating is added.
			  for (Rating rating : spInfo.getRating()) {
				  Rating existingRating = null;
				  
				  for(Rating ratingService : service.getRating()) {
					  if (ratingService.getRatingScheme().equals(rating.getRatingScheme())) {
						  existingRating = ratingService;
					  }
				  }
				  
				  if (existingRating != null) {
					  service.getRating().remove(existingRating);
				  }
				  
				  service.getRating().add(rating);
			  }
			  
			  // Records the enriched provider URI in the set passed in by the caller.
			  serviceProviderThatHaveBeenEnrichedSet.add(service.getServiceProvider().getUri());
		  }

	}
	
	public ServiceProviderDirectory getServiceProviderDirectory() {
		return serviceProviderDirectory;
	}

	public void setServiceProviderDirectory(
			ServiceProviderDirectory serviceProviderDirectory) {
		this.serviceProviderDirectory = serviceProviderDirectory;
	}

	private ServiceProviderDirectory serviceProviderDirectory;
	private static final Logger logger = Logger.getLogger(EnrichServiceProviders.class.getName());
}
