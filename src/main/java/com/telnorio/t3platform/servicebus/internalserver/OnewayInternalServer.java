package com.telnorio.t3platform.servicebus.internalserver;

import com.telnorio.t3platform.registry.InternalServerInterface;
import com.telnorio.t3platform.servicebus.ServiceBus;

import java.util.logging.Logger;

/**
 * An internal Oneway server deployed on the service bus: it takes a request data and sends no response data.
 */
public class OnewayInternalServer implements InternalServerInterface {
	private final String id;
	private final ServiceBus serviceBus;
	private final String name;
	private final InternalServerInterface previousServer;
	private Object[] attributes;
	private String registrationCode;
	private boolean deployed;
	
	private final Logger logger = Logger.getLogger(OnewayInternalServer.class.getName());
	
	/**
	 * Construct an Oneway internal server.
	 * @param id - The id of the server on the service bus.
	 * @param serviceBus - The service bus where this server is deployed.
	 * @param name - The name of the registry entry of this server.
	 * @param previousServer - The server whose information is imported at the configuration, or null.
	 * @param attributes - The server attributes. The first of them should be the host address.
	 */
	public OnewayInternalServer(String id, ServiceBus serviceBus, String name, InternalServerInterface previousServer, Object... attributes) {
		this.id = id;
		this.serviceBus = serviceBus;
		this.name = name;
		this.previousServer = previousServer;
		this.attributes = attributes;
	}
	
	/**
	 * Configures this server from the previous server, if any, else keeps the given attributes.
	 */
	public void configure() {
		if (previousServer != null) importInformation(previousServer);
	}
	
	/**
	 * Deploys this server on the service bus.
	 */
	public void initialize() {
		deployed = serviceBus != null;
		logger.info(new StringBuilder(name).append(" deployed on ").append(id).append(": ").append(deployed).toString());
	}
	
	/**
	 * Takes the request data. An Oneway server sends no reply.
	 * @return Always null.
	 */
	@Override
	public byte[] serve(byte[] requestData) {
		if (!deployed || requestData == null) {
			logger.warning(new StringBuilder(name).append(" dropped a request").toString());
		} else {
			logger.fine(new StringBuilder(name).append(" took ").append(requestData.length).append(" bytes").toString());
		}
		return null;
	}
	
	@Override
	public boolean needLicenseCheck() {
		return true;
	}
	
	/**
	 * Matches the pass key only with the registration code set to this server.
	 */
	@Override
	public boolean match(String passKey) {
		if (registrationCode == null || passKey == null) return false;
		
		return registrationCode.equals(passKey);
	}
	
	@Override
	public void setRegistrationCode(String passKey) {
		this.registrationCode = passKey;
	}
	
	@Override
	public Object[] getServerAttributes() {
		return attributes;
	}
	
	/**
	 * Imports the attributes of another Oneway server. Its registration code is not imported.
	 */
	@Override
	public boolean importInformation(InternalServerInterface anotherServer) {
		if (!(anotherServer instanceof OnewayInternalServer)) return false;
		
		attributes = anotherServer.getServerAttributes();
		return true;
	}
	
	@Override
	public void stop() {
		deployed = false;
	}
}
