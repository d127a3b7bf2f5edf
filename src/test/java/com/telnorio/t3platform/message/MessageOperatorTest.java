/*
 * Checks MessageOperator's validation, response building and receiver reading on messages built
 * through its own makeMessage.
 */
package com.telnorio.t3platform.message;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageOperatorTest {

	/**
	 * Builds a request from client for the service query with empty contents; called with no
	 * receivers, it stores a zero-length array.
	 */
	private static Map<String, Object> request(String... to) {
		return MessageOperator.makeMessage(MessageOperator.MessageType.request.toString(), "client", to, "query", "",
				new HashMap<String, Object>());
	}

	@Test
	void isValidMessageAcceptsOnlyCompleteMessages() {
		assertTrue(MessageOperator.isValidMessage(true, request("server")));
		// The same receiverless request passes as a general message, since receivers are counted
		// only when a request is required.
		assertTrue(MessageOperator.isValidMessage(false, request()));
		assertFalse(MessageOperator.isValidMessage(true, request()), "a request needs a receiver");
		assertFalse(MessageOperator.isValidMessage(false, null));
		assertFalse(MessageOperator.isValidMessage(false, MessageOperator.makeEmptyMessage()), "type none");

		// Null contents still make a valid response, as isValidMessage never reads the contents.
		Map<String, Object> response = MessageOperator.makeResponseMessage("server", request("server"), null);
		assertTrue(MessageOperator.isValidMessage(false, response));
		assertFalse(MessageOperator.isValidMessage(true, response), "a response is no request");

		Map<String, Object> noService = request("server");
		noService.remove(MessageOperator.SERVICE);
		assertFalse(MessageOperator.isValidMessage(false, noService));
	}

	@Test
	void makeResponseMessageAnswersTheSenderOfTheRequest() {
		Map<String, Object> contents = new HashMap<>();
		Map<String, Object> response = MessageOperator.makeResponseMessage("server", request("server"), contents);

		assertEquals("server", MessageOperator.getFrom(response));
		assertArrayEquals(new String[] {"client"}, MessageOperator.getTo(response));
		assertEquals("query", MessageOperator.getService(response));
		// makeMessage keeps the given map itself, so the response holds the very same object.
		assertSame(contents, MessageOperator.getContents(response));
	}

	@Test
	void getToReadsADeserializedReceiverList() {
		Map<String, Object> message = request();
		// A List stands where a deserialized message keeps its receivers, unlike the String[] that
		// makeMessage stores.
		message.put(MessageOperator.TO, List.of("a", "b"));

		assertArrayEquals(new String[] {"a", "b"}, MessageOperator.getTo(message));
	}
}
