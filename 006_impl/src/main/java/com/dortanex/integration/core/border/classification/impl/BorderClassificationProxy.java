/*
 * Forwards border-crossing classification requests to a SOAP delegate that can be swapped at
 * runtime. The delegate is either built from a WSDL address or injected directly, and it is held
 * in an atomic reference so that callers on other threads see the latest one. The activate,
 * modified and deactivate methods drive a configuration utility through its lifecycle. Activate
 * must run first, because the other two use the utility it creates.
 */
package com.dortanex.integration.core.border.classification.impl;

import com.dortanex.border.classification.CrossBorderRequest;
import com.dortanex.border.classification.CrossBorderResponse;
import com.dortanex.border.classification.service.soap.BorderClassification;
import com.dortanex.border.classification.service.soap.BorderClassificationService;
import com.dortanex.border.classification.service.soap.InsufficientInformation;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class BorderClassificationProxy implements BorderClassification {

    public void activate(Map<String, Object> configuration) {
        // "PT10S" is an ISO-8601 duration of ten seconds, given as the retry interval when
        // configuration fails.
        configUtil = ConfigurationUtility.configure(this)
                .usingValues(configuration)
                .runningTasksFrom(this)
                .retryOnFailureEvery("PT10S")
                .start();
    }

    public void modified(Map<String, Object> configuration) {
        configUtil.update(configuration);
    }

    public void deactivate() {
        configUtil.stop();
    }

    /** Attempt to configure the endpoint based on configuration */
    public void setupBorderClassificationEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up to Border Classification service: " + url);
        // If the URL is malformed or the service cannot be built, the exception is thrown here,
        // before the delegate is replaced, so the previous delegate stays in use.
        BorderClassificationService borderClassificationService = new BorderClassificationService(new URL(url), new QName("http://dortanex.com/border/classification/service/soap", "BorderClassificationService"));
        setBorderClassification(borderClassificationService.getBorderClassificationSOAP());
    }

    /** Configure this endpoint explicitly */
    public void setBorderClassification(BorderClassification borderClassification) {
        logger.fine("Delegating to border classification service: " + borderClassification);
        delegateReference.set(borderClassification);
    }

    /** Get access to the currently configured delegate */
    public BorderClassification getBorderClassification() {
        return delegateReference.get();
    }

    /** Issue the request to Border Classification service */
    @Override
    public CrossBorderResponse crossBorder(CrossBorderRequest crossBorderRequest) throws InsufficientInformation {
        // The reference is read once, so the null check and the call use the same delegate even if
        // another thread swaps it in between.
        BorderClassification borderClassification = getBorderClassification();
        if (borderClassification != null) {
            return borderClassification.crossBorder(crossBorderRequest);
        } else {
            // When no delegate has been set yet, callers get an unchecked exception rather than
            // InsufficientInformation.
            throw new RuntimeException("No Border Classification endpoint currently available");
        }
    }

    private ConfigurationUtility configUtil;

    /**
     * Starts empty, so crossBorder fails until an endpoint is set.
     */
    private AtomicReference<BorderClassification> delegateReference = new AtomicReference<>();

    private static final Logger logger = Logger.getLogger(BorderClassificationProxy.class.getName());
}
