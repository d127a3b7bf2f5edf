// Stand-in for the maker's t3series library, which no registry serves: JSON on a Jackson ObjectMapper.
package com.telnorio.t3series.util.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.List;

/**
 * Writes and reads JSON with the serializers and deserializers that a subclass registers.
 */
public abstract class JsonOperator {
	private ObjectMapper objectMapper;

	public abstract List<JsonSerializerHolder<?>> getJsonSerializers();

	public abstract List<JsonDeserializerHolder<?>> getJsonDeserializers();

	private ObjectMapper getObjectMapper() {
		if (objectMapper == null) {
			SimpleModule module = new SimpleModule();
			for (JsonSerializerHolder<?> holder : getJsonSerializers()) addSerializer(module, holder);
			for (JsonDeserializerHolder<?> holder : getJsonDeserializers()) addDeserializer(module, holder);
			objectMapper = new ObjectMapper().registerModule(module);
		}
		return objectMapper;
	}

	private static <T> void addSerializer(SimpleModule module, JsonSerializerHolder<T> holder) {
		module.addSerializer(holder.type, holder.serializer);
	}

	private static <T> void addDeserializer(SimpleModule module, JsonDeserializerHolder<T> holder) {
		module.addDeserializer(holder.type, holder.deserializer);
	}

	public String serialize(Object value) throws SerializationException {
		try {
			return getObjectMapper().writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new SerializationException(e);
		}
	}

	public Object deserialize(String json) throws SerializationException {
		try {
			return getObjectMapper().readValue(json, Object.class);
		} catch (JsonProcessingException e) {
			throw new SerializationException(e);
		}
	}
}
