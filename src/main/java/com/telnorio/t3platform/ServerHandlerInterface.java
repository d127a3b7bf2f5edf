/*
 * Handler that a server is given: it turns a resource request map into a result map and exposes
 * event log listeners.
 */
package com.telnorio.t3platform;

import com.telnorio.t3platform.event.EventLogListenerInterface;

import java.util.Collection;
import java.util.Map;

public interface ServerHandlerInterface {
	
	public Map<String, Object> handle(Map<String, Object> resourceRequest);
	
	public Collection<EventLogListenerInterface> getEventLogListeners();

}
