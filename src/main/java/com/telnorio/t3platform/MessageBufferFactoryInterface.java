/*
 * Creates a message buffer, given a payload length.
 */
package com.telnorio.t3platform;

public interface MessageBufferFactoryInterface {

	public MessageBufferInterface create(int payloadLen);

}
