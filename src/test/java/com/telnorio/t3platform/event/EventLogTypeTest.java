/*
 * Checks EventLogType.isClosingCondition: each input type is closed by its matching output or by
 * an exception, and nothing else closes it.
 */
package com.telnorio.t3platform.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telnorio.t3platform.event.EventLogListenerInterface.EventLogType;

import org.junit.jupiter.api.Test;

class EventLogTypeTest {

	@Test
	void eachInputIsClosedByItsOutputOrAnException() {
		assertTrue(EventLogType.INPUT.isClosingCondition(EventLogType.OUTPUT2));
		assertTrue(EventLogType.INPUT2.isClosingCondition(EventLogType.OUTPUT));
		assertTrue(EventLogType.INPUT.isClosingCondition(EventLogType.EXCEPTION2));
		// OUTPUT matches INPUT2, not INPUT, which only OUTPUT2 or an exception closes.
		assertFalse(EventLogType.INPUT.isClosingCondition(EventLogType.OUTPUT), "the inner output comes first");
		assertFalse(EventLogType.INPUT.isClosingCondition(EventLogType.INPUT2));
		assertFalse(EventLogType.OUTPUT.isClosingCondition(EventLogType.EXCEPTION), "an output closes nothing");
	}
}
