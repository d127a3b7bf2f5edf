package com.telnorio.t3platform.event;

import java.util.Date;

/**
 * 서버에서 발생하는 이벤트 로그를 전달받기 위한 Interface이다.
 */
public interface EventLogListenerInterface {

	/**
	 * 이벤트 로그의 종류. 바이트를 받는 INPUT은 바이트를 보내는 OUTPUT2로, 메시지를 받는 INPUT2는 메시지를 보내는 OUTPUT으로 닫히며, 두 입력 모두 EXCEPTION 또는 EXCEPTION2로도 닫힌다.
	 */
	public enum EventLogType {
		INPUT, OUTPUT, INPUT2, OUTPUT2, EXCEPTION, EXCEPTION2;

		public static int branchCounter = 0;

		/**
		 * 주어진 종류의 이벤트가 이 종류의 이벤트를 닫는지 리턴한다.
		 * @param type 뒤따르는 이벤트의 종류
		 * @return 이 이벤트에 관련한 이벤트가 모두 기록되었는지 여부
		 */
		public boolean isClosingCondition(EventLogType type) {
			if (this != INPUT && this != INPUT2) return false;
			if (type == EXCEPTION || type == EXCEPTION2) return true;
			return this == INPUT ? type == OUTPUT2 : type == OUTPUT;
		}
	}

	/**
	 * 이벤트 로그를 전달한다.
	 * @param source 이벤트가 발생한 객체
	 * @param eventId 관련한 이벤트를 묶는 ID
	 * @param date 발생 시각
	 * @param eventType 이벤트의 종류
	 * @param contents 이벤트의 설명
	 * @param params 종류에 따른 데이터 (INPUT, OUTPUT2는 byte[], INPUT2, OUTPUT은 메시지 Map)
	 */
	public void fireEventLog(Object source, String eventId, Date date, EventLogType eventType, String contents,
			Object... params);
}
