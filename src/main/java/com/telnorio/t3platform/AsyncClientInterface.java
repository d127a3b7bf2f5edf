/*
 * Contract for a client that takes configuration, sends service message maps, and reports through
 * a handler.
 */
package com.telnorio.t3platform;

import java.util.Map;

public interface AsyncClientInterface {

	public void configure(Map<String, Object> config);

	public void doService(Map<String, Object> serviceMessage);

	public void setHandler(ClientHandlerInterface handler);

}
