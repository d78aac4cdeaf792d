/*
 * Builds a Universal Record modify request that adds one accounting remark to a newly created
 * trip. Only the CREATE_TRIP request type is handled; any other type is logged and raised as an
 * EnrichmentException. The customer code and office number come from the constructor, and the
 * order number comes from the trip in the request. The request carries the version, target branch
 * and record identifiers of the incoming record, so it is aimed at that existing record.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.universal_v30_0.RecordIdentifier;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SandownGalileoEnricher implements EnrichmentAction {

    private static final Logger logger = Logger.getLogger(SandownGalileoEnricher  .class.getName());

    private String officeNumber;

    private String customerCode;

    /**
     * Both values are written into the remark by apply without any check, so a null one shows up
     * as the text "null" through string concatenation.
     */
    public SandownGalileoEnricher (String customerCode, String officeNumber ) {
        this.setCustomerCode(customerCode);
        this.setOfficeNumber(officeNumber);
    }

    @Override
    public UniversalRecordModifyReq apply(EnrichmentRequest request)
            throws EnrichmentException {

        // Only trip creation is enriched; the else branch logs a warning and throws, so the caller
        // never receives null from this class.
        if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_TRIP) {
            UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();

            UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
            // Each call generates a new command key, so two calls never share a key.
            universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());

            UniversalAdd universalAdd = new UniversalAdd();

            BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
            billingPointOfSaleInfo.setOriginApplication("UAPI");

            // Version and target branch are copied from the incoming record and credential, so the
            // modify request is tied to the record being enriched.
            universalRecordModifyReq.setVersion(request.getUniversalRecord().getVersion());
            universalRecordModifyReq.setTargetBranch(request.getParsedCredential().getTargetBranch());
            universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

            RecordIdentifier recordIdentifier = new RecordIdentifier();
            recordIdentifier.setUniversalLocatorCode(request.getUniversalRecord().getLocatorCode());
            // Provider code and locator come from the first provider reservation only, so the
            // record must carry at least one; get(0) on an empty list throws
            // IndexOutOfBoundsException.
            recordIdentifier.setProviderCode(request.getUniversalRecord().getProviderReservationInfo().get(0).getProviderCode());
            recordIdentifier.setProviderLocatorCode(request.getUniversalRecord().getProviderReservationInfo().get(0).getLocatorCode());
            universalRecordModifyReq.setRecordIdentifier(recordIdentifier);


            logger.log(Level.FINER, "Adding DI entries to message");

            /* Format: /C<customer code>/R<office number>/O<order number> */
            AccountingRemark accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            // For example, customer code 4411, office 07 and order ORD5 give "/C4411/R07/OORD5";
            // with no order number the text ends in "/O".
            accountingRemark.setRemarkData("/C" + this.getCustomerCode() + "/R" + this.getOfficeNumber() + "/O" + getOrderNumber(request));
            universalAdd.getAccountingRemark().add(accountingRemark);

            AccountingRemark accountingRemarkAC = new AccountingRemark();
            accountingRemarkAC.setCategory("FT");
            accountingRemarkAC.setTypeInGds("Other");
            accountingRemarkAC.setRemarkData("AC-" + this.getCustomerCode());
            // Not added to the request.


            universalModifyCmd.setUniversalAdd(universalAdd);

            universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);

            return universalRecordModifyReq;
        }
        else {
            // The same message is logged and thrown, so the log entry matches what the caller
            // catches.
            logger.log(Level.WARNING, "No enrichment is present for Enrichment Type: " + request.getRequestType());
            throw new EnrichmentException("No enrichment is present for Enrichment Type: " + request.getRequestType());
        }

    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getOfficeNumber() {
        return officeNumber;
    }

    /**
     * Returns the empty string instead of null when the trip, its order or the order number is
     * missing, so the remark never contains "null" for the order part.
     */
    private String getOrderNumber(EnrichmentRequest request) {
        if (request.getTripCreated() != null
                && request.getTripCreated().getOrder() != null
                && request.getTripCreated().getOrder().getOrderNumber() != null) {
            return request.getTripCreated().getOrder().getOrderNumber();
        } else {
            return "";
        }
    }

    public void setOfficeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }


}
