/*
 * Builds service messages as plain maps under six fixed keys and reads them back. The other
 * builders all go through makeMessage, while the readers cast the stored values. isValidMessage
 * combines the readers to check type, sender, service and, for requests, receivers.
 */
package com.telnorio.t3platform.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 서비스 메시지(Map)를 만들고 그 항목을 읽는다.
 */
public class MessageOperator {
	
	public static final String TYPE = "type";
	public static final String FROM = "from";
	public static final String TO = "to";
	public static final String SERVICE = "service";
	public static final String DESCRIPTION = "description";
	public static final String CONTENTS = "contents";
	
	public enum MessageType {
		request, response, broadcast, none
	}
	
	/**
	 * The receivers are stored as the given String[], and the contents map is stored by reference,
	 * not copied.
	 */
	public static Map<String, Object> makeMessage(final String type, final String from, final String[] to
			, final String service, final String description, final Map<String, Object> contents) {
		Map<String, Object> message = new HashMap<String, Object>();
		message.put(TYPE, type);
		message.put(FROM, from);
		message.put(TO, to);
		message.put(SERVICE, service);
		message.put(DESCRIPTION, description);
		message.put(CONTENTS, contents);
		return message;
	}
	
	public static Map<String, Object> makeMessage(final String type, final String from, final String to
			, final String service, final String description, final Map<String, Object> contents) {
		return makeMessage(type, from, new String[] {to}, service, description, contents);
	}
	
	public static Map<String, Object> makeEmptyMessage() {
		return makeMessage(MessageType.none.toString(), "", new String[0], "", "", new HashMap<String, Object>());
	}
	
	/**
	 * 요청을 보낸 곳으로, 같은 서비스에 대한 응답 메시지를 만든다.
	 */
	public static Map<String, Object> makeResponseMessage(final String from, final Map<String, Object> request
			, final Map<String, Object> contents) {
		// The request's sender becomes the only receiver. For example, a query request from client
		// answered by server gives from server, to {client}, service query. A request without a
		// sender yields to {null}.
		return makeMessage(MessageType.response.toString(), from, getFrom(request), getService(request), "", contents);
	}
	
	public static String getService(final Map<String, Object> message) {
		return (String)message.get(SERVICE);
	}
	
	public static String getFrom(final Map<String, Object> message) {
		return (String)message.get(FROM);
	}
	
	/**
	 * 받는 곳의 목록. 역직렬화된 메시지에서는 List 로 들어 있다.
	 */
	@SuppressWarnings("unchecked")
	public static String[] getTo(final Map<String, Object> message) {
		// Built messages hold a String[] and deserialized ones a List; any other value, such as a
		// lone String, gives an empty array.
		Object to = message.get(TO);
		if (to instanceof List)
			return ((List<String>)to).toArray(new String[0]);
		return to instanceof String[] ? (String[])to : new String[0];
	}
	
	public static Object getContents(final Map<String, Object> message) {
		return message == null ? null : message.get(CONTENTS);
	}
	
	/**
	 * 메시지가 알려진 종류와 보낸 곳, 서비스를 가지는지 판단한다.
	 * @param isRequest 요청이어야 하는 경우 true. 이때 받는 곳도 하나 이상 있어야 한다.
	 */
	public static boolean isValidMessage(final boolean isRequest, final Map<String, Object> message) {
		// An empty sender or service passes this null check, so makeEmptyMessage fails only on its
		// type none.
		if (message == null || getFrom(message) == null || getService(message) == null)
			return false;
		final Object type = message.get(TYPE);
		if (isRequest)
			return MessageType.request.toString().equals(type) && getTo(message).length > 0;
		// For non-requests, any type but none is accepted and the receiver count is not checked.
		for (MessageType messageType : MessageType.values())
			if (messageType != MessageType.none && messageType.toString().equals(type))
				return true;
		return false;
	}
}
