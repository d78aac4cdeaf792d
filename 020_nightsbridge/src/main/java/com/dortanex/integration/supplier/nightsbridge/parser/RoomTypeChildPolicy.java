/*
 * Holds a room type's child policy: a free-text general statement, two allow flags, and two child
 * rate figures that parseGeneral derives from that text. Call setGeneral before parseGeneral,
 * whose result also sets the flag that isGeneralParsable reports.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class RoomTypeChildPolicy {
	
	public boolean isGeneralParsable() {
		return generalParsable;
	}

	public void setGeneralParsable(boolean generalParsable) {
		this.generalParsable = generalParsable;
	}

	public Double getChild1Rates() {
		return child1Rates;
	}

	public void setChild1Rates(Double child1Rates) {
		this.child1Rates = child1Rates;
	}

	public Double getChild2Rates() {
		return child2Rates;
	}

	public void setChild2Rates(Double child2Rates) {
		this.child2Rates = child2Rates;
	}

	public String getGeneral() {
		return general;
	}

	public void setGeneral(String general) {
		this.general = general;
	}

	public boolean isAllowChild1() {
		return allowChild1;
	}

	public void setAllowChild1(boolean allowChild1) {
		this.allowChild1 = allowChild1;
	}

	public boolean isAllowChild2() {
		return allowChild2;
	}

	public void setAllowChild2(boolean allowChild2) {
		this.allowChild2 = allowChild2;
	}

	private String general;
	private boolean allowChild1;
	private boolean allowChild2;
		
	// Extracts the two child rate percentages from the general policy text,
	// using the hotel's child age bands to recognise the expected layout.
	public boolean parseGeneral(HotelChildPolicy hotelChildPolicy){

		// Reset first so that a failed match reports false, while before any parse the field's
		// initializer leaves it true.
		generalParsable = false;
		
		// For lower limit 0, age1 5 and age2 12 this builds 0.*5\s*years pay.*6.*12\s*years pay.*,
		// and matches must cover the whole text.
		String regex = hotelChildPolicy.getLowerLimit() + ".*" +
				hotelChildPolicy.getChildAge1() + "\\s*years pay.*" +
				(hotelChildPolicy.getChildAge1().intValue() + 1) + ".*" +
				hotelChildPolicy.getChildAge2() + "\\s*years pay.*";
		if (null != general && general.matches(regex)){
			// For "Kids 0-5 years pay 50% and 6-12 years pay 75%" the second and third pieces are
			// " 50% and 6-12 " and " 75%". The text before each % gives 50.0 and 75.0. If the
			// pattern does not match, both rates keep their earlier values.
			String [] rates = general.split("years pay");
			child1Rates = Double.parseDouble(rates[1].split("%")[0]);
			child2Rates = Double.parseDouble(rates[2].split("%")[0]);
			generalParsable = true;
		}
		
		return generalParsable;
	}

	private boolean generalParsable = true;
	private Double child1Rates;
	private Double child2Rates;

}
