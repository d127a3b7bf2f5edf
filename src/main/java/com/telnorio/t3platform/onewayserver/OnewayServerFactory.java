/*
 * Builds a new OnewayServer for the given adaptor on every call; the caller still calls setHandler
 * and configure before start.
 */
package com.telnorio.t3platform.onewayserver;

import com.telnorio.t3platform.ServerFactoryInterface;
import com.telnorio.t3platform.ServerInterface;
import com.telnorio.t3platform.adaptor.PlatformAdaptorAbstract;

/**
 * {@link OnewayServer} 를 만들기 위한 팩토리 클래스
 */
public class OnewayServerFactory implements ServerFactoryInterface {

	@Override
	public ServerInterface create(PlatformAdaptorAbstract adaptor) {
		return new OnewayServer( adaptor );
	}
	
}
