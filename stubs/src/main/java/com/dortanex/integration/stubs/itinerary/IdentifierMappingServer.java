package com.dortanex.integration.stubs.itinerary;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.jws.WebService;

import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersResponse;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsResponse;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksRequest;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksResponse;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.transit._2015a.object.identification.service.soap.IncompatibleObjectTypes;
import com.dortanex.transit._2015a.object.identification.service.soap.InsufficientNumberOfIdentifiers;

/**
 * Stand-in for the identifier mapping server, another system's SOAP service: keeps in memory the identifiers
 * it is told belong to one object (at least two, all of one type) and gives each one's links, in a realm.
 */
@WebService(targetNamespace = "http://impl.identification.dortanex.com/", serviceName = "IdentifierMappingImplService",
		portName = "IdentifierMappingImplPort",
		endpointInterface = "com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping")
public class IdentifierMappingServer implements IdentifierMapping {

	private final Map<String, RealmObjectIdentifier> ids = new HashMap<String, RealmObjectIdentifier>();
	/** The keys linked together, the same set for each of them. */
	private final Map<String, Set<String>> links = new HashMap<String, Set<String>>();

	@Override
	public synchronized AssociateIdentifiersResponse associateIds(AssociateIdentifiersRequest request)
			throws IncompatibleObjectTypes, InsufficientNumberOfIdentifiers {
		if (request.getId().size() < 2) {
			throw new InsufficientNumberOfIdentifiers("At least two identifiers are linked",
					new com.dortanex.transit._2015a.object.identification.InsufficientNumberOfIdentifiers());
		}
		Set<String> linked = new HashSet<String>();
		for (RealmObjectIdentifier id : request.getId()) {
			if (!Objects.equals(id.getType(), request.getId().get(0).getType())) {
				throw new IncompatibleObjectTypes("Objects of types " + request.getId().get(0).getType() + " and " + id.getType(),
						new com.dortanex.transit._2015a.object.identification.IncompatibleObjectTypes());
			}
			ids.put(key(id), id);
			linked.addAll(links.getOrDefault(key(id), Collections.singleton(key(id))));
		}
		for (String key : linked) {
			links.put(key, linked);
		}
		return new AssociateIdentifiersResponse();
	}

	/** The identifiers linked to the one given, of the realm given if any. */
	@Override
	public synchronized GetLinkedIdsResponse getLinkedIds(GetLinkedIdsRequest request) {
		GetLinkedIdsResponse response = new GetLinkedIdsResponse();
		String key = key(request.getId());
		for (String other : links.getOrDefault(key, Collections.<String>emptySet())) {
			if (!other.equals(key) && (request.getRealm() == null || request.getRealm().equals(ids.get(other).getRealm()))) {
				response.getOtherId().add(ids.get(other));
			}
		}
		return response;
	}

	@Override
	public synchronized RemoveAllLinksResponse removeIAllLinks(RemoveAllLinksRequest request) {
		Set<String> linked = links.remove(key(request.getId()));
		if (linked != null) {
			linked.remove(key(request.getId()));
		}
		return new RemoveAllLinksResponse();
	}

	private static String key(RealmObjectIdentifier id) {
		return id.getRealm() + " " + id.getType() + " " + id.getId();
	}
}
