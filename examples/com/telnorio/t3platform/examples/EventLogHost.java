/*
 * Runs one request's event log through a default listener and prints what it recorded. An
 * anonymous simple server with a fixed ID is the event source. The listener is created for it with
 * an empty configuration, two events are fired, and the listener is then read back as a data
 * provider.
 */
package com.telnorio.t3platform.examples;

import com.telnorio.t3platform.event.DefaultEventLogListener;
import com.telnorio.t3platform.event.EventLogDataProviderInterface;
import com.telnorio.t3platform.event.EventLogListenerInterface;
import com.telnorio.t3platform.event.EventLogListenerInterface.EventLogType;
import com.telnorio.t3series.framework.configuration.Configuration;
import com.telnorio.t3simpleserver.T3SimpleServerAbstract;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;

/**
 * The simple server's part: it creates the event-log listener, fires one request's events and reads the log back.
 */
public class EventLogHost {

	public static void main(String[] args) {
		T3SimpleServerAbstract server = new T3SimpleServerAbstract() {
			@Override
			public String getID() {
				return "example-server";
			}
		};
		EventLogListenerInterface listener = new DefaultEventLogListener().create(server, name -> null,
				new Configuration(new HashMap<String, Object>()));

		// Both events carry the ID event-1 and byte[] data, which is what INPUT and OUTPUT2 take.
		// By isClosingCondition, OUTPUT2 is the type that closes an INPUT.
		listener.fireEventLog(server, "event-1", new Date(), EventLogType.INPUT, "request",
				"ping".getBytes(StandardCharsets.UTF_8));
		listener.fireEventLog(server, "event-1", new Date(), EventLogType.OUTPUT2, "response",
				"pong".getBytes(StandardCharsets.UTF_8));

		// The cast throws ClassCastException unless the listener returned by create also
		// implements EventLogDataProviderInterface.
		EventLogDataProviderInterface provider = (EventLogDataProviderInterface) listener;
		System.out.println(provider.getEventLogDataColumns());
		System.out.println(provider.getEventLogData());
		// The listener's consumer and writer threads never end.
		System.exit(0);
	}
}
