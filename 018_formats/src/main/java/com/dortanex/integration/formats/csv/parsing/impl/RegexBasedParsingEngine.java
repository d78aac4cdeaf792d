package com.dortanex.integration.formats.csv.parsing.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple CSV parser based around a regular expression.
 * 
 * The current implementation requires that if a quote is used to enclose a field, then the
 * end of the field must be followed immediately by a comma or a line break. For example,
 * x,"y"z
 * Would not map to [x,yz]; no field is matched and the parser returns null.
 * 
 * Any non-quoted field will run until the first comma or end of line. For example,
 * x,"y",z
 * Will map to [x,y,z]
 * 
 */
class RegexBasedParsingEngine {
  /**
   * Group 1 holds a quoted body with doubled quotes, group 2 an unquoted field, and group 3 the
   * separator: a comma or a newline. Leading newlines are eaten before a field.
   */
  public static final Pattern PATTERN = Pattern
      .compile("\\n*(?:(?:[ \\t]*\"((?:[^\"]|\"\")*)\"[ \\t]*)|([^\",\\n][^,\\n]*)?)(,|\\n)");

  private BufferedReader _reader;
  /**
   * Holds unread input, always ending in a newline added by addNewLine.
   */
  private StringBuffer _buffer = new StringBuffer();
  private boolean _eol = false;
  private boolean _toTrim = true;
  private boolean _skipEmptyLines = true;

  /**
   * Create a new parser for the supplied source data
   * 
   * @param reader
   *          the reader to pull data from
   */
  public RegexBasedParsingEngine(Reader reader) {
    // Avoids wrapping an already buffered reader a second time.
    if (reader instanceof BufferedReader)
      _reader = (BufferedReader) reader;
    else
      _reader = new BufferedReader(reader);
  }

  /**
   * Get the next field
   * 
   * @return the field, or <code>null</code> if no data is left
   * @throws IOException
   */
  public String getNext() throws IOException {

    // first check to see whether the buffer
    // is empty and we need to get the first
    // line
    if (_buffer.length() == 0) {
      // Null only when the buffer is empty and the reader is exhausted.
      if (!addNewLine()) {
        // no data left
        return null;
      }
    }

    // check if we have a field
    Matcher m = PATTERN.matcher(_buffer);
    // Matches only from the buffer start, so text the pattern cannot parse, such as x,"y"z, makes
    // it read to the end of input and return null.
    while (!m.lookingAt()) {
      // no match yet, e.g. a quoted field spanning
      // several lines, so read another line and retry
      if (!addNewLine())
        // no more data left
        return null;
      // Reset so the matcher sees the text just appended to the buffer.
      m.reset();
    }

    // We matched, so work out where we were
    // and whether we've hit an eol
    String g3 = m.group(3);
    // A field ending in a newline ends the line.
    _eol = !",".equals(g3);

    // the fields
    String g1 = m.group(1);
    String g2 = m.group(2);

    // get the match length to lob it off the buffer
    int matchLength = m.group().length();
    _buffer.delete(0, matchLength);

    // return the matching pattern; either quoted
    // matched or group 2 or empty string
    String field = null;
    // An empty unquoted field such as the middle of a,,b leaves both groups null and yields "".
    if (g1 == null) {
      if (g2 == null)
        field = "";
      else
        field = g2;
    } else {
      // un-double any double-quotes
      field = g1.replaceAll("\"\"", "\"");
    }

    // With trimming on, String.trim also strips spaces inside quotes, for example " a " becomes
    // "a".
    if (isTrim())
      return field.trim();
    else
      return field;
  }

  /**
   * Returns all the fields until the end of the line
   * 
   * @return fields until the end of line, if there are no fields left then an empty array.
   * @throws IOException
   */
  public String[] getUntilEOL() throws IOException {
    List fieldList = new ArrayList();
    while (true) {
      String field = getNext();

      if (field == null) {
        // no more data
        break;
      }

      if (isEol()) {
        // Only a line holding one empty field counts as empty and is skipped.
        if (isSkipEmptyLines() && fieldList.size() == 0 && "".equals(field)) {
          // skip the empty line and carry on with the next one
          continue;
        }
        fieldList.add(field);
        break;
      } else {
        fieldList.add(field);
      }
    }
    // Empty array when the input is already exhausted.
    return (String[]) fieldList.toArray(new String[fieldList.size()]);
  }

  /**
   * @return the unread text up to its line end once getNext has returned null on input that no
   *         field matches, such as x,"y"z; null when all input was read
   */
  public String getUnmatched() {
    return _buffer.length() == 0 ? null : _buffer.substring(0, _buffer.indexOf("\n"));
  }

  public boolean isEol() {
    return _eol;
  }

  public boolean isTrim() {
    return _toTrim;
  }

  /**
   * If called before getNext() or getUntilEOL() then whitespace and tabs will be trimmed off
   * both ends of all fields. This is useful if the field
   * for the parser has the form <code> "abc", "def"</code>
   * where otherwise the returned field would be "abc" and "␣def" (note the space).
   * 
   * @param toTrim
   *          if <code>true</code> then extra whitespace and tabs will be trimmed off.
   */
  public void setTrim(boolean toTrim) {
    _toTrim = toTrim;
  }

  /**
   * Identifies whether we're skipping over empty lines. If <code>true</code> then the following csv:
   * <code>
   * CRLF
   * CRLF
   * a,b,c
   * </code>
   * will be treated as a single 3-field line (<code>new String[] {"a", "b", "c"}</code>) rather than
   * as empty lines followed by a 3-field line.
   * 
   * @return <code>true</code> if empty lines are skipped, otherwise <code>false</code>
   * 
   * @see #setSkipEmptyLines(boolean)
   */
  public boolean isSkipEmptyLines() {
    return _skipEmptyLines;
  }

  /**
   * Set whether we skip over empty lines; if <code>true</code> (the default) then empty lines indicated by
   * multiple consecutive CRLFs are folded together see {@link #isSkipEmptyLines()}.
   * 
   * @param skipEmptyLines
   *          whether we skip over empty lines.
   * 
   * @see #isSkipEmptyLines()
   */
  public void setSkipEmptyLines(boolean skipEmptyLines) {
    _skipEmptyLines = skipEmptyLines;
  }

  protected boolean addNewLine() throws IOException {
    String line = _reader.readLine();
    if (line == null) {
      return false;
    } else {
      // readLine drops the line end, so a newline is put back for the pattern; CR characters
      // before it are kept as field text.
      _buffer.append(line).append('\n');
      return true;
    }
  }

}
