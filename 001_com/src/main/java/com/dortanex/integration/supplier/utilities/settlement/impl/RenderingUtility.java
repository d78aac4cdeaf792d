/*
 * Turns payment indicators, with their event-anchored time frames and constraints, into English
 * sentences. renderPaymentIndicator joins the mechanism name, the time frame and an optional
 * constraint, and passes work down to the time frame, time point, constraint and event sequence
 * renderers. Each public renderer returns "(none)" for null input. Durations are written by one
 * shared serializer, and their sign is tested against one shared calendar; both are static fields.
 */
package com.dortanex.integration.supplier.utilities.settlement.impl;

import com.dortanex.transIT.tools.rendering.URIRendererToName;
import com.dortanex.transIT.tools.rendering.plaintext.serializers.DurationSerializer;
import com.dortanex.transit._2008a.availability.PaymentIndicator;
import com.dortanex.transit._2010a.events_timeframes.AllOf;
import com.dortanex.transit._2010a.events_timeframes.AnyOf;
import com.dortanex.transit._2010a.events_timeframes.Constraint;
import com.dortanex.transit._2010a.events_timeframes.EventAnchoredTimeFrame;
import com.dortanex.transit._2010a.events_timeframes.EventAnchoredTimePoint;
import com.dortanex.transit._2010a.events_timeframes.EventSequence;

import java.util.Calendar;

import javax.xml.datatype.Duration;

@Deprecated
public class RenderingUtility {

	private final static String NONE = "(none)";
	
	/**
	 * A missing part falls back to fixed wording. For example, a mechanism and a frame with no
	 * relevance give "Pay by <name>, From <start> to <end>".
	 */
	public static String renderPaymentIndicator(PaymentIndicator pi) {
		if (pi!=null) {
			String s = "Pay by ";

			if (pi.getMechanism()!=null)
				s += URIRendererToName.renderToName(pi.getMechanism());
			else 
				s += "(unkown mechanism)";

			if (pi.getTimeframe() != null)
				s += ", "+renderTimeFrame(pi.getTimeframe());
			else
				s += ", (at any time whatsoever)";

			if (pi.getRelevance() != null) {
				s += ", provided that ";
				s += renderConstraint(pi.getRelevance());
			}

			return s;
		} else
			return NONE;
	}

	public static String renderTimeFrame(EventAnchoredTimeFrame timeframe) {
		if (timeframe!=null)
			return "From "+renderTimePoint(timeframe.getStart())+" to "+renderTimePoint(timeframe.getEnd());
		else
			return NONE;
	}

	public static String renderTimePoint(EventAnchoredTimePoint tp) {
		StringBuffer sb=new StringBuffer();
		if (tp!=null) {
			if (tp.getOffset()!=null) {
				durationSerializer.serialize(tp.getOffset(), sb);
				// The serializer has already written the offset; its sign only picks the word that
				// follows, so a zero or negative offset yields " before ".
				if (tp.getOffset().getTimeInMillis(durationSerialisationCalendar)>0)
					sb.append(" after ");
				else
					sb.append(" before ");
			}
			sb.append(renderEvent(tp.getValue()));
			return sb.toString();
		} else
			return NONE;
	}

	public static String renderEvent(String eventURI) {
		return URIRendererToName.renderToName(eventURI);
	}

	public static String renderConstraint(Constraint constraint) {
		if (constraint!=null) {
			String s = "";
			if (constraint instanceof AllOf) {
				AllOf allOf = (AllOf) constraint;
				int count = 0;
				for (EventSequence seq : allOf.getConstraint()) {
					// The separator goes before every sequence except the first, so sequences A, B
					// and C render as "A and B and C".
					if (count++>0) s+= " and ";
					s += renderEventSequence(seq);
				}
			} else
				if (constraint instanceof AnyOf) {
					AnyOf anyOf = (AnyOf) constraint;
					int count = 0;
					for (EventSequence seq : anyOf.getConstraint()) {
						if (count++>0) s+= " or ";
						s += renderEventSequence(seq);
					}
				} else 
					if (constraint instanceof EventSequence) {
						s += renderEventSequence((EventSequence) constraint);
					}

			// A constraint of any other subtype, or an AllOf or AnyOf with no sequences, leaves s
			// empty.
			return s;
		} else
			return NONE;

	}	

	public static String renderEventSequence(EventSequence evtSeq) {
		if (evtSeq!=null) {
			String s = renderTimePoint(evtSeq.getAnEvent());
			s+=" "+renderEventSequenceRelatorType(evtSeq)+" ";
			s+=renderTimePoint(evtSeq.getAnotherEvent());
			// The space is added even when the trailer is empty, so such results end in a space.
			s+=" "+renderEventSequenceRelatorOffsetTrailer(evtSeq);
			return s;
		} else
			return NONE;

	}

	/**
	 * The checks run in this order, so when several relators are set, the first non-null one names
	 * the sequence.
	 */
	private static String renderEventSequenceRelatorType(EventSequence evtSeq) {
		if (evtSeq.getOccursDuring()!=null) return "happens at the same time as";
		if (evtSeq.getPrecedes()!=null) return "precedes";
		if (evtSeq.getSucceeds()!=null) return "follows";
		return "[unkown sequence relator]";
	}

	private static String renderEventSequenceRelatorOffsetTrailer(EventSequence evtSeq) {
		Boolean isAtLeast = null;
		Duration offset = null;

		// Precedes is checked before succeeds, as in the relator text, and at-least before
		// at-most. isAtLeast is set whenever offset is, so the unboxing below never meets a null.
		if (evtSeq.getPrecedes()!=null) {
			if (evtSeq.getPrecedes().getByAtLeast()!=null) {
				isAtLeast = true;
				offset = evtSeq.getPrecedes().getByAtLeast();
			} else if (evtSeq.getPrecedes().getByAtMost()!=null) {
				isAtLeast = false;
				offset = evtSeq.getPrecedes().getByAtMost();
			}
		} else if (evtSeq.getSucceeds()!=null) {
			if (evtSeq.getSucceeds().getByAtLeast()!=null) {
				isAtLeast = true;
				offset = evtSeq.getSucceeds().getByAtLeast();
			} else if (evtSeq.getSucceeds().getByAtMost()!=null) {
				isAtLeast = false;
				offset = evtSeq.getSucceeds().getByAtMost();
			}
		}
		if (offset!=null) {
			StringBuffer sb = new StringBuffer();
			sb.append(isAtLeast?"by at least ":"by at most ");
			durationSerializer.serialize(offset, sb);
			return sb.toString();
		} else
			return "";
	}

	/**
	 * This is the start instant for Duration.getTimeInMillis. It is taken once at class load, so
	 * month and year parts are measured from that moment.
	 */
	private static Calendar durationSerialisationCalendar = Calendar.getInstance();
	private static DurationSerializer durationSerializer = new DurationSerializer();
	
	
	
}
