/*
 * Builds a Universal Record modify request of fixed-format accounting remarks for a newly created
 * trip, keyed to an account number. The A* remark takes its four slash-separated fields either
 * from tags on the trip's order or from the hyphen-separated cost centre name. The useCostCentre
 * flag picks between these sources. An O* remark is added only on the order path. Request types
 * other than CREATE_TRIP yield null.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public class TWFEnricher implements EnrichmentAction {

    private static final Logger logger = Logger.getLogger(TWFEnricher.class.getName());

    public static final String TAG_PREDICATE_CONSULTANT_CODE = "ProTAS_Consultant_Code";

    public static final String TAG_PREDICATE_RESPONSIBILITY = "Responsibility";
    public static final String TAG_PREDICATE_OBJECTIVE = "Objective";
    public static final String TAG_PREDICATE_CLIENT_REF4 = "Reference4";
    public static final String TAG_PREDICATE_CLIENT_REF5 = "Reference5";

    private String accountNumber;

    /**
     * When true, the order and its tags are ignored and the A* fields always come from the cost
     * centre; the one-argument constructor leaves this false.
     */
    private boolean useCostCentre;

    public TWFEnricher(String accountNumber) {
        this.setAccountNumber(accountNumber);
    }

    public TWFEnricher(String accountNumber, boolean useCostCentre) {
        this.accountNumber = accountNumber;
        this.useCostCentre = useCostCentre;
    }

    @Override
    public UniversalRecordModifyReq apply(EnrichmentRequest request)
            throws EnrichmentException {

        if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_TRIP) {
            UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();

            UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
            universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());

            UniversalAdd universalAdd = new UniversalAdd();

            /* AC Remark */
            universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark("AC*" + this.getAccountNumber()));

            /* A* Remark */
            StringBuilder remarkDataAStar = new StringBuilder("A*" + this.getAccountNumber());

            // With useCostCentre false, a trip with no order also falls through to the cost centre
            // branch, so the order path runs only when an order is present and the flag is off.
            Order order = useCostCentre ? null : getOrder(request);
            if (order != null) {

                List<EmbeddedAtomicStatement> tags = order.getMeta();
                // A slash is appended before every field whether or not a tag matched, so field
                // positions stay fixed: tags Responsibility=R1 and Reference5=X give
                // "A*acct/R1///X", and no matching tags give "A*acct////".
                remarkDataAStar.append("/");
                EmbeddedAtomicStatement matchingStatement = getMatchingStatement(tags, TAG_PREDICATE_RESPONSIBILITY);
                if (matchingStatement != null) {
                    remarkDataAStar.append(matchingStatement.getValue());
                }
                remarkDataAStar.append("/");
                matchingStatement = getMatchingStatement(tags, TAG_PREDICATE_OBJECTIVE);
                if (matchingStatement != null) {
                    remarkDataAStar.append(matchingStatement.getValue());
                }
                remarkDataAStar.append("/");
                matchingStatement = getMatchingStatement(tags, TAG_PREDICATE_CLIENT_REF4);
                if (matchingStatement != null) {
                    remarkDataAStar.append(matchingStatement.getValue());
                }
                remarkDataAStar.append("/");
                matchingStatement = getMatchingStatement(tags, TAG_PREDICATE_CLIENT_REF5);
                if (matchingStatement != null) {
                    remarkDataAStar.append(matchingStatement.getValue());
                }

                /* O* Remark */
                universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark("O*" + order.getOrderNumber()));

            } else {
                /* Cost centre name segments are separated by '-' and written with '/' */
                if (request.getTripCreated() != null
                        && request.getTripCreated().getCostCentre() != null
                        && request.getTripCreated().getCostCentre().getName() != null
                        && request.getTripCreated().getCostCentre().getName().contains("-")) {
                    // Every hyphen becomes a slash, so a cost centre "ABC-12-Z" yields
                    // "A*acct/ABC/12/Z"; the number of fields is not checked against the four used
                    // on the order path.
                    String costCentre = request.getTripCreated().getCostCentre().getName().replaceAll("-", "/");
                    remarkDataAStar.append("/" + costCentre);
                } else {
                    // Without a hyphenated cost centre name, four empty slash fields keep the same
                    // shape as an order with no matching tags.
                    remarkDataAStar.append("////");
                }
            }

            // On the order path the O* remark has already been added, so the list order is AC*,
            // O*, A*, V*GEN, Y*MOR, C*RA2; otherwise O* is absent.
            universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark(remarkDataAStar.toString()));


            /* V*GEN */
            universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark("V*GEN"));

            /* Y*MOR */
            universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark("Y*MOR"));

            /* C*RA2 */
            universalAdd.getAccountingRemark().add(createCategoryFtAccountingRemark("C*RA2"));


            universalModifyCmd.setUniversalAdd(universalAdd);

            universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);

            return universalRecordModifyReq;
        }
        // Other request types return null rather than throwing, so callers must handle a null
        // result.
        return null;
    }

    /**
     * Matches when the tag predicate contains the given text, ignoring case, and returns the first
     * such tag, so "Reference4" also matches "ClientReference4" or "Reference40"; null tags or no
     * match give null.
     */
    private EmbeddedAtomicStatement getMatchingStatement(Collection<EmbeddedAtomicStatement> tags, String predicate) {
        if (tags != null) {
            for (EmbeddedAtomicStatement tag : tags) {
                if (tag.getPredicate().toLowerCase().contains(predicate.toLowerCase())) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Every remark this class adds uses category FT and GDS type Other; only the remark text
     * differs.
     */
    private AccountingRemark createCategoryFtAccountingRemark(String remark) {
        AccountingRemark accountingRemark = new AccountingRemark();
        accountingRemark.setCategory("FT");
        accountingRemark.setTypeInGds("Other");
        accountingRemark.setRemarkData(remark);

        return accountingRemark;
    }

    /**
     * Returns the trip's order, or null when the trip or its order is missing; apply treats null
     * as the signal to use the cost centre.
     */
    private Order getOrder(EnrichmentRequest request) {
        if (request.getTripCreated() != null
                && request.getTripCreated().getOrder() != null) {

            return request.getTripCreated().getOrder();
        } else {
            return null;
        }
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

}
