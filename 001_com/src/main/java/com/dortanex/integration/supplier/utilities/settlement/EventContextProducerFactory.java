package com.dortanex.integration.supplier.utilities.settlement;

import com.dortanex.integration.supplier.utilities.settlement.impl.BasicEventContextProducerFactory;

/**
 * Produces default instances of {@link EventContextProducer} instances
 * 
 */
public abstract class EventContextProducerFactory {

    private static EventContextProducerFactory singleton;

    /**
     * Returns the default instance of an {@link EventContextProducerFactory}
     * @return
     */
    public static EventContextProducerFactory getInstance() {

        // The first call creates a BasicEventContextProducerFactory, and every later call returns
        // that same instance.
        if (singleton == null) {
            singleton = new BasicEventContextProducerFactory();
        }

        return singleton;

    }

    /**
     * Returns a (re-usable) instance of {@link EventContextProducer} capable
     * of constructing relevant {@link EventContext} objects
     * 
     */
    public abstract EventContextProducer getEventContextProducer();

}
