/*
 * Picks and runs one enrichment action per agency and corporate. It turns the request's agency and
 * corporate into a class name in the action package, loads that class by reflection and calls its
 * apply method. A missing class is logged at FINER and makes enrich return null. Any other failure
 * to create the action is thrown as an unchecked RuntimeException.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher;

import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageEnricher {
    public UniversalRecordModifyReq enrich(EnrichmentRequest request) throws EnrichmentException {
        EnrichmentAction action = loadEnricher(createActionClassName(request));

        if (action != null) {
            return action.apply(request);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    EnrichmentAction loadEnricher(String className) throws EnrichmentException {
        try {
            Class<EnrichmentAction> c = (Class<EnrichmentAction>) Class.forName(className);
            // The class needs a public no-argument constructor, and each enrich call builds a new
            // instance.
            return c.newInstance();
        }
        catch (ClassNotFoundException e) {
            logger.log(Level.FINER, "No such enricher (ignoring): " + className);
            return null;
        }
        catch (Exception e) {
            throw new RuntimeException("Failed to instantiate message enricher: " + className, e);
        }
    }

    String createActionClassName(EnrichmentRequest request) throws EnrichmentException {
        String corporate = getCorporate(request);
        String agency = getAgency(request);
        if ( corporate != null && agency != null ){
            String className = "com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action." +agency+"_"+corporate;
            return className;
        }else{
            throw new EnrichmentException("There is no Enricher for this agency"+request.getAgency() +" and company "+request.getCorporate());
        }
    }

    String getAgency (EnrichmentRequest request){
        // Every action class name starts with "_" (a Java identifier cannot start with a digit, and
        // those of letter-led PCCs follow suit), so "3D2H" becomes "_3D2H" and "G26" "_G26".
        return "_" + request.getAgency();
    }

    String getCorporate(EnrichmentRequest request) {
        String clientID = request.getCorporate();
        clientID = clientID.replaceFirst("\\A\\w+:[/]*", "");
        clientID = clientID.replaceFirst("\\W+\\z", "");
        clientID = clientID.replaceAll("\\W", "_");

        // A result that starts with a digit gets one more "_". For example, "9z.org" becomes
        // "_9z_org", and the class name becomes "_5KR__9z_org" with two underscores.
        if (clientID.matches("\\A[0-9]+.*")) {
            clientID = "_" + clientID;
        }

        return clientID;
    }


    private static Logger logger = Logger.getLogger(MessageEnricher.class.getName());
}
