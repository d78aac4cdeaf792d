/*
 * Builds a Universal Record modify request that adds accounting remarks and an optional general
 * remark to a newly created trip. Five fixed remarks always come first, using the configured pcc
 * and customer code. Order remarks follow when the trip has an order, and a cost centre remark
 * follows when it has a cost centre name. Only the CREATE_TRIP request type is enriched; others
 * are logged and return null. The request's version, target branch and record identifier are left
 * unset.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.GeneralRemark;
import com.norrito.schema.common_v30_0.TypeElementStatus;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TourvestGalileoEnricher implements EnrichmentAction {

    private static final Logger logger = Logger.getLogger(TourvestGalileoEnricher  .class.getName());

    private String customerCode;

    private String pcc;

    /**
     * Both values are only read inside apply, where concatenation turns a null into the text
     * "null" in the BR and SA- remarks.
     */
    public TourvestGalileoEnricher (String customerCode, String pcc) {

        this.customerCode = customerCode;
        this.pcc = pcc;

    }

    @Override
    public UniversalRecordModifyReq apply(EnrichmentRequest request)
            throws EnrichmentException {

        // Remark order in the output follows the order of the add calls below, so moving a block
        // changes the order of remarks in the request.
        if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_TRIP) {
            UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();

            UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
            universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());

            UniversalAdd universalAdd = new UniversalAdd();

            // One AccountingRemark variable is reused, but each remark is a new object created
            // before its add, so earlier entries in the list are not changed.
            AccountingRemark accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            accountingRemark.setRemarkData("INV1");
            universalAdd.getAccountingRemark().add(accountingRemark);

            accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            accountingRemark.setRemarkData("BR" + pcc);
            universalAdd.getAccountingRemark().add(accountingRemark);

            accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            accountingRemark.setRemarkData("BAMOELESTH");
            universalAdd.getAccountingRemark().add(accountingRemark);

            accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            accountingRemark.setRemarkData("SA-" + customerCode);
            universalAdd.getAccountingRemark().add(accountingRemark);

            accountingRemark = new AccountingRemark();
            accountingRemark.setCategory("FT");
            accountingRemark.setTypeInGds("Other");
            accountingRemark.setRemarkData("SCHNOT");
            universalAdd.getAccountingRemark().add(accountingRemark);

            // With no trip or no order, both the CRM/ORDER- remark and the general remark are
            // skipped.
            com.dortanex.transit._2008a.corporate.Order order = getOrder(request);
            if (order != null) {

                accountingRemark = new AccountingRemark();
                accountingRemark.setCategory("FT");
                accountingRemark.setTypeInGds("Other");
                accountingRemark.setRemarkData("CRM/ORDER-"+ order.getOrderNumber());
                universalAdd.getAccountingRemark().add(accountingRemark);

                // The general remark has GDS type Basic and status A; for order 77 of company ACME
                // its text reads "Order number 77 (for company ACME)".
                GeneralRemark generalRemark = new GeneralRemark();
                generalRemark.setTypeInGds("Basic");
                generalRemark.setElStat(TypeElementStatus.A);
                String remarkData = "Order number " + order.getOrderNumber()
                        + " (for company " + order.getCompany() + ")";
                generalRemark.setRemarkData(remarkData);

                universalAdd.getGeneralRemark().add(generalRemark);

            }

            // The cost centre name is used whole, hyphens included: "FIN-01" gives
            // "CRM/COST-FIN-01"; a missing name skips this remark.
            String costCentre = getPaymentResponsibility(request);
            if (costCentre != null) {

                accountingRemark = new AccountingRemark();
                accountingRemark.setCategory("FT");
                accountingRemark.setTypeInGds("Other");
                accountingRemark.setRemarkData("CRM/COST-"+ costCentre);
                universalAdd.getAccountingRemark().add(accountingRemark);

            }


            universalModifyCmd.setUniversalAdd(universalAdd);

            universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);

            return universalRecordModifyReq;
        }
        else {
            // Unlike an exception, null gives the caller nothing to catch, so callers must check
            // the result.
            logger.log(Level.WARNING, "No enrichment is present for Enrichment Type: " + request.getRequestType());
            return null;
        }

    }

    /**
     * Returns the cost centre name, or null when the trip, cost centre or name is missing.
     */
    private String getPaymentResponsibility(EnrichmentRequest request) {
        if (request.getTripCreated() != null
                && request.getTripCreated().getCostCentre() != null
                && request.getTripCreated().getCostCentre().getName() != null) {
            return request.getTripCreated().getCostCentre().getName();
        }
        else {
            return null;
        }
    }

    /**
     * Returns the trip's order, or null when the trip or its order is missing, which tells apply
     * to skip both order remarks.
     */
    private com.dortanex.transit._2008a.corporate.Order getOrder(EnrichmentRequest request) {
        if (request.getTripCreated() != null
                && request.getTripCreated().getOrder() != null) {

            return request.getTripCreated().getOrder();
        } else {
            return null;
        }
    }

}
