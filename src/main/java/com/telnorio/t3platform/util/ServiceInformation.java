/*
 * Holds one transferData string, which Jackson fills through the annotated constructor and which
 * prints as that raw string.
 */
package com.telnorio.t3platform.util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ServiceInformation {
    public String transferData;

    public ServiceInformation(@JsonProperty("transferData") String transferData) {
        this.transferData = transferData;
    }

    @Override
    public String toString() {
        return this.transferData;
    }
}
