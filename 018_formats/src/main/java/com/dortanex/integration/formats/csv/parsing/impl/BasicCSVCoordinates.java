/*
 * Mutable line and column pair updated by the parser, with a detached copy and a readable form
 * used in messages.
 */
package com.dortanex.integration.formats.csv.parsing.impl;

import java.io.Serializable;

import com.dortanex.integration.formats.csv.CSVCoordinates;

/**
 * Line and column of the parser, both counted from 1; 0 before the first line or field.
 */
public class BasicCSVCoordinates implements CSVCoordinates, Serializable {

	public BasicCSVCoordinates() {}

	@Override
	public long getLine() {
		return line;
	}

	public void setLine(long line) {
		this.line = line;
	}

	@Override
	public long getColumn() {
		return column;
	}

	public void setColumn(long column) {
		this.column = column;
	}

	@Override
	public Object clone() {
		// Builds a fresh instance rather than calling super.clone, so the class needs no Cloneable
		// and later changes to this object do not reach the copy.
		BasicCSVCoordinates copy = new BasicCSVCoordinates();
		copy.setLine(line);
		copy.setColumn(column);
		return copy;
	}

	@Override
	public String toString() {
		return "line " + line + ", column " + column;
	}

	private long line;
	private long column;
}
