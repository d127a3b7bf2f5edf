package com.telnorio.t3platform.servicebus;

/**
 * The service bus on which the messaging servers are deployed.
 */
public class ServiceBus {
}
