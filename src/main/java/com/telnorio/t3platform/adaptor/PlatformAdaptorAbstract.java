package com.telnorio.t3platform.adaptor;

import com.telnorio.t3platform.ClientHandlerInterface;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * 서비스 플랫폼이 서버에 전달하는 어댑터. 구현체는 플랫폼(호스트)이 제공한다.
 */
public abstract class PlatformAdaptorAbstract {

	/**
	 * 어댑터의 ID 를 리턴한다.
	 */
	public abstract String getId();

	/**
	 * 설정 파일이 있는 폴더를 리턴한다. 없으면 null 을 리턴한다.
	 */
	public abstract String getConfigFilePath();

	/**
	 * 주어진 애플리케이션 이름이 이 어댑터와 일치하는지 리턴한다.
	 */
	public abstract boolean match(String applicationName);

	/**
	 * 메시지를 동기 방식으로 서비스하고 응답 메시지를 리턴한다.
	 */
	public abstract Map<String, Object> doSyncService(Map<String, Object> message);

	/**
	 * 비동기 서비스 작업을 키와 함께 등록한다. 응답은 핸들러에 전달된다.
	 */
	public abstract void addAsyncServiceJob(Object key, Map<String, Object> message, ClientHandlerInterface handler);

	/**
	 * 키로 등록된 비동기 서비스 작업을 실행한다.
	 */
	public abstract Future<Map<String, Object>> doAsyncService(Object key);
}
