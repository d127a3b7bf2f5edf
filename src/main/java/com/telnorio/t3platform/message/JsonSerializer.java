/*
 * Converts string-keyed maps to JSON bytes and back, and acts as its own factory, so callers get a
 * fresh instance for each use through create(). serialize() passes the map to a per-instance
 * JsonOperator whose serializers write Date and TimeStamp values as text in one shared date
 * pattern, then encodes that text with DEFAULT_CHARSET. deserialize() decodes with the same
 * charset and relies on GeneralTypeDeserializer, registered for Object, to turn matching date
 * strings back into Date. Static state is built once in static initializers, and the date format
 * is cloned for each use.
 */
package com.telnorio.t3platform.message;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.UntypedObjectDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.telnorio.t3series.util.json.JsonDeserializerHolder;
import com.telnorio.t3series.util.json.JsonOperator;
import com.telnorio.t3series.util.json.JsonSerializerHolder;
import com.telnorio.t3series.util.json.SerializationException;
import com.telnorio.t3series.util.time.TimeStamp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class JsonSerializer implements SerializerInterface, SerializerFactoryInterface
{
	private final static Logger logger;
	
	private static final String STANDARD_DF_STRING;
	/**
	 * Used only as a template: getStdDateFormat() hands out clones and never this instance,
	 * because SimpleDateFormat is not thread-safe.
	 */
	private static final SimpleDateFormat simpleDateFormat;
	
	/**
	 * serialize() and deserialize() both use this charset, so bytes written by one are read back
	 * with the same encoding by the other.
	 */
	public static final Charset DEFAULT_CHARSET;
	
	private static final String [] messages;
	
	/**
	 * Fills the 35-entry message table first, then the logger, date format and charset; if the
	 * resolved charset name is unsupported, Charset.forName throws and the class fails to
	 * initialize.
	 */
	static
	{
		STANDARD_DF_STRING = decode( JsonSerializer.toChars( "" ) );
		messages = new String [35];
		messages[0x0 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x2 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x3 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x4 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x5 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x6 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x7 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x8 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x9 ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xa ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xb ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xc ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xd ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xe ] = decode( JsonSerializer.toChars( "" ) );
		messages[0xf ] = decode( JsonSerializer.toChars( "" ) );
		messages[0x10] = decode( JsonSerializer.toChars( "" ) );
		messages[0x11] = decode( JsonSerializer.toChars( "" ) );
		messages[0x12] = decode( JsonSerializer.toChars( "" ) );
		messages[0x13] = decode( JsonSerializer.toChars( "" ) );
		messages[0x14] = decode( JsonSerializer.toChars( "" ) );
		messages[0x15] = decode( JsonSerializer.toChars( "" ) );
		messages[0x16] = decode( JsonSerializer.toChars( "" ) );
		messages[0x17] = decode( JsonSerializer.toChars( "" ) );
		messages[0x18] = decode( JsonSerializer.toChars( "" ) );
		messages[0x19] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1a] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1b] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1c] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1d] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1e] = decode( JsonSerializer.toChars( "" ) );
		messages[0x1f] = decode( JsonSerializer.toChars( "" ) );
		messages[0x20] = decode( JsonSerializer.toChars( "" ) );
		messages[0x21] = decode( JsonSerializer.toChars( "" ) );
		messages[0x22] = decode( JsonSerializer.toChars( "" ) );
		
		logger = Logger.getLogger( decode( JsonSerializer.toChars( "" ) ) );
		simpleDateFormat = new SimpleDateFormat( decode( JsonSerializer.toChars( "" ) ) );
		DEFAULT_CHARSET = Charset.forName( decode( JsonSerializer.toChars( "" ) ) );
	}
	
	/**
	 * Supplies the custom serializer and deserializer lists for this instance's JsonOperator; each
	 * JsonSerializer has its own operator, and both lists are rebuilt on every call.
	 */
	protected JsonOperator jsonOperator = new JsonOperator()
	{
		/**
		 * 시스템에 등록된 Serializer 목록을 반환한다. 
		 */
		@Override
		public List< JsonSerializerHolder< ? > > getJsonSerializers()
		{
			final List < JsonSerializerHolder < ? > > serializers =
					new ArrayList < JsonSerializerHolder < ? > >();
			
			// TimeStamp and Date are both written as strings in the standard date pattern, so on
			// reading, the shown deserializer can only turn such a value back into a Date, not a
			// TimeStamp.
			serializers.add( new JsonSerializerHolder < TimeStamp > (
					TimeStamp.class,
						new TimeStampSerializer( TimeStamp.class ) ) );
			serializers.add( new JsonSerializerHolder < Date > (
					Date.class,
						new DateSerializer( Date.class ) ) );
			
			return serializers;
		}

		/**
		 * 시스템에 등록된 Deserializer 목록을 반환한다. 
		 */
		@Override
		public List< JsonDeserializerHolder< ? > > getJsonDeserializers()
		{
			final List < JsonDeserializerHolder < ? > > deserializers =
					new ArrayList < JsonDeserializerHolder < ? > >();
			
			// Registering for Object makes GeneralTypeDeserializer handle untyped values, such as
			// the entries of the map that deserialize() returns.
			deserializers.add( new JsonDeserializerHolder < Object > (
					Object.class, new GeneralTypeDeserializer() ) );
			
			return deserializers;
		}
	};
	
	/**
	 * Returns a new instance rather than this, so each caller gets its own JsonOperator and no
	 * serializer object is shared between operations.
	 */
	@Override
	public SerializerInterface create()
	{
		return new JsonSerializer();
	}

	/**
	 * Each call clones the shared template, so concurrent format and parse calls never share one
	 * SimpleDateFormat and its internal Calendar state.
	 */
	private static DateFormat getStdDateFormat()
	{
		return ( DateFormat ) JsonSerializer.simpleDateFormat.clone();
	}

	/**
	 * Turns the map into a JSON string through jsonOperator and encodes it with DEFAULT_CHARSET;
	 * any exception, checked or runtime, is wrapped in SerializationException, so callers handle a
	 * single type.
	 */
	@Override
	public byte[] serialize( final Map< String, Object > data )
		throws SerializationException
	{
		byte [] bytes = null;
		try
		{
			bytes = this.jsonOperator.serialize( data ).
					getBytes( JsonSerializer.DEFAULT_CHARSET );
		}
		catch ( final Exception e )
		{
			throw new SerializationException( e );
		}
		return bytes;
	}

	/**
	 * Only SerializationException is logged here, with its message at warning and its stack trace
	 * at finer, before being rethrown; other runtime exceptions pass through unlogged.
	 */
	@Override
	public Map< String, Object > deserialize( final byte[] data )
		throws SerializationException
	{
		try
		{
			Map< String, Object > map = null;
			
			final String jsonString = new String( data,
						JsonSerializer.DEFAULT_CHARSET );
			map = ( Map< String, Object > ) this.jsonOperator.
					deserialize( jsonString );
			return map;
		}
		catch ( final SerializationException e )
		{
			JsonSerializer.logger.warning( e.getMessage() );
			JsonSerializer.logger.finer( ExceptionUtils.getStackTrace( e ) );
			throw e;
		}
	}
	
	/**
	 * Standalone demonstration: builds a map holding a string, Date, TimeStamp, double, int,
	 * boolean, a nested map and a list with the same mix, writes it with a separately configured
	 * ObjectMapper, reads it back and prints the runtime class of selected values.
	 */
	public static void main( final String [] args )
	{
		Map< String, Object > map = new HashMap< String, Object >();
		
		map.put( JsonSerializer.messages[0x17], JsonSerializer.messages[0x2] );
		map.put( JsonSerializer.messages[0x9], new Date() );
		map.put( JsonSerializer.messages[0x3], new TimeStamp() );
		map.put( JsonSerializer.messages[0x11], 45.26 );
		map.put( JsonSerializer.messages[0x12], 100 );
		map.put( JsonSerializer.messages[0xa], true );
		
		Map< String, Object > subMap = new HashMap< String, Object >();
		subMap.put( JsonSerializer.messages[0x7], JsonSerializer.messages[0x13] );
		subMap.put( JsonSerializer.messages[0x1f], 53.6214 );
		subMap.put( JsonSerializer.messages[0x14], 3568457 );
		subMap.put( JsonSerializer.messages[0x6], new Date( 0 ) );
		subMap.put( JsonSerializer.messages[0x8], new TimeStamp() );
		subMap.put( JsonSerializer.messages[0xe], false );
		map.put( JsonSerializer.messages[0xb], subMap );
		
		final List < Object > list = new ArrayList < Object > ();
		list.add( JsonSerializer.messages[0x1c] );
		list.add( 563.254 );
		list.add( 254 );
		list.add( new Date( 3 ) );
		list.add( new TimeStamp() );
		list.add( true );
		map.put( JsonSerializer.messages[0x0], list );
		
		// This mapper is configured by hand instead of through jsonOperator: Date values use the
		// mapper's date format, while TimeStamp and Object get their handlers from the module
		// below.
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setDateFormat( JsonSerializer.getStdDateFormat() );
		
		GeneralTypeDeserializer deserializer = new GeneralTypeDeserializer();
		
		final SimpleModule simpleModule = new SimpleModule( 
				JsonSerializer.messages[0x1a], new Version( 1, 0, 0, null ) );
		simpleModule.addDeserializer( Object.class, deserializer );
		
		TimeStampSerializer serializer = new TimeStampSerializer( TimeStamp.class );
		simpleModule.addSerializer( TimeStamp.class, serializer );
		
		// The module must be registered before writeValueAsString and readValue, or TimeStamp and
		// untyped values are handled by Jackson's defaults.
		objectMapper.registerModule( simpleModule );
				
		try
		{
			String jsonString = objectMapper.writeValueAsString( map );
			System.out.println( jsonString );
			
			// Reading into a raw Map passes the values through the Object deserializer, so the
			// printed classes show which strings became Date.
			Map < String, Object > map2 = objectMapper.readValue( 
					jsonString, Map.class );
			
			System.out.println( map2 );
			System.out.println( map2.get( JsonSerializer.messages[0x4] ).getClass() );
			System.out.println( map2.get( JsonSerializer.messages[0xf] ).getClass() );
			System.out.println( map2.get( JsonSerializer.messages[0x1d] ).getClass() );
			System.out.println( map2.get( JsonSerializer.messages[0xd] ).getClass() );
			System.out.println( map2.get( JsonSerializer.messages[0x19] ).getClass() );
			System.out.println( map2.get( JsonSerializer.messages[0x21] ).getClass() );
			System.out.println( JsonSerializer.messages[0x1] );
			final Object innerObj = map2.get( JsonSerializer.messages[0x5] );
			System.out.println( innerObj.getClass() );
			
			Map< String, Object > map3 = ( Map< String, Object > ) innerObj;

			System.out.println( map3.get( JsonSerializer.messages[0x10] ).getClass() );
			System.out.println( map3.get( JsonSerializer.messages[0x20] ).getClass() );
			System.out.println( map3.get( JsonSerializer.messages[0x1b] ).getClass() );
			System.out.println( map3.get( JsonSerializer.messages[0x22] ).getClass() );
			System.out.println( map3.get( JsonSerializer.messages[0x16] ).getClass() );
			System.out.println( map3.get( JsonSerializer.messages[0x15] ).getClass() );
			System.out.println( JsonSerializer.messages[0x18] );
			
			final Object inInnerObj = map2.get( JsonSerializer.messages[0x1e] );
			System.out.println( inInnerObj.getClass() );
			
			List< Object > list2 = ( List< Object > ) inInnerObj;
			
			System.out.println( list2.get( 0 ).getClass() );
			System.out.println( list2.get( 1 ).getClass() );
			System.out.println( list2.get( 2 ).getClass() );
			System.out.println( list2.get( 3 ).getClass() );
			System.out.println( list2.get( 4 ).getClass() );
			System.out.println( list2.get( 5 ).getClass() );
		}
		catch ( final IOException e )
		{
			// An IOException from writing or reading is logged, and the demo ends without
			// rethrowing it.
			JsonSerializer.logger.warning( e + JsonSerializer.messages[0xc] + 
					e.getMessage() );
			JsonSerializer.logger.finer( ExceptionUtils.getStackTrace( e ) );
		}
	}
	
	/**
	 * Writes a TimeStamp as a JSON string by converting it to Date and formatting it with a fresh
	 * clone of the standard format, so the output matches DateSerializer's.
	 */
	public static class TimeStampSerializer extends StdSerializer < TimeStamp >
	{
		/**
		 * 직렬화 UUID
		 */
		private static final long serialVersionUID = -8748096124963291085L;
		
		protected TimeStampSerializer( final Class< TimeStamp > t )
		{
			super( t );
		}
		
		@Override
		public void serialize( final TimeStamp value, 
				final JsonGenerator jgen,
					final SerializerProvider provider )
				throws IOException, JsonMappingException
		{
			jgen.writeString( JsonSerializer.getStdDateFormat().format( 
					value.toDate() ) );
		}
	}
	
	/**
	 * Writes a Date as a JSON string in the standard pattern instead of Jackson's default numeric
	 * epoch value.
	 */
	public static class DateSerializer extends StdSerializer < Date >
	{
		private static final long serialVersionUID = -4667819396791681606L;

		protected DateSerializer( final Class< Date > t )
		{
			super( t );
		}

		@Override
		public void serialize( final Date value, final JsonGenerator jgen,
				final SerializerProvider provider )
		throws IOException, JsonMappingException
		{
			jgen.writeString( JsonSerializer.getStdDateFormat().format( value ) );
		}
	}

	/**
	 * Deserializer for untyped values: it turns text that begins with a fixed prefix into a Date
	 * using the standard pattern and otherwise defers to UntypedObjectDeserializer.
	 */
	public static class GeneralTypeDeserializer extends UntypedObjectDeserializer
	{
		private static final long serialVersionUID = -8748096124963291085L;
		
		private static final String [] messages;
		static
		{
			messages = new String [5];
			messages[0x0] = decode( toChars( "" ) );
			messages[0x1] = decode( toChars( "" ) );
			messages[0x2] = decode( toChars( "" ) );
			messages[0x3] = decode( toChars( "" ) );
			messages[0x4] = decode( toChars( "" ) );
		}
		
		private final Logger logger = Logger.getLogger( messages[0] );

		public GeneralTypeDeserializer()
		{
			super( null, null );
		}

		/**
		 * If a prefixed string does not fit the pattern, the ParseException is only logged, and
		 * the base class then returns the text as an ordinary string.
		 */
		@Override
		public Object deserialize( final JsonParser jp, 
									final DeserializationContext ctx )
			throws IOException, JsonProcessingException
		{
			try
			{
				// getText() does not advance the parser, so the base class below still sees the
				// same current token.
				final String str = jp.getText();
				if ( str.startsWith( messages[4] ) )
				{
					final DateFormat sdf = JsonSerializer.getStdDateFormat();

					try
					{
						// DateFormat.parse reads from the start of the string and may ignore
						// trailing text, so a string that only begins with a valid date still
						// becomes a Date.
						return sdf.parse( str );
					}
					catch ( final ParseException e )
					{
						this.logger.warning( new StringBuilder( 
								messages[3] ).
									append( str ).append( messages[1] ).toString() );
					}
				}

				// Reached when the prefix does not match or the date parse failed.
				return super.deserialize( jp, ctx );
			}
			catch ( final JsonProcessingException e )
			{
				// A fixed warning is logged and the exception rethrown, so malformed JSON still
				// fails the caller; other IOExceptions are not caught here.
				this.logger.warning( messages[2] );
				throw e;
			}
		}
		
		// Prepares an encoded literal for decode().
		private static char [] toChars( final String str )
		{
			// toCharArray returns a new array, so decode() can change it in place without touching
			// the literal.
			final char [] chars = str.toCharArray();
			// For a one-character literal the first character gets an extra XOR with 0x66, so
			// together with decode()'s key for index 0 the combined key is 0x66 ^ 0x31 = 0x57.
			if ( chars.length < 2 )
				chars[0] ^= 0x66;
			
			return chars;
		}
		
		// Restores an encoded literal by XOR with a five-key cycle.
		private static String decode( final char [] schar )
		{
			final char [] cchar = schar;
			// The key depends only on the position: indexes 0, 5 and 10 use 0x31, indexes 1 and 6
			// use 0x7c, and remainders 2, 3 and 4 use 0x43, 0x63 and 0x66; applying the same XOR
			// twice restores a character.
			for ( int i = 0, j = cchar.length; i < j; i ++ )
			{
				// This starting value is always replaced by the switch, whose default branch sets
				// the same 0x66.
				int k = 0x66;
				switch( i % 5 )
				{
					case 0: k = 0x31; break;
					case 1: k = 0x7c; break;
					case 2: k = 0x43; break;
					case 3: k = 0x63; break;
					default: k = 0x66; break;
				}
				cchar[i] ^= k;
			}

			// intern() returns the pooled instance, so equal decoded strings share one object.
			return new String( cchar ).intern();
		}
	}
	
	// Prepares an encoded literal for decode().
	private static char [] toChars( final String str )
	{
		// toCharArray gives a fresh array, which decode() then changes in place.
		final char [] chars = str.toCharArray();
		// For a one-character literal the combined key at index 0 becomes 0x37 ^ 0x4d = 0x7a.
		if ( chars.length < 2 )
			chars[0] ^= 0x37;
		
		return chars;
	}
	
	// Restores an encoded literal by XOR with a five-key cycle.
	private static String decode( final char [] schar )
	{
		final char [] cchar = schar;
		// Keys cycle by index modulo 5 through 0x4d, 0x05, 0x62, 0x3d and 0x37; for example, index
		// 7 gives remainder 2 and key 0x62.
		for ( int i = 0, j = cchar.length; i < j; i ++ )
		{
			int k = 0x37;
			switch( i % 5 )
			{
				case 0: k = 0x4d; break;
				case 1: k = 0x05; break;
				case 2: k = 0x62; break;
				case 3: k = 0x3d; break;
				default: k = 0x37; break;
			}
			cchar[i] ^= k;
		}
	
		// Interning returns the pooled instance for equal decoded text.
		return new String( cchar ).intern();
	}
} // [ END JsonSerializer ]
