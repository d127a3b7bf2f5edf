/*
 * Creates a server instance from a platform adaptor.
 */
package com.telnorio.t3platform;

import com.telnorio.t3platform.adaptor.PlatformAdaptorAbstract;

public interface ServerFactoryInterface {

	ServerInterface create(PlatformAdaptorAbstract platformAdaptor);

}
