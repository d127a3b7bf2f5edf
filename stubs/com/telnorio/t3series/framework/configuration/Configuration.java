// Stand-in for the maker's t3series library, which no registry serves: a configuration read from nested maps.
package com.telnorio.t3series.framework.configuration;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A configuration node: a map of child names to child nodes (a map, a value, or a list of them), or a value.
 */
public class Configuration {
	private final Object node;

	public Configuration(Object node) {
		this.node = node;
	}

	/**
	 * Returns the first child of the given name; its node is null when there is none.
	 */
	public Configuration getChild(String name) {
		List<Object> children = ConfigurationMapUtil.children(node, name);
		return new Configuration(children.isEmpty() ? null : children.get(0));
	}

	/**
	 * Returns the value of this node, or the default value when this node is missing or has children.
	 */
	public String getValue(String defaultValue) {
		return node == null || node instanceof Map ? defaultValue : node.toString();
	}

	public static class ConfigurationMapUtil {

		/**
		 * Returns the children of the given name of a map node, an empty list when there is none.
		 */
		@SuppressWarnings("unchecked")
		public static List<Object> children(Object node, String name) {
			Object child = node instanceof Map ? ((Map<String, Object>) node).get(name) : null;
			if (child == null) return Collections.emptyList();
			return child instanceof List ? (List<Object>) child : Collections.singletonList(child);
		}

		/**
		 * Returns the value of the first of the given attribute names that the node holds, or null.
		 */
		public static String attribute(Object node, String[] names) {
			for (String name : names) {
				String value = firstChildValue(node, name);
				if (value != null) return value;
			}
			return null;
		}

		/**
		 * Returns the value of the first child of the given name, or null.
		 */
		public static String firstChildValue(Object node, String name) {
			return new Configuration(node).getChild(name).getValue(null);
		}
	}
}
