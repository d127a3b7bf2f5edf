/*
 * Defines a factory that builds an EventLogListenerInterface from a T3SimpleServerAbstract server,
 * a SingleInformationContainer and a Configuration.
 */
package com.telnorio.t3platform.event;

import com.telnorio.t3series.framework.configuration.Configuration;
import com.telnorio.t3simpleserver.T3SimpleServerAbstract;
import com.telnorio.t3simpleserver.worker.SingleInformationContainer;

public interface EventLogListenerFactoryInterface {
	public EventLogListenerInterface create(T3SimpleServerAbstract server, SingleInformationContainer container, Configuration configuration);
}
