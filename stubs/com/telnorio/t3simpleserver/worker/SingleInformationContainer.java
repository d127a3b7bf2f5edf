// Stand-in for the maker's simple server library, which no registry serves.
package com.telnorio.t3simpleserver.worker;

/**
 * The host's shared information, looked up by name.
 */
public interface SingleInformationContainer {

	public Object getInformation(String name);
}
