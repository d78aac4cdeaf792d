package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;

import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * SOAP handler that logs each message in its configured direction, with card details removed,
 * under a shared messages logger.
 */
public class NorriToLogSoapMessage extends DirectionalHandler<SOAPMessageContext>
        implements SOAPHandler<SOAPMessageContext>
{
    /**
     * Constructor of the NorriToLogSoapMessage.
     *
     * @param direction
     *            of the messages.
     */
    public NorriToLogSoapMessage(final Direction direction)
    {
        super(direction);
    }

    /**
     * Constructor of the NorriToLogSoapMessage
     *
     * @param direction
     * @param label
     */
    public NorriToLogSoapMessage(final Direction direction, final String label)
    {
        // The label goes into the log line prefix so that different ports can be told apart.
        super(direction);
        this.label = label;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.ws.handler.soap.SOAPHandler#getHeaders()
     */
    @Override
    public Set<QName> getHeaders()
    {
        // Returns null, meaning this handler claims no header blocks for mustUnderstand
        // processing.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.ws.handler.Handler#handleMessage(javax.xml.ws.handler.MessageContext)
     */
    @Override
    public boolean handleMessage(final SOAPMessageContext ctx)
    {
        try
        {
            if (directionIsRelevant(ctx))
            {
                // Starts with about 100 KB of space to limit buffer regrowth on large messages;
                // the stream still grows beyond that if needed.
                final ByteArrayOutputStream bos = new ByteArrayOutputStream(100000);
                ctx.getMessage().writeTo(bos);
                // Uses the platform default charset for decoding and removes possible card details
                // before anything is logged.
                final String msgText = LogMessage.stripPossibleCardDetails(new String(bos.toByteArray()));
                // The outbound flag tells requests (OUT) from responses (IN); unboxing throws if
                // the property is missing.
                LOGGER.info(((Boolean) ctx.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY)
                        ? ("OUT " + label + " -> ") :
                        "IN " + label + " <-- ") + msgText + "\n");
            }
            // Always returns true so that message processing continues whether or not anything was
            // logged.
            return true;
        }
        catch (final Exception e)
        {
            // The exception text says "SOAP header", but a failure here comes from writing or
            // logging the message; the error is rethrown unchecked.
            throw new RuntimeException("Failed to add SOAP header: " + e, e);
        }
    }

    /**
     * Fault handler that writes a log and returns true, allowing the fault handler chain to continue.
     *
     * @param context
     * @return
     */
    @Override
    public boolean handleFault(final SOAPMessageContext context)
    {
        return handleMessage(context); // just log and give the fault handler chain a chance to process
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.ws.handler.Handler#close(javax.xml.ws.handler.MessageContext)
     */
    @Override
    public void close(final MessageContext ctx)
    {
    }

    /**
     * Defaults to empty, so handlers built with the one-argument constructor log without a label.
     */
    private String label = "";
    /**
     * Logs under a fixed messages category so that SOAP traffic can be sent to its own log
     * separately from the class loggers.
     */
    private static final Logger LOGGER = Logger.getLogger("com.dortanex.integration.supplier.messages");

}
