/*
 * Reads supplier login settings out of a credential document into plain fields.
 * parseCredentialInfo hands the credential object to parseSource, which runs one XPath query per
 * setting against it and copies the results. The username is mandatory, and the other core
 * settings are taken in a fixed chain that stops at the first empty one. Any XPath failure,
 * including a missing username, is rethrown as an unchecked RuntimeException. A single static
 * XPath builder is shared by all parses.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.credential;

import com.dortanex.transit._2008a.suppliers.CredentialInfo;
import com.dortanex.xpath.xbobpath.XBobPathBuilder;

import javax.xml.xpath.XPathExpressionException;

public class ParsedCredential {

	/**
	 * Static and shared, so every parse in the process compiles its expressions through this one
	 * builder.
	 */
	private static XBobPathBuilder xpath = XBobPathBuilder.newInstance();
	private String username;
	private String password;
	private String targetBranch;
	private String pcc;
	private String agencyCity;
	private String providerCode;
	private String enforceTour;
	/**
	 * Defaults to false, which is what callers see whenever the chain below stops before reaching
	 * this setting.
	 */
	private boolean includeHotelContactForPassives;
	private String customRuleName;

	public ParsedCredential() {
	}

	/**
	 * Sets only the six core values; enforce-tour and custom rule name stay null and the
	 * hotel-contact flag stays false.
	 */
	public ParsedCredential(String username, String password,
			String targetBranch, String pcc, String agencyCity,
			String providerCode) {
		super();
		this.username = username;
		this.password = password;
		this.targetBranch = targetBranch;
		this.pcc = pcc;
		this.agencyCity = agencyCity;
		this.providerCode = providerCode;
	}

	/**
	 * Turns the checked XPath exception, including the one raised for a missing username, into a
	 * RuntimeException so callers need no throws clause.
	 */
	public static ParsedCredential parseCredentialInfo(CredentialInfo si) {
		try {
			return parseSource(si.getCredential());
		} catch (XPathExpressionException e) {
			throw new RuntimeException("Failed to read in credentials. ", e);
		}
	}

	private static ParsedCredential parseSource(Object source)
			throws XPathExpressionException {

		ParsedCredential credentials = new ParsedCredential();

		// The "*:" prefix matches the element in any namespace, so the document's namespace does
		// not have to be declared.
		String username = xpath.parse("//*:credential/*:username").evaluate(source);
		String password = xpath.parse("//*:credential/*:password").evaluate(source);
		String targetBranch = xpath.parse("//*:credential/*:targetBranch").evaluate(source);
		String pcc = xpath.parse("//*:credential/*:pcc").evaluate(source);
		String providerCode = xpath.parse("//*:credential/*:providerCode").evaluate(source);
		String agencyCity = xpath.parse("//*:credential/*:agencyCity").evaluate(source);
		String enforceTour = xpath.parse("//*:credential/*:enforceTour").evaluate(source);
		String includeHotelContactForPassives = xpath.parse("//*:credential/*:includeHotelContactForPassives").evaluate(source);
		String customRuleName = xpath.parse("//*:credential/*:customRuleName").evaluate(source);
		
		// Unlike the other settings, the custom rule name is taken whenever it is non-blank,
		// independent of the chain below; whitespace-only values are skipped.
		if(null != customRuleName && !customRuleName.trim().isEmpty()){
			credentials.setCustomRuleName(customRuleName);
		}

		// Only the username can fail the whole parse; a missing later setting just leaves that
		// field and all that follow it unset.
		if (null == username || username.equals("")) {
			throw new XPathExpressionException(
					"Failed to parse credential. One or more credential value is empty or not set");
		}
		credentials.setUsername(username);

		// Each further value is only taken while all the preceding ones are present
		if (null != password && !password.equals("")) {
			credentials.setPassword(password);
			if (null != targetBranch && !targetBranch.equals("")) {
				credentials.setTargetBranch(targetBranch);
				if (null != pcc && !pcc.equals("")) {
					credentials.setPcc(pcc);
					if (null != agencyCity && !agencyCity.equals("")) {
						credentials.setAgencyCity(agencyCity);
						if (null != providerCode && !providerCode.equals("")) {
							credentials.setProviderCode(providerCode);

							// Enforce-tour and the hotel-contact flag are read only when the full
							// chain through providerCode succeeded; e.g. an empty pcc leaves both
							// at their defaults even if present.
							if (null != enforceTour && !enforceTour.equals("")) {
								credentials.setEnforceTour(enforceTour);
							}

							if (null != includeHotelContactForPassives) {
								// Surrounding whitespace and letter case are ignored, so " TRUE "
								// gives true while "yes", "1" or an empty string give false.
								credentials.setIncludeHotelContactForPassives(includeHotelContactForPassives.trim().equalsIgnoreCase("true"));
							}
						}
					}
				}
			}
		}

		return credentials;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTargetBranch() {
		return targetBranch;
	}

	public void setTargetBranch(String targetBranch) {
		this.targetBranch = targetBranch;
	}

	public String getPcc() {
		return pcc;
	}

	public void setPcc(String pcc) {
		this.pcc = pcc;
	}

	public String getAgencyCity() {
		return agencyCity;
	}

	public void setAgencyCity(String agencyCity) {
		this.agencyCity = agencyCity;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getEnforceTour() {
		return enforceTour;
	}

	public void setEnforceTour(String enforceTour) {
		this.enforceTour = enforceTour;
	}

	public boolean isIncludeHotelContactForPassives() {
		return includeHotelContactForPassives;
	}

	public void setIncludeHotelContactForPassives(boolean includeHotelContactForPassives) {
		this.includeHotelContactForPassives = includeHotelContactForPassives;
	}

	public void setCustomRuleName(String customRuleName) {
		this.customRuleName = customRuleName;
	}

	public String getCustomRuleName() {
		return customRuleName;
	}	
}
