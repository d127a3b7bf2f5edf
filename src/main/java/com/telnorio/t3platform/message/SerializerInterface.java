/*
 * Declares the contract for converting between a string-keyed map and bytes, used by
 * SerializationOperator, plus method-name constants: GZIPPED_JSON is the default method and JSON
 * the simple one.
 */
package com.telnorio.t3platform.message;

import com.telnorio.t3series.util.json.SerializationException;

import java.util.Map;

public interface SerializerInterface
{
	public static final String JSON = "JSON";
	public static final String GZIPPED_JSON = "GZIPPED_JSON";
	public static final String DEFAULT_SERIALIZE_METHOD = GZIPPED_JSON;
	public static final String SIMPLE_SERIALIZE_METHOD = JSON;
	
	public byte [] serialize( final Map< String, Object > data )
			throws SerializationException;
	public Map< String, Object > deserialize( byte [] data )
			throws SerializationException;
}
