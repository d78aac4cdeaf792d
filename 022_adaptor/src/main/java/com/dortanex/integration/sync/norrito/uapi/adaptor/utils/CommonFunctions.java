/*
 * Static and instance helpers for the supplier adaptor: fetching and parsing a company's login
 * credentials, generating random Base64 identifiers, formatting XML calendars as UAPI strings and
 * short day-month codes, and building and parsing compound booking keys. appendOtherKeys and
 * getAssociatedKeys form a pair. The first produces ','-prefixed accounting remark keys followed
 * by '|'-prefixed general remark keys, and the second splits such text, placed after a passive
 * segment key, back into lists per BookingKeyType. getAirlineTicketingCode, compareStringDateTime
 * and getAssociatedKeys need an instance.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.utils;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsRequest;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsResponse;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.GeneralRemark;
import com.norrito.schema.common_v30_0.TypeElementStatus;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class CommonFunctions {
	/**
	 * Three-letter month codes indexed from zero, so callers look up a one-based month with
	 * month-1; a month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
	 */
	static final String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

	/**
	 * Asks the credentials manager for every login credential stored for the company under the
	 * fixed supplier URI used throughout this class.
	 */
	public static FindAllLoginCredentialsResponse getAllLoginCredentials(CredentialsManager credentialsManager,
																		 String company) {
		FindAllLoginCredentialsRequest findAllLoginCredentialsRequest = new FindAllLoginCredentialsRequest();
		findAllLoginCredentialsRequest.setSupplierInfo("http://www.norrito.com/uapi");
		findAllLoginCredentialsRequest.setCorporateInfo(company);
		FindAllLoginCredentialsResponse findAllLoginCredentialsResponse =
				credentialsManager.findAllLoginCredentials(findAllLoginCredentialsRequest);
		return findAllLoginCredentialsResponse;
	}

	public static ParsedCredential getParsedCredential(CredentialsManager credentialsManager, String company) {
		FindAllLoginCredentialsResponse allLoginCredentials = getAllLoginCredentials(credentialsManager,
				company);
		// With no credential this fails fast with a RuntimeException naming the company; when
		// several exist, only the first in the list is parsed.
		if (allLoginCredentials.getLoginCredentials().isEmpty()) {
			throw new RuntimeException("No credential found for company " + company + " supplier " +
					"http://www.norrito.com/uapi");
		}
		return ParsedCredential.parseCredentialInfo(allLoginCredentials.getLoginCredentials().get(0));
	}

	/**
	 * The UUID's two longs fill 16 bytes, which Base64-encode to 24 characters ending in '=='
	 * padding.
	 */
	public static String generateBase64EncodedUUID() {
		UUID uuid = UUID.randomUUID();
		ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[16]);
		byteBuffer.putLong(uuid.getMostSignificantBits());
		byteBuffer.putLong(uuid.getLeastSignificantBits());
		return DatatypeConverter.printBase64Binary(byteBuffer.array());
	}

	public static String convertDateToUAPIFormat(XMLGregorianCalendar date) {
		// Mutates the caller's calendar in place; the time fields are zeroed so the string carries
		// midnight, while the date and zone fields are kept.
		date.setHour(0);
		date.setMinute(0);
		date.setSecond(0);
		date.setMillisecond(0);
		return date.toString();
	}

	public static String convertDateTimeToUAPIFormat(XMLGregorianCalendar date) {
		return date.toString();
	}
	/**
	 * Day numbers are not zero-padded: in day 7 of month 3 and out day 9 of month 3 give
	 * "7MAR-OUT9MAR".
	 */
	public static String inAndOutDate(XMLGregorianCalendar in, XMLGregorianCalendar out) {
		return in.getDay()+months[in.getMonth()-1]+"-OUT"+out.getDay()+months[out.getMonth()-1];
	}

	public static String inDate(XMLGregorianCalendar in) {
		return in.getDay()+months[in.getMonth()-1];
	}

	public static String outDate(XMLGregorianCalendar out) {
		return "OUT"+out.getDay()+months[out.getMonth()-1];
	}

	public static XMLGregorianCalendar getXMLGregorianCalendarDate(Date date){
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		try {
			// GregorianCalendar months run from 0, hence the +1; the undefined time zone yields a
			// date-only value for the day seen in the JVM's default zone.
			return DatatypeFactory.newInstance().newXMLGregorianCalendarDate(cal.get(GregorianCalendar.YEAR), cal.get(GregorianCalendar.MONTH)+1, cal.get(GregorianCalendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED);
		} catch (DatatypeConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	public static XMLGregorianCalendar getXMLGregorianCalendarDate(XMLGregorianCalendar xmlGregorianCalendar){
		// Going through GregorianCalendar drops the time of day and zone, keeping only year, month
		// and day.
		GregorianCalendar cal = xmlGregorianCalendar.toGregorianCalendar();
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendarDate(cal.get(GregorianCalendar.YEAR), cal.get(GregorianCalendar.MONTH)+1, cal.get(GregorianCalendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED);
		} catch (DatatypeConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	// expects dates in yyyy-MM-dd form
	public static String inAndOutDateString(String in, String out) {
		// Reads fixed positions, 5-7 for the month and 8-10 for the day: month part 03 and day
		// part 07 give index 2 and day 7, so "7MAR". Shorter strings throw
		// StringIndexOutOfBoundsException.
		int fromMonth = Integer.parseInt(in.substring(5,7))-1;
		int fromDay = Integer.parseInt(in.substring(8,10));
		int toMonth = Integer.parseInt(out.substring(5,7))-1;
		int toDay = Integer.parseInt(out.substring(8,10));
		return fromDay+months[fromMonth]+"-OUT"+toDay+months[toMonth];
	}

	public static String appendOtherKeys(UniversalRecordModifyRsp passiveAddResponse, UniversalRecordModifyRsp enricherResponse) {
		// Stays empty when the enricher response, its record or its accounting remark list is
		// null; the passive-add general remarks are gathered only inside that same check.
		String keys = "";
		if (enricherResponse != null && enricherResponse.getUniversalRecord() != null
				&& enricherResponse.getUniversalRecord().getAccountingRemark() != null) {
			for (AccountingRemark ar : enricherResponse.getUniversalRecord().getAccountingRemark()) {
				// Accounting remarks with status A or C get a ',' prefix, and general remarks with
				// status A get '|', so all accounting keys come before all general keys, as
				// getAssociatedKeys expects.
				if (ar.getElStat() == TypeElementStatus.A || ar.getElStat() == TypeElementStatus.C)
					keys = keys + "," + ar.getKey();
			}
			for (GeneralRemark generalRemark : passiveAddResponse.getUniversalRecord().getGeneralRemark()) {
				if (generalRemark.getElStat() == TypeElementStatus.A)
					keys = keys + "|" + generalRemark.getKey();
			}
		}
		return keys;
	}

	public static ArrayList<String> accountingRemarkSplitter(String remarkData, int designatedLength){
		ArrayList<String> returnList = new ArrayList<String>();
		returnList.add(remarkData);
		return returnList;
	}

	public String getAirlineTicketingCode(String airlineCode){
		// Fetches the mapping through the factory on each call and returns the first code the
		// airline code maps to.
		SupplierConceptMapper airLineCodesMapper = SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/airlineCodes.xml", CommonFunctions.class.getClassLoader());
		Iterator<String> iterator = airLineCodesMapper.mapToSupplierDomain(new String[]{airlineCode}).iterator();
		return iterator.next();
				
	}
	
	public int compareStringDateTime(String dateTime1, String dateTime2) throws DatatypeConfigurationException {
		DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
		XMLGregorianCalendar xmlGC1 = datatypeFactory.newXMLGregorianCalendar(dateTime1);
		XMLGregorianCalendar xmlGC2 = datatypeFactory.newXMLGregorianCalendar(dateTime2);
		// Follows XMLGregorianCalendar.compare: LESSER, EQUAL, GREATER, or INDETERMINATE when
		// zones prevent an order; unparseable strings throw IllegalArgumentException.
		int dateDifference = xmlGC1.compare(xmlGC2);
		return dateDifference;
	}	
	public enum BookingKeyType{
		PASSIVE_SEGMENT,ACCOUNTING_REMARK,GENERAL_REMARK
	}

	public HashMap<BookingKeyType,ArrayList<String>> getAssociatedKeys(String id){
		HashMap<BookingKeyType,ArrayList<String>> keys = new HashMap<BookingKeyType,ArrayList<String>>();
		// "P1,A1,A2|G1" splits on '|' into "P1,A1,A2" and "G1", then the first part on ',' into
		// P1, A1 and A2, giving PASSIVE_SEGMENT [P1], ACCOUNTING_REMARK [A1, A2] and
		// GENERAL_REMARK [G1].
		String [] pc_ar_gr = id.split("\\|");
		// gr ids
		if(pc_ar_gr.length > 1){
			ArrayList<String> generalRemarkKeys = new ArrayList<String>();
			for (int i = 1; i < pc_ar_gr.length; i++) {
				generalRemarkKeys.add(pc_ar_gr[i]);
			}
			keys.put(BookingKeyType.GENERAL_REMARK, generalRemarkKeys);
		}
		// ar ids
		String[] pc_ar = pc_ar_gr[0].split(",");
		if(pc_ar.length>1){
			ArrayList<String> accountingRemarkKeys = new ArrayList<String>();
			for (int i = 1; i < pc_ar.length; i++) {
				accountingRemarkKeys.add(pc_ar[i]);
			}
			keys.put(BookingKeyType.ACCOUNTING_REMARK, accountingRemarkKeys);
		}
		// pc id
		ArrayList<String> passiveKey = new ArrayList<String>();		
		// Remark types without keys are left out of the map; PASSIVE_SEGMENT is always present,
		// holding the text before the first separator, or the whole id when it has none.
		passiveKey.add(pc_ar[0]);
		keys.put(BookingKeyType.PASSIVE_SEGMENT, passiveKey);
		return keys;
	}
}
