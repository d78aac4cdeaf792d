/*
 * Creates one BasicEventContextProducer per factory instance the first time it is asked for, then
 * returns that same producer on every later call, so all users of this factory share it.
 */
package com.dortanex.integration.supplier.utilities.settlement.impl;

import com.dortanex.integration.supplier.utilities.settlement.EventContextProducer;
import com.dortanex.integration.supplier.utilities.settlement.EventContextProducerFactory;

/**
 * Factory producing {@link BasicEventContextProducer} instances
 * 
 */
public class BasicEventContextProducerFactory extends EventContextProducerFactory {

    private BasicEventContextProducer singleton;
    
    @Override
    public EventContextProducer getEventContextProducer() {
        if (singleton == null) {
            singleton = new BasicEventContextProducer();
        }
        return singleton;
    }

}
