/*
 * Checks that an internal entry holding a one-way server accepts a pass key only once a
 * registration code is set, and then only that code.
 */
package com.telnorio.t3platform.registry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telnorio.t3platform.servicebus.ServiceBus;
import com.telnorio.t3platform.servicebus.internalserver.OnewayInternalServer;

import org.junit.jupiter.api.Test;

class InternalEntryTest {

	@Test
	void onewayEntryMatchesOnlyItsRegistrationCode() {
		InternalEntry entry = new InternalEntry("oneway",
				new OnewayInternalServer("bus", new ServiceBus(), "oneway", null, "127.0.0.1", 60000L));

		assertFalse(entry.match("any"), "no code is set yet");
		assertFalse(entry.match(null));

		entry.setRegistrationCode("code");
		assertFalse(entry.match("other"));
		assertTrue(entry.match("code"));
	}
}
