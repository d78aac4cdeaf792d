package com.dortanex.integration.stubs.credentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.dortanex.transit._2008a.suppliers.CredentialInfo;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsRequest;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsResponse;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.xml.utilities.NodeUtility;

/**
 * Stand-in for the credentials manager, an OSGi service of another system: the login credentials a company
 * (the request's corporate info) holds with a supplier (its supplier info), from data/gds-credentials.xml.
 * Each credential element there, with its company and supplier attributes, is one credential; it is
 * answered as its XML text (without those attributes): username, password, targetBranch, pcc,
 * agencyCity, providerCode and the optional enforceTour, includeHotelContactForPassives and
 * customRuleName, as the GDS adaptor reads them. A company without credentials gets none.
 */
public class CredentialsManagerService implements CredentialsManager {

	private static final String RESOURCE = "/data/gds-credentials.xml";

	/** Company, supplier and credential XML of each credential, in the order of the file. */
	private final List<String[]> credentials = read(RESOURCE);

	@Override
	public FindAllLoginCredentialsResponse findAllLoginCredentials(FindAllLoginCredentialsRequest request) {
		FindAllLoginCredentialsResponse response = new FindAllLoginCredentialsResponse();
		for (String[] credential : credentials) {
			if (credential[0].equals(request.getCorporateInfo()) && credential[1].equals(request.getSupplierInfo())) {
				CredentialInfo info = new CredentialInfo();
				info.setCredential(credential[2]);
				response.getLoginCredentials().add(info);
			}
		}
		return response;
	}

	private static List<String[]> read(String resource) {
		List<String[]> credentials = new ArrayList<String[]>();
		try (InputStream in = CredentialsManagerService.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("No " + resource);
			}
			Element root = NodeUtility.getNewDOMParser().parse(in).getDocumentElement();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element && "credential".equals(child.getLocalName())) {
					Element credential = (Element) child.cloneNode(true);
					String company = credential.getAttribute("company");
					String supplier = credential.getAttribute("supplier");
					credential.removeAttribute("company");
					credential.removeAttribute("supplier");
					StringWriter xml = new StringWriter();
					transformer.transform(new DOMSource(credential), new StreamResult(xml));
					credentials.add(new String[] { company, supplier, xml.toString() });
				}
			}
		} catch (IOException | SAXException | TransformerException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
		return Collections.unmodifiableList(credentials);
	}
}
