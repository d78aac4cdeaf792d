package com.dortanex.integration.stubs.prefs;

import java.util.List;

import com.dortanex.integration.stubs.Data;
import com.dortanex.transit._2008a.companyserviceproviderprefs.ClientServiceProviderPreference;
import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsRequest;
import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsResponse;
import com.dortanex.transit._2008a.companyserviceproviderprefs.serviceesoap.CompanyServiceProviderPrefs;

/**
 * Stand-in for the company service provider preferences, an OSGi service of another system: the preferences
 * of data/service-provider-prefs.csv (client company, supplier, service provider, type) of a client with a
 * supplier.
 */
public class CompanyServiceProviderPrefsService implements CompanyServiceProviderPrefs {

	private final List<String[]> preferences = Data.rows("/data/service-provider-prefs.csv");

	@Override
	public FindApplicableServiceProviderPrefsResponse findApplicableServiceProviderPrefs(FindApplicableServiceProviderPrefsRequest request) {
		FindApplicableServiceProviderPrefsResponse response = new FindApplicableServiceProviderPrefsResponse();
		for (String[] row : preferences) {
			if (row[0].equals(request.getClient()) && row[1].equals(request.getSupplier())) {
				ClientServiceProviderPreference preference = new ClientServiceProviderPreference();
				preference.setClient(row[0]);
				preference.setSupplier(row[1]);
				preference.setServiceProvider(row[2]);
				preference.setType(row[3]);
				response.getPreference().add(preference);
			}
		}
		return response;
	}
}
