// Stand-in for the maker's simple server, the host program that loads the event-log listener; not rebuilt here.
package com.telnorio.t3simpleserver;

/**
 * The host server. Only its id is used by this library.
 */
public abstract class T3SimpleServerAbstract {

	public abstract String getID();
}
