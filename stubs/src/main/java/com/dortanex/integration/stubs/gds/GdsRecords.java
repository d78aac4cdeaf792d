package com.dortanex.integration.stubs.gds;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.BookingTraveler;
import com.norrito.schema.common_v30_0.ErrorInfo;
import com.norrito.schema.common_v30_0.FormOfPayment;
import com.norrito.schema.common_v30_0.GeneralRemark;
import com.norrito.schema.common_v30_0.TypeElement;
import com.norrito.schema.common_v30_0.TypeElementStatus;
import com.norrito.schema.common_v30_0.TypeErrorInfo;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.PassiveDelete;
import com.norrito.schema.universal_v30_0.ProviderReservationInfo;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalDelete;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalModifyCommandError;
import com.norrito.schema.universal_v30_0.UniversalModifyErrorInfo;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.service.universal_v30_0.PassiveFaultMessage;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;

/**
 * Stand-in for the GDS's record store behind its universal record, passive and queue services, other
 * systems' SOAP services: the universal records the three stand-ins share, in memory. A passive reservation
 * makes a record: a universal record locator code, one provider reservation (provider code and locator code,
 * the PNR), one passive reservation (its locator code the PNR) with the passive segments and their remarks,
 * the accounting and general remarks, and a version raised by each change; the travellers' names are kept
 * beside it for the search. Added accounting and general remarks get keys of the GDS's own, and status A in the
 * record that answers the request adding them only (the next change's copy holds them without a status); a
 * passive segment keeps the key it is sent with (a new one when it has none), and one sent with the key of a
 * segment the reservation holds replaces that segment and its remarks. A change works on a copy that then
 * replaces the record, so a record once answered is never changed.
 */
final class GdsRecords {

	private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final Random RANDOM = new Random();

	/** The records by their universal record locator code, oldest first. */
	private static final Map<String, UniversalRecord> RECORDS = new LinkedHashMap<String, UniversalRecord>();
	/** The travellers' names (first, last, as the search gives them) of each record, by its locator code. */
	private static final Map<String, List<String[]>> NAMES = new LinkedHashMap<String, List<String[]>>();
	/** The queue placements made: PNR, pseudo city code, queue. */
	private static final List<String[]> PLACEMENTS = new ArrayList<String[]>();

	private GdsRecords() {
	}

	/**
	 * Makes a record of the reservation, or adds its segments and remarks to the record whose universal record
	 * locator code it names.
	 */
	static synchronized UniversalRecord create(PassiveCreateReservationReq request) throws PassiveFaultMessage {
		String locator = VendorFields.get(request, "universalRecordLocatorCode");
		UniversalRecord record;
		if (locator == null) {
			locator = newCode(null);
			String providerCode = VendorFields.get(request, "providerCode");
			ProviderReservationInfo provider = new ProviderReservationInfo();
			VendorFields.set(provider, "providerCode", providerCode != null ? providerCode : "1G");
			VendorFields.set(provider, "locatorCode", newCode(locator));
			record = new UniversalRecord();
			VendorFields.set(record, "locatorCode", locator);
			VendorFields.set(record, "version", BigInteger.ZERO);
			record.getProviderReservationInfo().add(provider);
			NAMES.put(locator, new ArrayList<String[]>());
		} else {
			UniversalRecord stored = RECORDS.get(locator);
			if (stored == null) {
				throw new PassiveFaultMessage("No universal record " + locator,
						errorInfo(new ErrorInfo(), "3000", "PassiveService", "No universal record with locator code " + locator));
			}
			record = changed(stored);
		}
		PassiveReservation reservation = reservation(record, null);
		for (PassiveSegment segment : request.getPassiveSegment()) {
			addSegment(reservation, segment);
		}
		reservation.getPassiveRemark().addAll(request.getPassiveRemark());
		for (AccountingRemark remark : request.getAccountingRemark()) {
			addRemark(record, remark);
		}
		for (GeneralRemark remark : request.getGeneralRemark()) {
			addRemark(record, remark);
		}
		for (BookingTraveler traveller : request.getBookingTraveler()) {
			if (traveller.getBookingTravelerName() != null) {
				NAMES.get(locator).add(new String[] { searchForm(traveller.getBookingTravelerName().getFirst()),
						searchForm(traveller.getBookingTravelerName().getLast()) });
			}
		}
		RECORDS.put(locator, record);
		return record;
	}

	static synchronized UniversalRecord retrieve(String locator) throws UniversalRecordFaultMessage {
		UniversalRecord record = RECORDS.get(locator);
		if (record == null) {
			throw new UniversalRecordFaultMessage("No universal record " + locator,
					errorInfo(new ErrorInfo(), "3000", "UniversalRecordService", "No universal record with locator code " + locator));
		}
		return record;
	}

	/** The records with a traveller of the names given (upper case, without spaces); a name not given matches any. */
	static synchronized List<UniversalRecord> search(String firstName, String lastName) {
		List<UniversalRecord> found = new ArrayList<UniversalRecord>();
		for (Map.Entry<String, List<String[]>> entry : NAMES.entrySet()) {
			for (String[] name : entry.getValue()) {
				if ((firstName == null || searchForm(firstName).equals(name[0]))
						&& (lastName == null || searchForm(lastName).equals(name[1]))) {
					found.add(RECORDS.get(entry.getKey()));
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Carries out the commands in order on the record; the first that cannot be carried out fails the whole
	 * modification and leaves the record as it was.
	 */
	static synchronized UniversalRecord modify(String locator, List<UniversalModifyCmd> commands)
			throws UniversalRecordFaultMessage, UniversalModifyFaultMessage {
		UniversalRecord record = changed(retrieve(locator));
		for (UniversalModifyCmd command : commands) {
			String error = apply(record, command);
			if (error != null) {
				UniversalModifyErrorInfo info = errorInfo(new UniversalModifyErrorInfo(), "3001", "UniversalRecordService",
						"The modify command failed: " + error);
				UniversalModifyCommandError commandError = new UniversalModifyCommandError();
				VendorFields.set(commandError, "universalModifyCmdKey", VendorFields.get(command, "key"));
				VendorFields.set(commandError, "value", error);
				info.getUniversalModifyCommandError().add(commandError);
				throw new UniversalModifyFaultMessage(error, info);
			}
		}
		RECORDS.put(locator, record);
		return record;
	}

	/** Places the PNR on the queues given; false (nothing placed) when no record holds the PNR. */
	static synchronized boolean place(String pnr, String pseudoCityCode, List<String> queues) {
		if (recordOfPnr(pnr) == null) {
			return false;
		}
		for (String queue : queues) {
			PLACEMENTS.add(new String[] { pnr, pseudoCityCode, queue });
		}
		return true;
	}

	/** An error description of the GDS's, with a transaction id of its own. */
	static <T extends TypeErrorInfo> T errorInfo(T info, String code, String service, String description) {
		VendorFields.set(info, "code", code);
		VendorFields.set(info, "service", service);
		VendorFields.set(info, "type", "Data");
		VendorFields.set(info, "description", description);
		VendorFields.set(info, "transactionId", UUID.randomUUID().toString().replace("-", "").toUpperCase());
		return info;
	}

	/** The error, or null once done. */
	private static String apply(UniversalRecord record, UniversalModifyCmd command) {
		UniversalAdd add = command.getUniversalAdd();
		if (add != null) {
			for (AccountingRemark remark : add.getAccountingRemark()) {
				addRemark(record, remark);
			}
			for (GeneralRemark remark : add.getGeneralRemark()) {
				addRemark(record, remark);
			}
			for (FormOfPayment formOfPayment : add.getFormOfPayment()) {
				if (VendorFields.get(formOfPayment, "key") == null) {
					formOfPayment.setKey(newKey());
				}
				record.getFormOfPayment().add(formOfPayment);
			}
		}
		UniversalDelete delete = VendorFields.get(command, "universalDelete");
		if (delete != null) {
			TypeElement element = VendorFields.get(delete, "element");
			String key = VendorFields.get(delete, "key");
			List<?> remarks = element == TypeElement.ACCOUNTING_REMARK ? record.getAccountingRemark()
					: element == TypeElement.GENERAL_REMARK ? record.getGeneralRemark() : null;
			if (remarks == null || !removeKeyed(remarks, key)) {
				return "No " + element + " with key " + key;
			}
		}
		PassiveAdd passiveAdd = command.getPassiveAdd();
		if (passiveAdd != null) {
			String reservationLocator = VendorFields.get(passiveAdd, "reservationLocatorCode");
			PassiveReservation reservation = reservation(record, reservationLocator);
			if (reservation == null) {
				return "No passive reservation " + reservationLocator;
			}
			for (PassiveSegment segment : passiveAdd.getPassiveSegment()) {
				addSegment(reservation, segment);
			}
			reservation.getPassiveRemark().addAll(passiveAdd.getPassiveRemark());
		}
		PassiveDelete passiveDelete = VendorFields.get(command, "passiveDelete");
		if (passiveDelete != null) {
			String reservationLocator = VendorFields.get(passiveDelete, "reservationLocatorCode");
			PassiveReservation reservation = reservation(record, reservationLocator);
			if (reservation == null) {
				return "No passive reservation " + reservationLocator;
			}
			TypeElement element = VendorFields.get(passiveDelete, "element");
			String key = VendorFields.get(passiveDelete, "key");
			if (element != TypeElement.PASSIVE_SEGMENT || !removeSegment(reservation, key)) {
				return "No " + element + " with key " + key + " in passive reservation " + reservation.getLocatorCode();
			}
		}
		return null;
	}

	/**
	 * The record's passive reservation of the locator code given, or its first (made, under the PNR, when it has
	 * none) for no locator code; null when it has none of that locator code.
	 */
	private static PassiveReservation reservation(UniversalRecord record, String locator) {
		for (PassiveReservation reservation : record.getPassiveReservation()) {
			if (locator == null || locator.equals(reservation.getLocatorCode())) {
				return reservation;
			}
		}
		if (locator != null) {
			return null;
		}
		PassiveReservation reservation = new PassiveReservation();
		VendorFields.set(reservation, "locatorCode", record.getProviderReservationInfo().get(0).getLocatorCode());
		record.getPassiveReservation().add(reservation);
		return reservation;
	}

	/** Replaces the segment of the same key, or adds it numbered (travel order) after those there, unless it has a number. */
	private static void addSegment(PassiveReservation reservation, PassiveSegment segment) {
		if (segment.getKey() == null) {
			segment.setKey(newKey());
		}
		List<PassiveSegment> segments = reservation.getPassiveSegment();
		for (int i = 0; i < segments.size(); i++) {
			if (segments.get(i).getKey().equals(segment.getKey())) {
				removeRemarksOf(reservation, segment.getKey());
				segments.set(i, segment);
				return;
			}
		}
		if (segment.getTravelOrder() == null) {
			segment.setTravelOrder(BigInteger.valueOf(segments.size() + 1));
		}
		segments.add(segment);
	}

	private static boolean removeSegment(PassiveReservation reservation, String key) {
		for (Iterator<PassiveSegment> i = reservation.getPassiveSegment().iterator(); i.hasNext();) {
			if (i.next().getKey().equals(key)) {
				i.remove();
				removeRemarksOf(reservation, key);
				return true;
			}
		}
		return false;
	}

	private static void removeRemarksOf(PassiveReservation reservation, String segmentKey) {
		for (Iterator<PassiveRemark> i = reservation.getPassiveRemark().iterator(); i.hasNext();) {
			if (segmentKey.equals(i.next().getPassiveSegmentRef())) {
				i.remove();
			}
		}
	}

	private static void addRemark(UniversalRecord record, AccountingRemark remark) {
		VendorFields.set(remark, "key", newKey());
		VendorFields.set(remark, "elStat", TypeElementStatus.A);
		record.getAccountingRemark().add(remark);
	}

	private static void addRemark(UniversalRecord record, GeneralRemark remark) {
		VendorFields.set(remark, "key", newKey());
		remark.setElStat(TypeElementStatus.A);
		record.getGeneralRemark().add(remark);
	}

	private static boolean removeKeyed(List<?> elements, String key) {
		for (Iterator<?> i = elements.iterator(); i.hasNext();) {
			if (VendorFields.get(i.next(), "key").equals(key)) {
				i.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * A copy of the record to change, its version raised: new lists (and passive reservations) holding the same
	 * elements, which a change only adds to or takes from, but for the remarks, copied without their status.
	 */
	private static UniversalRecord changed(UniversalRecord record) {
		UniversalRecord copy = new UniversalRecord();
		VendorFields.set(copy, "locatorCode", record.getLocatorCode());
		VendorFields.set(copy, "version", record.getVersion().add(BigInteger.ONE));
		copy.getProviderReservationInfo().addAll(record.getProviderReservationInfo());
		for (PassiveReservation reservation : record.getPassiveReservation()) {
			PassiveReservation reservationCopy = new PassiveReservation();
			VendorFields.set(reservationCopy, "locatorCode", reservation.getLocatorCode());
			reservationCopy.getPassiveSegment().addAll(reservation.getPassiveSegment());
			reservationCopy.getPassiveRemark().addAll(reservation.getPassiveRemark());
			copy.getPassiveReservation().add(reservationCopy);
		}
		for (AccountingRemark remark : record.getAccountingRemark()) {
			copy.getAccountingRemark().add(VendorFields.copyWithout(remark, "elStat"));
		}
		for (GeneralRemark remark : record.getGeneralRemark()) {
			copy.getGeneralRemark().add(VendorFields.copyWithout(remark, "elStat"));
		}
		copy.getFormOfPayment().addAll(record.getFormOfPayment());
		return copy;
	}

	/** A name as the search request gives it: trimmed, without spaces, in upper case. */
	private static String searchForm(String name) {
		return name == null ? null : name.trim().replace(" ", "").toUpperCase();
	}

	/** A key of the GDS's own: a random UUID, Base64-encoded. */
	private static String newKey() {
		UUID uuid = UUID.randomUUID();
		ByteBuffer bytes = ByteBuffer.allocate(16);
		bytes.putLong(uuid.getMostSignificantBits());
		bytes.putLong(uuid.getLeastSignificantBits());
		return Base64.getEncoder().encodeToString(bytes.array());
	}

	private static UniversalRecord recordOfPnr(String pnr) {
		for (UniversalRecord record : RECORDS.values()) {
			for (ProviderReservationInfo provider : record.getProviderReservationInfo()) {
				if (provider.getLocatorCode().equals(pnr)) {
					return record;
				}
			}
		}
		return null;
	}

	/** A six-character locator code that no record has as universal record or provider locator code, other than the one taken. */
	private static String newCode(String taken) {
		while (true) {
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				code.append(CODE_CHARACTERS.charAt(RANDOM.nextInt(CODE_CHARACTERS.length())));
			}
			String candidate = code.toString();
			if (!candidate.equals(taken) && !RECORDS.containsKey(candidate) && recordOfPnr(candidate) == null) {
				return candidate;
			}
		}
	}
}
