/*
 * Maps serialization method names to serializer factories and offers static serialize, deserialize
 * and name-selection helpers, none of which propagates SerializationException. The registry holds
 * a JsonSerializer and a GZippedJsonSerializer, each acting as a factory, and every serialize or
 * deserialize call creates a fresh serializer through create(). Unknown names, null results and
 * serializer failures are logged and become an empty byte array or an empty map.
 * obtainSerializationMethod picks a name from a property map and falls back to a given default.
 */
package com.telnorio.t3platform.message;

import com.telnorio.t3series.util.json.SerializationException;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class SerializationOperator
{
	private static final Logger logger;
		
	/**
	 * Written only in the static initializer; every other method only reads it, and names are
	 * matched exactly as given.
	 */
	private static Map< String, SerializerFactoryInterface > serializer;
	
	private static final String [] strings;
	static
	{
		strings = new String [15];
		strings[0b0000] = decode( toChars( "" ) );
		strings[0b0001] = decode( toChars( "" ) );
		strings[0b0010] = decode( toChars( "" ) );
		strings[0b0011] = decode( toChars( "" ) );
		strings[0b0100] = decode( toChars( "" ) );
		strings[0b0101] = decode( toChars( "" ) );
		strings[0b0110] = decode( toChars( "" ) );
		strings[0b0111] = decode( toChars( "" ) );
		strings[0b1000] = decode( toChars( "" ) );
		strings[0b1001] = decode( toChars( "" ) );
		strings[0b1010] = decode( toChars( "" ) );
		strings[0b1011] = decode( toChars( "" ) );
		strings[0b1100] = decode( toChars( "" ) );
		strings[0b1101] = decode( toChars( "" ) );
		strings[0b1110] = decode( toChars( "" ) );
	}
	
	/**
	 * Static blocks run in textual order, so the string table is filled before the logger and
	 * registry are set up.
	 */
	static
	{
		logger = Logger.getLogger( decode( toChars( "" ) ) );
		
		serializer = new HashMap < String, SerializerFactoryInterface >();
		
		serializer.put( decode( toChars( "" ) ), 
					new JsonSerializer() );
		serializer.put( decode( toChars( "" ) ), 
					new GZippedJsonSerializer() );
	}
	
	/**
	 * Exact, case-sensitive key lookup; a null name gives false, because the registry holds no
	 * null key.
	 */
	public static boolean hasSerializer( final String serializationMethod )
	{
		return serializer.containsKey( serializationMethod );
	}
	
	/**
	 * Returns an empty array, never null, when the name is unknown (logged as severe), when the
	 * serializer returns null, or when it throws SerializationException (logged as warning), so an
	 * empty result can also mean failure.
	 */
	public static byte[] serialize( final String serializationMethod,
			final Map< String, Object > data )
	{
		try
		{
			final SerializerInterface ser = getSerializer( serializationMethod );
			if ( ser == null )
			{
				SerializationOperator.logger.severe( new StringBuilder( strings[0b1101] ).
						append( serializationMethod ).
							append( strings[0b1110] ).toString() );
				return new byte [0];
			}

			final byte [] result = ser.serialize( data );

			if ( result == null )
				return new byte [0];

			return result;
		}
		catch ( final SerializationException e )
		{
			SerializationOperator.logger.warning( new StringBuilder( 
					strings[0b1100] ).append( e.getMessage() ).
						toString() );
			return new byte [0];
		}
	}
	
	/**
	 * Creates a new serializer on every call, so no serializer state carries over between
	 * operations; returns null for an unregistered name.
	 */
	private static SerializerInterface getSerializer(
			final String serializationMethod )
	{
		return 
			hasSerializer( serializationMethod )
				? serializer.get( serializationMethod ).create()
					: null;
	}
	
	/**
	 * Mirrors serialize(): an unknown name, a null result or a SerializationException each yields
	 * a new, modifiable empty HashMap, and on failure the full stack trace is also logged at
	 * warning level.
	 */
	public static Map< String, Object > deserialize( 
			final String serializationMethod,
				final byte [] data )
	{
		try
		{
			final SerializerInterface ser = getSerializer( serializationMethod );
			if ( ser == null )
			{
				SerializationOperator.logger.warning( new StringBuilder( strings[0b1011] ).
						append( serializationMethod ).toString() );
				return new HashMap < String, Object > ();
			}

			final Map < String, Object > result = ser.deserialize( data );

			if ( result == null )
				return new HashMap < String, Object > ();

			return result;
		}
		catch ( final SerializationException e )
		{
			SerializationOperator.logger.warning( new StringBuilder( 
					strings[0b1010] ).append( e.getMessage() ).
						toString() );
			SerializationOperator.logger.warning( ExceptionUtils.getStackTrace( e ) );
			return new HashMap < String, Object > ();
		}
	}
	
	/**
	 * Returns the value of the first name in serializationProps that has a non-null entry in
	 * serializationInfo, else defaultSerialization; for example, props ("a", "b") with info
	 * {b=GZIPPED_JSON} skip "a" and return GZIPPED_JSON, and the name is returned as found,
	 * whether or not hasSerializer() knows it.
	 */
	public static String obtainSerializationMethod( 
			final Map< String, String > serializationInfo,
				final String defaultSerialization,
					final String ... serializationProps )
	{
		// A null info map skips the search and returns the default, logged only at fine level.
		if ( serializationInfo == null )
		{
			SerializationOperator.logger.fine( new StringBuilder( strings[0b0110] ).
					append( ArrayUtils.toString( serializationProps ) ).
						append( strings[0b1001] ).
							append( strings[0b0011] ).toString() );
			return defaultSerialization;
		}

		// Earlier properties win over later ones, a key mapped to null counts as absent, and an
		// empty props list goes straight to the default.
		for ( final String prop : serializationProps )
		{
			final String value = serializationInfo.get( prop );

			if ( value != null )
			{
				SerializationOperator.logger.fine( new StringBuilder( 
						strings[0b0101] ).
							append( prop ).
								append( strings[0b0111] ).
									append( value ).toString() );
				return value;
			}
		}
		
		SerializationOperator.logger.fine( new StringBuilder( strings[0b0100] ).
				append( ArrayUtils.toString( serializationProps ) ).
					append( strings[0b0000] ).
						append( strings[0b0001] ).toString() );

		return defaultSerialization;
	}
	
	// Prepares an encoded literal for decode().
	private static char [] toChars( final String str )
	{
		// toCharArray gives a fresh array, which decode() then changes in place.
		final char [] chars = str.toCharArray();
		// For a one-character literal the combined key at index 0 becomes 0x26 ^ 0x53 = 0x75.
		if ( chars.length < 2 )
			chars[0] ^= 0x26;
		
		return chars;
	}
	
	// Restores an encoded literal by XOR with a five-key cycle.
	private static String decode( final char [] schar )
	{
		final char [] cchar = schar;
		// Keys cycle by index modulo 5 as 0x53, 0x53, 0x2b, 0x51 and 0x26, so indexes 0 and 1
		// share the same key.
		for ( int i = 0, j = cchar.length; i < j; i ++ )
		{
			int k = 0x26;
			switch( i % 5 )
			{
				case 0: k = 0x53; break;
				case 1: k = 0x53; break;
				case 2: k = 0x2b; break;
				case 3: k = 0x51; break;
				default: k = 0x26; break;
			}
			cchar[i] ^= k;
		}
	
		// Interning returns the pooled instance for equal decoded text.
		return new String( cchar ).intern();
	}
}
