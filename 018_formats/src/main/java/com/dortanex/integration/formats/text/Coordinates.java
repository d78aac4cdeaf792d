/*
 * Position given as a line and a column, with only getters and a public clone.
 */
package com.dortanex.integration.formats.text;

public interface Coordinates extends Cloneable {
	
	public long getLine();
	public long getColumn();
	
	public Object clone();

}
