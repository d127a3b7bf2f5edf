/*
 * Buffer contract: append objects, test for a header and a tail, and read the message bytes.
 */
package com.telnorio.t3platform;

public interface MessageBufferInterface {

	public void append(Object obj);

	public boolean isHeader(Object obj);

	public boolean isTail();

	public byte[] getMessage();

	public String toString(Object obj);



}
