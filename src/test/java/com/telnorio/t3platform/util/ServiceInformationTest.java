/*
 * Checks that Jackson fills a ServiceInformation from a JSON transferData field and that toString
 * returns that value.
 */
package com.telnorio.t3platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class ServiceInformationTest {

	@Test
	void readsTransferDataFromJson() throws Exception {
		ServiceInformation information = new ObjectMapper().readValue("{\"transferData\":\"payload\"}",
				ServiceInformation.class);

		assertEquals("payload", information.toString());
	}
}
