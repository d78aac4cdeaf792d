package com.dortanex.xml.ws.confabulation;

/**
 * Which messages a handler acts on: those coming in, those going out, or both.
 */
public enum Direction {
	/**
	 * Both means a handler acts on inbound and outbound messages alike.
	 */
	Inbound, Outbound, Both
}
