/*
 * Request body for persistPurchaseControl. It pairs an invoice reference with a purchase control
 * outcome and a modification result, and JAXB binds all three fields directly.
 */
package com.dortanex.transit._2008a.purchase.control.directory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.purchase.control.PurchaseControlResult;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistPurchaseControlRequest {

	private String invoice;
	private PurchaseControlResult purchaseControlResult;
	/**
	 * The type is spelled out in full because ModificationResult from the control package is not
	 * imported here.
	 */
	private com.dortanex.transit._2008a.purchase.control.ModificationResult purchaseControlModifyResult;

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public PurchaseControlResult getPurchaseControlResult() {
		return purchaseControlResult;
	}

	public void setPurchaseControlResult(PurchaseControlResult purchaseControlResult) {
		this.purchaseControlResult = purchaseControlResult;
	}

	public com.dortanex.transit._2008a.purchase.control.ModificationResult getPurchaseControlModifyResult() {
		return purchaseControlModifyResult;
	}

	public void setPurchaseControlModifyResult(com.dortanex.transit._2008a.purchase.control.ModificationResult purchaseControlModifyResult) {
		this.purchaseControlModifyResult = purchaseControlModifyResult;
	}

}
