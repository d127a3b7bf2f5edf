// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util.json;

import com.fasterxml.jackson.databind.JsonDeserializer;

/**
 * A Jackson deserializer and the type it reads.
 */
public class JsonDeserializerHolder<T> {
	final Class<T> type;
	final JsonDeserializer<? extends T> deserializer;

	public JsonDeserializerHolder(Class<T> type, JsonDeserializer<? extends T> deserializer) {
		this.type = type;
		this.deserializer = deserializer;
	}
}
