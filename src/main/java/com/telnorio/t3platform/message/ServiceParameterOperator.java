/*
 * Builds and parses a framed byte message for a service call, made of a header marker, a meta
 * record naming the serialization method, a header record of group-delimited fields, a serialized
 * body map and a footer marker. makeServiceParameter writes the records in that order, using the
 * record delimiter between them. The getters cut the frame apart with split, pick a header column
 * with getRecord by its position in HEADER_RECORDS, and fall back to the deserialized body when
 * that column is empty. Writer and readers must agree on the order of HEADER_RECORDS and on the
 * delimiters.
 */
package com.telnorio.t3platform.message;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class ServiceParameterOperator {
	/**
	 * Sentinel that getRecord returns for a missing column; callers test it by identity with !=,
	 * so it must not be replaced by another empty array.
	 */
	private static final byte[] NOT_FOUND = {};
	private static final Logger logger = Logger.getLogger(unscramble(toScrambledChars("")));
	private static final Charset DEFAULT_CHARSET = Charset.forName(unscramble(toScrambledChars("")));
	
	/**
	 * ASCII group, record and unit separators; findDelimeterIndex compares them with raw bytes, so
	 * each must fit in a single byte.
	 */
	public static final char GROUP_DELIMETER = 29;
	public static final char RECORD_DELIMETER = 30;
	public static final char UNIT_DELIMETER = 31;
	public static final byte[] PARAMETER_HEADER = {};
	public static final int PARAMETER_HEADER_SIZE = PARAMETER_HEADER.length;
	public static final byte[] PARAMETER_FOOTER = {};
	
	public static final String[] META_RECORDS = {
		unscramble(toScrambledChars(""))
	};
	/**
	 * The position of each name here is the column index of that field in the header record, both
	 * when writing and when reading.
	 */
	public static final String[] HEADER_RECORDS = {
		unscramble(toScrambledChars(""))
		, unscramble(toScrambledChars(""))
		, unscramble(toScrambledChars(""))
		, unscramble(toScrambledChars("")) };
	public static final String[] BODY_RECORDS = {
		unscramble(toScrambledChars(""))
	};
	
	private static final String SERIALIZATION_METHOD = unscramble(toScrambledChars(""));
	private static final String MESSAGE = unscramble(toScrambledChars(""));
	/**
	 * Indexed constants used below as map keys, header field names and log text; the indexes are
	 * fixed by their use sites.
	 */
	private static final String[] strings;
	static {
		strings = new String[27];
		strings[0] = unscramble(toScrambledChars(""));
		strings[1] = unscramble(toScrambledChars(""));
		strings[2] = unscramble(toScrambledChars(""));
		strings[3] = unscramble(toScrambledChars(""));
		strings[4] = unscramble(toScrambledChars(""));
		strings[5] = unscramble(toScrambledChars(""));
		strings[6] = unscramble(toScrambledChars(""));
		strings[7] = unscramble(toScrambledChars(""));
		strings[8] = unscramble(toScrambledChars(""));
		strings[9] = unscramble(toScrambledChars(""));
		strings[10] = unscramble(toScrambledChars(""));
		strings[11] = unscramble(toScrambledChars(""));
		strings[12] = unscramble(toScrambledChars(""));
		strings[13] = unscramble(toScrambledChars(""));
		strings[14] = unscramble(toScrambledChars(""));
		strings[15] = unscramble(toScrambledChars(""));
		strings[16] = unscramble(toScrambledChars(""));
		strings[17] = unscramble(toScrambledChars(""));
		strings[18] = unscramble(toScrambledChars(""));
		strings[19] = unscramble(toScrambledChars(""));
		strings[20] = unscramble(toScrambledChars(""));
		strings[21] = unscramble(toScrambledChars(""));
		strings[22] = unscramble(toScrambledChars(""));
		strings[23] = unscramble(toScrambledChars(""));
		strings[24] = unscramble(toScrambledChars(""));
		strings[25] = unscramble(toScrambledChars(""));
		strings[26] = unscramble(toScrambledChars(""));
	}
	
	
	private static String[] getServiceParameterHeaderInfo() {
		
		return HEADER_RECORDS;
	}
	
	/**
	 * Compares only the leading bytes, so the caller must pass at least PARAMETER_HEADER.length
	 * bytes or an ArrayIndexOutOfBoundsException follows.
	 */
	public static boolean isHeader(byte[] bytes) {
		for(int i = 0; i < PARAMETER_HEADER.length; i++) {
			if (bytes[i] != PARAMETER_HEADER[i])
				return false;
		}
		return true;
	}
	
	/**
	 * 전문구조는 3개의 부분으로 나뉘어 있다.
	 * 각 부분은 Record Deliminator RD로 구분된다.
	 * 
	 * 1. Serialization 방식
	 * 2. 서비스 인자 헤더 : 각 항목은 GD로 구분된다.
	 * 3. 서비스 인자 본문
	 */
	public static byte[] makeServiceParameter(final String requestedSerialization
			, Map<String, Object> map) {
		// A null map is replaced by an empty message, so a frame is still produced, and a warning
		// is logged.
		if (map == null) {
			map = MessageOperator.makeEmptyMessage();
			logger.warning(strings[24]);
		}
		StringBuffer messageBuffer = new StringBuffer();
		// An unregistered serialization name falls back to a fixed default, so the meta record
		// always names a serializer that exists.
		String serializationMethod = SerializationOperator.hasSerializer(requestedSerialization) ? requestedSerialization : strings[25];
		messageBuffer.append(serializationMethod);
		// 1. meta 정보는 첫번째 RD 앞에 존재한다.
		messageBuffer.append(UNIT_DELIMETER);
		// The unit delimiter before this record delimiter ends the method name;
		// getSerializationMethodByMeta cuts at it, and split leaves it out of meta.
		messageBuffer.append(RECORD_DELIMETER);
		// Each field is followed by a group delimiter, even when its value is missing, so column
		// positions stay aligned; a missing value leaves an empty column that getRecord reports as
		// NOT_FOUND. The recipient field writes each entry followed by a unit delimiter, so with
		// method "x" and recipients a and b the text starts x␟␞a␟b␟␝.
		for (String headerField : getServiceParameterHeaderInfo()) {
			if (headerField.equals(strings[26]))
				for (String to : MessageOperator.getTo(map))
					messageBuffer.append(to).append(UNIT_DELIMETER);
			else if (map.get(headerField) != null)
				messageBuffer.append(map.get(headerField));
			// 2. 각 필드는 GD로 구분된다.
			messageBuffer.append(GROUP_DELIMETER);
		}
		// 2. 서비스와 데이터를 구분하는 RD 추가
		messageBuffer.append(RECORD_DELIMETER);
		// The body is the whole map serialized and placed after the second record delimiter; split
		// searches only for the first two record delimiters, so delimiter bytes inside the body do
		// no harm.
		byte[] arg = mergeByteArray(getBytes(messageBuffer.toString()), SerializationOperator.serialize(serializationMethod, map));
		// 3. 본문(Body) 부분이 끝나면 전문의 시작과 끝을 알리는 문자 추가
		byte[] result = mergeByteArray(PARAMETER_HEADER, arg);
		return mergeByteArray(result, PARAMETER_FOOTER);
	}
	
	
	private static byte[] getBytes(final String string) {
		return string.getBytes(DEFAULT_CHARSET);
	}
	
	private static String getString(final byte[] bytes) {
		return new String(bytes, DEFAULT_CHARSET);
	}
	
	public static Map<String, Object> getMessage(final byte[] serviceParameter) {
		return getBody(serviceParameter);
	}
	
	public static String[] getTo(final byte[] serviceParameter) {
		// Element 1 of split is the header record.
		byte[] parameterArg = split(serviceParameter)[1];
		byte[] to = getRecord(parameterArg, ArrayUtils.indexOf(HEADER_RECORDS, strings[20]));
		if (to != NOT_FOUND) {
			String[] parsedTo = getUnit(to);
			if (parsedTo != null && parsedTo.length > 0)
				return parsedTo;
		}
		// 헤더에 값이 없으면 본문에서 데이터 추출
		// 역직렬화된 본문에서는 List 로 들어 있다.
		Object parsedTo = getMessage(serviceParameter).get(strings[19]);
		if (parsedTo instanceof List)
			return ((List<?>)parsedTo).toArray(new String[0]);
		return parsedTo == null ? new String[0] : (String[])parsedTo;
	}
	
	public static String[] getUnit(final byte[] line) {
		// String.split drops trailing empty strings, so "a␟b␟" yields ["a", "b"].
		return getString(line).split(String.valueOf(UNIT_DELIMETER));
	}
	
	public static String getFrom(final byte[] serviceParameter) {
		byte[] parameterArg = split(serviceParameter)[1];
		byte[] from = getRecord(parameterArg, ArrayUtils.indexOf(HEADER_RECORDS, strings[18]));
		// A non-empty header column wins; the body is deserialized only when that column is empty.
		if (from != NOT_FOUND)
			return getString(from);
		// 헤더에 값이 없으면 본문에서 데이터 추출
		String parsedFrom = (String)getMessage(serviceParameter).get(strings[17]);
		return parsedFrom == null ? "" : parsedFrom;
	}
	
	public static String getService(final byte[] serviceParameter) {
		byte[] parameterArg = split(serviceParameter)[1];
		byte[] service = getRecord(parameterArg, ArrayUtils.indexOf(HEADER_RECORDS, strings[16]));
		if (service != NOT_FOUND)
			return getString(service);
		// 헤더에 값이 없으면 본문에서 데이터 추출
		return (String)getMessage(serviceParameter).get(strings[15]);
	}
	
	public static String getSerializationMethod(final byte[] serviceParameter) {
		byte[] meta = split(serviceParameter)[0];
		return getSerializationMethodByMeta(meta);
	}
	
	public static String getType(final byte[] serviceParameter) {
		byte[] parameterArg = split(serviceParameter)[1];
		byte[] type = getRecord(parameterArg, ArrayUtils.indexOf(HEADER_RECORDS, strings[21]));
		if (type != NOT_FOUND)
			return getString(type);
		String parsedType = (String)getMessage(serviceParameter).get(strings[22]);
		return parsedType == null ? "" : parsedType;
	}
	
	/**
	 * These three values are read only from the deserialized body, which is rebuilt on each call.
	 */
	public static Date getDate(final byte[] serviceParameter) {
		return (Date)getMessage(serviceParameter).get(strings[13]);
	}
	
	public static String getDescription(final byte[] serviceParameter) {
		return (String)getMessage(serviceParameter).get(strings[12]);
	}
	
	public static Object getContents(final byte[] serviceParameter) {
		return getMessage(serviceParameter).get(strings[23]);
	}
	
	public static boolean isBroadcast(final byte[] serviceParameter) {
		final String messageType = getType(serviceParameter);
		return messageType==null ? false : messageType.equals(MessageOperator.MessageType.broadcast.toString());
	}
	
	public static MessageOperator.MessageType getMessageType(final byte[] serviceParameter) {
		final String messageType = getType(serviceParameter);
		// MessageType.valueOf throws IllegalArgumentException for a name that is not an enum
		// constant.
		return messageType == null || messageType.isEmpty() ? MessageOperator.MessageType.none : MessageOperator.MessageType.valueOf(messageType);
	}
	
	
	/**
	 * Cuts the frame into meta, header record and body. Meta runs from after the header marker to
	 * one byte before the first record delimiter, which drops the trailing unit delimiter. The
	 * header record drops its last group delimiter, and the body drops the final byte of the
	 * frame. If a delimiter is missing, findDelimeterIndex returns -1, a negative length throws,
	 * and the catch returns three empty arrays.
	 */
	private static byte[][] split(final byte[] serviceParameter) {
		try {
			int startOfMeta = PARAMETER_HEADER_SIZE;
			int terminatorOfMeta = findDelimeterIndex(RECORD_DELIMETER, startOfMeta, serviceParameter);
			byte[] meta = new byte[terminatorOfMeta - 1 - startOfMeta];
			System.arraycopy(serviceParameter, startOfMeta, meta, 0, meta.length);
			int startOfArg = terminatorOfMeta + 1;
			int terminatorOfArg = findDelimeterIndex(RECORD_DELIMETER, startOfArg, serviceParameter);
			byte[] arg = new byte[terminatorOfArg - startOfArg - 1];
			System.arraycopy(serviceParameter, startOfArg, arg, 0, arg.length);
			int startOfBody = terminatorOfArg + 1;
			byte[] body = new byte[serviceParameter.length - startOfBody - 1];
			System.arraycopy(serviceParameter, startOfBody, body, 0, body.length);
			return new byte[][] {meta, arg, body};
		}
		catch(IndexOutOfBoundsException | ArrayStoreException | NullPointerException | NegativeArraySizeException ex) {
			logger.warning(ex + strings[14] + ex.getMessage());
			if (logger.isLoggable(Level.FINER))
				logger.finer(ExceptionUtils.getStackTrace(ex));
		}
		// Empty parts make getRecord report NOT_FOUND and getBody return an empty map, so getters
		// degrade to fallbacks and do not throw.
		return new byte[][] {new byte[0], new byte[0], new byte[0]};
	}
	
	private static int findDelimeterIndex(final char delimeter, final int offset, final byte[] bytes) {
		for (int i = offset; i < bytes.length; i++) {
			if (bytes[i] == delimeter)
				return i;
		}
		return -1;
	}
	
	
	private static byte[] mergeByteArray(byte[] byte1, byte[] byte2) {
		byte[] result = new byte[byte1.length+byte2.length];
		System.arraycopy(byte1, 0, result, 0, byte1.length);
		System.arraycopy(byte2, 0, result, byte1.length, byte2.length);
		return result;
	}
	
	
	private static byte[] getRecord(byte[] arg, final int columnIndex) {
		String[] splittedArg = getString(arg).split(String.valueOf(GROUP_DELIMETER));
		// Because split drops trailing empties, an index past the last non-empty column also
		// counts as not found.
		if (splittedArg == null || columnIndex >= splittedArg.length || splittedArg[columnIndex].isEmpty())
			return NOT_FOUND;
		return getBytes(splittedArg[columnIndex]);
	}
	
	private static String getSerializationMethodByMeta(final byte[] meta) {
		// The method name is the text before the first group or unit delimiter in the meta record.
		return new String(meta).split(String.valueOf(GROUP_DELIMETER))[0].split(String.valueOf(UNIT_DELIMETER))[0];
	}
	
	private static Map<String, Object> getBody(final byte[] serviceParameter) {
		byte[][] serviceParameters = split(serviceParameter);
		// The body is the last part of the split.
		return getBody(serviceParameters[0], serviceParameters[serviceParameters.length-1]);
	}
	
	private static Map<String, Object> getBody(byte[] meta, byte[] messageArg) {
		// Both meta and body must be non-empty; otherwise a new empty, mutable map is returned
		// after a warning.
		if (messageArg!=null && messageArg.length!=0 && meta!=null && meta.length!=0) 
			return SerializationOperator.deserialize(getSerializationMethodByMeta(meta), messageArg);
		logger.warning(strings[11]);
		return new HashMap<String, Object>();
	}
	
	/**
	 * Builds a sample request message, frames it and prints the frame as text.
	 */
	public static void main(String[] args) {
		String service = strings[6];
		String from = strings[4];
		String[] to = {strings[5]};
		String type = strings[7];
		Map<String, Object> argument = new HashMap<String, Object>();
		argument.put(strings[0], strings[10]);
		argument.put(strings[8], 123);
		argument.put(strings[2], strings[1]);
		argument.put(strings[9], new Date());
		Map<String, Object> msg = MessageOperator.makeMessage(
				MessageOperator.MessageType.request.toString()
				, from, to, type, "", argument);
		
		byte[] bytes = ServiceParameterOperator.makeServiceParameter(service, msg);
		System.out.println(strings[3] + new String(bytes));
	}
	
	
	public static boolean isParameterComplete(byte[] parameter) {
		// The footer is checked against the tail: PARAMETER_FOOTER[0] is matched against the last
		// byte, PARAMETER_FOOTER[1] against the byte before it, and so on.
		if (parameter.length < PARAMETER_FOOTER.length)
			return false;
		for (int i = 0; i < PARAMETER_FOOTER.length; i++) {
			if (parameter[parameter.length - 1 - i] != PARAMETER_FOOTER[i])
				return false;
		}
		return true;
	}
	
	
	/**
	 * Returns the shared constant array itself, so callers must not modify it.
	 */
	public static byte[] getParameterCloser() {
		return PARAMETER_FOOTER;
	}
	
	public static byte[] getParameterBeginer() {
		return PARAMETER_HEADER;
	}
	
	/*
	 * used by constant contstructor
	 */
	private static char[] toScrambledChars(final String str) {
		char[] scrambledChars = str.toCharArray();
		if (scrambledChars.length < 2)
			scrambledChars[0] = (char) (scrambledChars[0]^79);
		return scrambledChars;
	}
	private static String unscramble(final char[] scrambledChars) {
		char[] unscrambled = scrambledChars;
		for (int i=0, len=unscrambled.length; i<len; i++) {
			// key cycles over five positions
			int key;
			switch (i % 5) {
				case 0: key = 60; break;
				case 1: key = 82; break;
				case 2: key = 2; break;
				case 3: key = 2; break;
				default: key = 79; break;
			}
			// The XOR writes into the passed array in place, and the result is interned so equal
			// constants share one instance.
			unscrambled[i] = (char) (unscrambled[i]^key);
		}
		return new String(unscrambled).intern();
	}
}
