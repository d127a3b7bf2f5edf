package com.telnorio.t3platform.event;

import java.util.List;
import java.util.Map;

/**
 * 이벤트 로그 데이터를 제공하기 위한 클래스를 정의하기 위한 Interface이다. 
 */
public interface EventLogDataProviderInterface {
	/**
	 * 이벤트 로그 데이터의 컬럼명 목록(Schema)를 반환한다. 
	 * @return 이벤트 로그 데이터의 컬럼명 목록
	 */
	public List<String> getEventLogDataColumns();
	
	/**
	 * 데이터를 획득하기 위한 조건을 인자로 전달받아 이벤트 로그 데이터를 조회한다. 
	 * 데이터를 획득하기 위한 조건은 key-value 쌍으로 구성되며, key의 Schema 
	 * 구성은 구현부에서 원하는 방식으로 정의할 수 있다. 
	 * @param parameters 데이터를 획득하기 위한 조건. key-value 쌍으로 구성됨. 
	 * @return 데이터를 획득하기 위한 조건을 만족하는 데이터
	 */
	public List<List<Object>> getEventLogData(Map<String, Object> ... parameters);

}
