/*
 * Wraps the inherited JSON form in gzip: serialize compresses what the parent writes, and
 * deserialize inflates the bytes before the parent parses them.
 */
package com.telnorio.t3platform.message;

import com.telnorio.t3series.util.json.SerializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * {@link JsonSerializer} 가 쓴 JSON 을 gzip 으로 압축하고, 읽기 전에 압축을 푼다.
 */
public class GZippedJsonSerializer extends JsonSerializer
{
	@Override
	public SerializerInterface create()
	{
		return new GZippedJsonSerializer();
	}

	@Override
	public byte[] serialize( final Map< String, Object > data )
		throws SerializationException
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The gzip trailer is written when the stream closes, so the bytes are taken only after
		// the try block ends.
		try ( GZIPOutputStream gzip = new GZIPOutputStream( bytes ) )
		{
			gzip.write( super.serialize( data ) );
		}
		catch ( final IOException e )
		{
			throw new SerializationException( e );
		}
		return bytes.toByteArray();
	}

	@Override
	public Map< String, Object > deserialize( final byte[] data )
		throws SerializationException
	{
		// Input that is not gzip, or is cut short, raises an IOException here, which is rethrown
		// as a SerializationException.
		try ( GZIPInputStream gzip = new GZIPInputStream( new ByteArrayInputStream( data ) ) )
		{
			return super.deserialize( gzip.readAllBytes() );
		}
		catch ( final IOException e )
		{
			throw new SerializationException( e );
		}
	}
}
