/*
 * SOAP contract for linking, reading and removing links between realm object identifiers. Each
 * operation takes one request bean as the whole SOAP body and returns its response bean.
 */
package com.dortanex.transit._2015a.object.identification.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersResponse;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsResponse;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksRequest;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksResponse;

/**
 * Links the identifiers that different realms give the same object.
 */
@WebService(name = "IdentifierMapping", targetNamespace = "http://dortanex.com/transIT/2015A/object/identification/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface IdentifierMapping {

	/**
	 * The only operation that declares checked faults, IncompatibleObjectTypes and
	 * InsufficientNumberOfIdentifiers.
	 */
	AssociateIdentifiersResponse associateIds(AssociateIdentifiersRequest associateIdentifiersRequest)
			throws IncompatibleObjectTypes, InsufficientNumberOfIdentifiers;

	GetLinkedIdsResponse getLinkedIds(GetLinkedIdsRequest getLinkedIdsRequest);

	RemoveAllLinksResponse removeIAllLinks(RemoveAllLinksRequest removeAllLinksRequest);
}
