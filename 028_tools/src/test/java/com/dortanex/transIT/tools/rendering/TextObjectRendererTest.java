/*
 * Renders small bean classes with the String ObjectRenderer and compares the text for each
 * RenderingIntent. Trip's getters return a string, an int, null, an empty string, a nested Airport
 * and a list of Airports, so one object covers every kind of property. Node refers to itself twice
 * to test cycle detection.
 */
package com.dortanex.transIT.tools.rendering;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TextObjectRendererTest {

	public static class Airport {
		public String getIataCode() {
			return "JNB";
		}
	}

	public static class Trip {
		public String getCode() {
			return "BA56";
		}

		public int getStops() {
			return 1;
		}

		public String getNote() {
			return null;
		}

		public String getRemark() {
			return "";
		}

		public Airport getFrom() {
			return new Airport();
		}

		public List<Airport> getVia() {
			return Arrays.asList(new Airport(), new Airport());
		}
	}

	public static class Node {
		/**
		 * getSelf returns the node itself, and children will hold it too. Without cycle detection,
		 * a renderer that follows getters would never stop.
		 */
		private final List<Node> children = new ArrayList<Node>();

		public Node getSelf() {
			return this;
		}

		public List<Node> getChildren() {
			return children;
		}
	}

	private final ObjectRenderer<String> renderer;

	public TextObjectRendererTest() throws UnsupportedOutputFormatException {
		renderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
	}

	@Test
	public void summaryLeavesOutNestedObjectsCollectionsNullsAndEmptyValues() {
		// Summary keeps only code and stops. The null note, the empty remark, the nested from and
		// the list via are all dropped, and the remaining properties appear in name order.
		assertEquals("Trip{code=BA56, stops=1}", renderer.render(new Trip(), RenderingIntent.Summary));
	}

	@Test
	public void detailRendersNestedObjectsAndListElements() {
		// Detail keeps the empty remark but drops the null note. Properties are sorted by name and
		// nested objects are indented two spaces per level. List elements start with "- ", and
		// their properties are indented four spaces further than the dash.
		assertEquals("Trip\n"
				+ "  code: BA56\n"
				+ "  from: Airport\n"
				+ "    iataCode: JNB\n"
				+ "  remark: \n"
				+ "  stops: 1\n"
				+ "  via:\n"
				+ "    - Airport\n"
				+ "        iataCode: JNB\n"
				+ "    - Airport\n"
				+ "        iataCode: JNB", renderer.render(new Trip(), RenderingIntent.Detail));
	}

	@Test
	public void cycleTerminates() {
		Node parent = new Node();
		parent.getChildren().add(parent);
		// The root is rendered once, and each later reference to it prints as "Node (cycle)".
		assertEquals("Node\n"
				+ "  children:\n"
				+ "    - Node (cycle)\n"
				+ "  self: Node (cycle)", renderer.render(parent, RenderingIntent.Detail));
	}

	@Test(expected = UnsupportedOutputFormatException.class)
	public void nonStringOutputTypeIsRejected() throws UnsupportedOutputFormatException {
		// Only String output is supported, so a request for byte[] is rejected.
		ObjectRendererFactory.getInstance(byte[].class);
	}
}
