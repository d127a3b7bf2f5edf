package com.telnorio.t3platform.registry;

/**
 * This interface defines the interface for the internal server group controlled by (or belongs to) the registry.
 * There are two types of internal servers. One is a duplex server which needs a response data after a request data 
 * is delivered. The other is an Oneway server which does not send any response data but should take 
 * a request data and do something with it.
 */
public interface InternalServerInterface {
	
	/**
	 * Just take a request byte array and return the serving result as a byte array. 
	 * @param requestData - The raw bytes of the request data. 
	 * @return The serving result as a byte array or null if the request needs no reply or fail to be served.
	 */
	public byte[] serve(byte[] requestData);
	
	/**
	 * If a license check is needed, should returns true. 
	 * @return Indicates the license check is performed or not.
	 */
	public boolean needLicenseCheck();
	
	/**
	 * Returns a license information matches or not. 
	 * @param passKey - The key for this match check. 
	 * @return True if the pass key is matched.
	 */
	public boolean match(String passKey);
	
	/**
	 * Set its registration code(the internal key) about this server. 
	 * @param passKey - The key for this server. 
	 */
	public void setRegistrationCode(String passKey);
	
	/**
	 * Returns server attributes. 
	 * @return An array of server attributes.
	 */
	public Object[] getServerAttributes();
	
	/**
	 * Import needed information from another server. 
	 * @param anotherServer - The server from which information is imported from. 
	 * @return Enough information is obtained from the input server.
	 */
	public boolean importInformation(InternalServerInterface anotherServer);
	
	/**
	 * Stops this server when it is no more needed. 
	 */
	public void stop();
}
