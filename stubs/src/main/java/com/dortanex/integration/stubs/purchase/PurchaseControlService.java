package com.dortanex.integration.stubs.purchase;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.CancellationConfirmation;
import com.dortanex.transit._2008a.purchase.control.CancellationException;
import com.dortanex.transit._2008a.purchase.control.CancellationInstruction;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.ModificationConfirmation;
import com.dortanex.transit._2008a.purchase.control.ModificationException;
import com.dortanex.transit._2008a.purchase.control.ModificationInstruction;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlInstruction;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;

/**
 * Stand-in for the purchase control service, an OSGi service of another system: issues each purchase control it
 * is asked for with a virtual card of its own (valid for the control's purchase time frame), keeps the controls
 * it issued in memory, and modifies or cancels them.
 */
public class PurchaseControlService implements PurchaseControl {

	private final Map<String, PurchaseControlConfirmation> controls = new ConcurrentHashMap<String, PurchaseControlConfirmation>();
	private final Random random = new Random();

	@Override
	public GeneratePurchaseControlResponse generatePurchaseControl(GeneratePurchaseControlRequest request) {
		GeneratePurchaseControlResponse response = new GeneratePurchaseControlResponse();
		for (PurchaseControlInstruction instruction : request.getPurchaseControlInstruction()) {
			VirtualCard card = new VirtualCard();
			card.setNumber(cardNumber());
			card.setBrand("MasterCard");
			card.setType("virtual");
			card.setIssuer("Purchase Control Bank");
			card.setSeriesCode(String.valueOf(100 + random.nextInt(900)));
			card.setValidityPeriod((BoundedTimeFrame) instruction.getPurchaseControl().getPurchaseTimeFrame());
			instruction.getPurchaseControl().setConstrained(card);
			PurchaseControlConfirmation confirmation = new PurchaseControlConfirmation();
			confirmation.setUri("http://www.purchase-control.example/control/" + UUID.randomUUID());
			confirmation.setActivated(instruction.getPurchaseControl());
			controls.put(confirmation.getUri(), confirmation);
			response.getConfirmation().add(confirmation);
		}
		return response;
	}

	/** The modified control keeps the virtual card it was issued with. */
	@Override
	public ModifyPurchaseControlResponse modifyPurchaseControl(ModifyPurchaseControlRequest request) {
		ModifyPurchaseControlResponse response = new ModifyPurchaseControlResponse();
		for (ModificationInstruction instruction : request.getModificationInstruction()) {
			PurchaseControlConfirmation confirmation = controls.get(instruction.getOriginal());
			if (confirmation == null) {
				ModificationException exception = new ModificationException();
				exception.setUri(instruction.getOriginal());
				exception.setDescription("No purchase control " + instruction.getOriginal());
				response.getModificationResult().add(exception);
				continue;
			}
			instruction.getPurchaseControl().setConstrained(confirmation.getActivated().getConstrained());
			confirmation.setActivated(instruction.getPurchaseControl());
			ModificationConfirmation modified = new ModificationConfirmation();
			modified.setUri(confirmation.getUri());
			modified.setModified(confirmation);
			response.getModificationResult().add(modified);
		}
		return response;
	}

	@Override
	public CancelPurchaseControlResponse cancelPurchaseControl(CancelPurchaseControlRequest request) {
		CancelPurchaseControlResponse response = new CancelPurchaseControlResponse();
		for (CancellationInstruction instruction : request.getCancellationInstruction()) {
			if (controls.remove(instruction.getWhatToCancel()) == null) {
				CancellationException exception = new CancellationException();
				exception.setWhatToCancel(instruction.getWhatToCancel());
				exception.setDescription("No purchase control " + instruction.getWhatToCancel());
				response.getCancellationResult().add(exception);
			} else {
				CancellationConfirmation confirmation = new CancellationConfirmation();
				confirmation.setWhatToCancel(instruction.getWhatToCancel());
				response.getCancellationResult().add(confirmation);
			}
		}
		return response;
	}

	/** Sixteen digits, the first a 5. */
	private String cardNumber() {
		StringBuilder number = new StringBuilder("5");
		while (number.length() < 16) {
			number.append(random.nextInt(10));
		}
		return number.toString();
	}
}
