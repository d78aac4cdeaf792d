package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.integration.core.sync.broker.engine.DeliveryObserver;
import com.dortanex.integration.core.sync.broker.engine.Destinations;
import com.dortanex.integration.core.sync.broker.engine.QueueRef;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.itinerary.sync.service.soap.Failure;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Drains one queue (one trip and destination) in key order, one task at a time, then either
 * releases the queue handle or reschedules itself.
 */
public class QueueWorker implements Callable {
	
    public QueueWorker(QueueRef queueRef, 
    		Destinations destinations,
    		DeliveryObserver observersProxy, 
    		SortedMap<TaskKey, TaskData> deliveryTasks,
    		Map<QueueRef, Object> queueProcessorHandles, 
    		ExecutorService executorService,
    		ScheduledExecutorService scheduledExecutorService, 
    		IdentifierMapping identifierMapping,
    		Long retryDelay, Integer retryAttepts) {
    	
        this.queueRef = queueRef;
        this.destinations = destinations;
        this.observersProxy = observersProxy;
        this.deliveryTasks = deliveryTasks;
        this.queueProcessorHandles = queueProcessorHandles;
        this.executorService = executorService;
        this.scheduling = scheduledExecutorService;
        this.identifierMapping = identifierMapping;
        this.temporaryFailureRetryDelayMs = retryDelay;
        this.retryAttempts = retryAttepts;
        itineraryRequestFactory = new ItineraryRequestFactory(identifierMapping);
        
        try {
            // A missing String renderer is fatal at construction.
            this.stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Processes the delivery queue concurrently with other queues, but sequentially within its own queue.
     *
     * @return null
     * @throws Exception
     */
    public Object call() throws Exception {
    	
        logger.finer("Draining " + queueRef);
             
        // Get the list of items to deliver in the queue.
        SortedMap<TaskKey, TaskData> queue = deliveryTasks.subMap(new TaskKey(queueRef, Long.MIN_VALUE), new TaskKey(queueRef, Long.MAX_VALUE));
        
        // Starts with the configured delay; a failure may replace it with the destination's
        // suggested retry time.
        long suggestedRetryDurationInMilliSeconds = temporaryFailureRetryDelayMs;

        Iterator<Map.Entry<TaskKey, TaskData>> iterator = queue.entrySet().iterator();
        
        while (iterator.hasNext()) {

            Map.Entry<TaskKey, TaskData> queueItem = iterator.next();

            // On shutdown the loop stops, and the queue handle is released below rather than
            // rescheduled.
            if (executorService.isShutdown()) break;
            
            // Check if this task has reached its max delivery attempts.
            if (queueItem.getValue().getExecutionTimes().size() >= retryAttempts)
            {
            	// Stop trying to delivery the rest of the messages in this queue.
            	queue.clear(); 
            	// Clearing drops every remaining task for this trip and destination, not just the
            	// exhausted one, to keep later events from overtaking it.
            	break;   
            }
            
            TaskKey key = queueItem.getKey();
            TaskData value = queueItem.getValue();
            
            // Update the task data delivery queue item to reflect another attempt at delivery.
            value.addExecutionTime(new Date());
            // Putting the entry back records the attempt in the shared map, which matters if that
            // map persists its contents.
            deliveryTasks.put(key, value);
            
            // The realm passed to the request factory is the destination URI itself.
            String destinationUri = queueItem.getValue().getDeliveryRequest().getDeliveryQueue().getDestinationUri();
    		TravelArrangementEvent travelArrangementEvent = queueItem.getValue().getDeliveryRequest().getTravelArrangementEvent();
    		
    		Serializable request = null;
    		
            try {
            
        		// Translate common model events into itinerary requests
            	request = itineraryRequestFactory.createRequest(travelArrangementEvent, destinationUri);   // Exception thrown for unknown event types.
            	
            	ItineraryDestination destination = destinations.getDestinationByUri(destinationUri);
            	
                // Observers are told of the start only once the request is built; building
                // failures reach deliveryFailed with a null request.
                observersProxy.deliveryStart(queueRef.getDestinationUri(), request);
                
		        Serializable response = deliverTo(destination, request);
		        
		        observersProxy.deliverySuccess(queueRef.getDestinationUri(), request, response);

                    // Message delivered successfully so remove it from queue.
		        deliveryTasks.remove(queueItem.getKey());
            }
            catch(Exception e) {
                FailureType failureType = ItineraryFailureTypeFactory.classifyFailure(e);
                
                suggestedRetryDurationInMilliSeconds = getSuggestedRetryDurationInMilliSeconds(e);
                
                observersProxy.deliveryFailed(destinationUri, request, e, failureType);

                logger.warning(failureType.toString() + " failure delivering to " + queueRef.getDestinationUri() + ": " + e);

                if (FailureType.PERMANENT.equals(failureType)) {
                	 // Stop trying to delivery the rest of the messages in this queue.
                    queue.clear();
                }
                // Any failure stops this pass so later events for the same trip are never sent
                // ahead of the one that failed.
                break; // ***** Break out of processing loop. *****
            }
        }

        // An empty queue or a shut-down executor ends this queue's processing; otherwise a retry
        // is scheduled and its handle replaces this one.
        if (queue.size() == 0 || executorService.isShutdown()) {
            queueProcessorHandles.remove(queueRef);
            // A task stored after the check above found the queue still claimed, so it is drained
            // now, unless a delivery has claimed the queue since.
            if (queue.size() > 0 && !executorService.isShutdown() && queueProcessorHandles.putIfAbsent(queueRef, queueRef) == null) {
                retryDrainingInFuture(queueRef, 0);
            }
        } 
        else {
            retryDrainingInFuture(queueRef, suggestedRetryDurationInMilliSeconds);
            // ***** Reentrancy point *****
        }

        return null;
    }

    
    /**
     * Reschedules the queue processing task in the scheduling thread pool.
     * The task will be executed after the given delay.
     *
     * @param queueRef queue identifier
     * @param retryDelay delay in milliseconds before the queue is drained again
     */
    private void retryDrainingInFuture(QueueRef queueRef, long retryDelay) {
        Future<?> scheduleHandle = scheduling.schedule(
                new ScheduledWorker(queueRef,
									destinations, 
									observersProxy, 
									deliveryTasks,
									queueProcessorHandles,
									executorService,
									scheduling,
									identifierMapping,
									temporaryFailureRetryDelayMs,
									retryAttempts), 
								retryDelay, 
								TimeUnit.MILLISECONDS);
        
        // The stored handle marks this queue as being processed or awaiting retry; a retry that has
        // already run and released the queue leaves it released.
        queueProcessorHandles.replace(queueRef, scheduleHandle);
    }
    

    /**
     * The fault's whole suggested retry-after duration, in milliseconds: PT1M gives 60000 ms.
     * Anything else uses the configured delay.
     */
    private long getSuggestedRetryDurationInMilliSeconds(Exception e) {
        if (e instanceof Failure) {
        	Failure failure = (Failure)e;
        	
        	if (failure.getFaultInfo() != null && failure.getFaultInfo().getSuggestedRetryAfter()!=null )
        		return failure.getFaultInfo().getSuggestedRetryAfter().getTimeInMillis(new Date(0));
        }
        return temporaryFailureRetryDelayMs;
    }

    /**
     * An unknown destination throws NullPointerException, a RuntimeException, so the classifier
     * treats it as temporary and the queue is retried.
     */
    private Serializable deliverTo(ItineraryDestination destination, Serializable payload) throws Exception {
    	
    	if (destination == null)
    		throw new NullPointerException("Destination is not available");
    	
        // Rendering XML is costly, so it runs only when FINE logging is on.
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("Delivering to " + destination + ":\n" + asXml(payload));
        }
        
        if (payload instanceof CreateItineraryRequest) {
     		return destination.createItinerary((CreateItineraryRequest)payload);
        }
        else if (payload instanceof CreateBookingRequest) {
            return destination.createBooking((CreateBookingRequest)payload);
        }
        else if (payload instanceof UpdateBookingRequest) {
            return destination.updateBooking((UpdateBookingRequest)payload);
        }
        else if (payload instanceof RemoveBookingRequest) {
            return destination.removeBooking((RemoveBookingRequest)payload);
        }
        else if (payload instanceof TripFinalisedRequest) {
            return destination.tripFinalised((TripFinalisedRequest)payload);
        }
        else if (payload instanceof TripRemovedRequest) {
            return destination.tripRemoved((TripRemovedRequest)payload);
        }
        else {
            // An unsupported payload is also a RuntimeException and so is classified as temporary.
            throw new RuntimeException("Unsupported event type: " + payload.getClass().getName());
        }
    }

    /**
     * Debug rendering only: a marshalling failure returns a message instead of throwing so logging
     * cannot break delivery.
     */
    static String asXml(Object payload) {
        StringWriter s = new StringWriter();
        try {
            JAXBElement<Object> jax = new JAXBElement<Object>(new QName("message"), (Class<Object>)payload.getClass(), payload);
            TransITJAXBContext.getContext().createMarshaller().marshal(jax, s);
            return s.toString();
        }
        catch(Exception e) {
            return "(can't render as TransIT XML: " + e + ")";
        }
    }
    
    public void setRetryAttempts(int retryCount) {
    	retryAttempts = retryCount;
    }
    
    static final Logger logger = Logger.getLogger(QueueWorker.class.getName());
    Destinations destinations;
    DeliveryObserver observersProxy;
    SortedMap<TaskKey, TaskData> deliveryTasks;
    Map<QueueRef,Object> queueProcessorHandles;
    QueueRef queueRef;
    ExecutorService executorService;
    IdentifierMapping identifierMapping;
    ScheduledExecutorService scheduling;
    long temporaryFailureRetryDelayMs;
    int retryAttempts;
	ItineraryRequestFactory itineraryRequestFactory;
    
    ObjectRenderer<String> stringRenderer;
}
