/*
 * Card payment method with brand, holder name, issuer, number, series code, type and a validity
 * period. Every field is an optional string except the period, which is a bounded time frame;
 * nothing checks the number against the brand or the period against today.
 */
package com.dortanex.transit._2008a.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.time.BoundedTimeFrame;


@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({VirtualCard.class})
public class Card extends PaymentMethod {

	private String brand;
	private String cardHolderName;
	private String issuer;
	// A string, so leading zeros and any spacing are kept exactly as sent.
	private String number;
	private String seriesCode;
	private String type;
	private BoundedTimeFrame validityPeriod;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSeriesCode() {
		return seriesCode;
	}

	public void setSeriesCode(String seriesCode) {
		this.seriesCode = seriesCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BoundedTimeFrame getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(BoundedTimeFrame validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

}
