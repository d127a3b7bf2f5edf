// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util.json;

import com.fasterxml.jackson.databind.JsonSerializer;

/**
 * A Jackson serializer and the type it writes.
 */
public class JsonSerializerHolder<T> {
	final Class<T> type;
	final JsonSerializer<T> serializer;

	public JsonSerializerHolder(Class<T> type, JsonSerializer<T> serializer) {
		this.type = type;
		this.serializer = serializer;
	}
}
