package com.telnorio.t3platform.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 본 클래스는 특정 서비스에 대한 표준 결과 메시지를 쉽게 다룰 수 있도록 지원해준다.<br/>
 * 현재 표준 결과 메시지는 별도로 정의하지만, 사용자에게는 Map<String, Object>형으로 제공된다.<br/>
 * 이에 본 클래스는 해당 Map에서 결과 메시지에 해당하는 키값을 기반으로 정보를 추출한다.<br/>
 * 성공유무, 메시지, 결과타입, 결과데이터 종류에 따른 모든 조합을 허용하며,<br/>
 * 특히 정보 추출에 있어서는 Unsafe하게 Checked Exception을 낙관적으로 Unchecked Exception화 한다.
 *
 */
public class ServiceResultContentOperator {
	
	public static int counter = 0;

	/**
	 * <pre>
	 * 결과 메시지 객체, 정보, 성공유무, 메시지, 결과데이터 등의 키값 및 예외 메시지에 사용
	 * </pre>
	 */
	private static final String [] messageKeys = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))
	};

	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message Standard Service Result} 인지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message Standard Service Result} 유무 
	 */
	public static boolean isStandardServiceResult(Object data) {
		try {
			if ( getInfo(data) != null ) {
				return true;
			}
    	}
		catch(ServiceResultContentException e) {
			return false;
		}
		return  false;
	}
	
	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message#info Info Model}을 가지는 지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model} 유무
	 */
	public static boolean hasInfo(Object data) {
		return isStandardServiceResult(data);
	}
	
	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message#resultCode ResultCode Model}을 가지는 지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#resultCode ResultCode Model} 유무
	 */
	public static boolean hasResultCode(Object data) {
		return hasModelFromInfo(data, messageKeys[71]);
	}
	
	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message#resultMsg ResultMsg Model}을 가지는 지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#resultMsg ResultMsg Model} 유무
	 */
	public static boolean hasResultMessage(Object data) {
		return hasModelFromInfo(data, messageKeys[41]);
	}
	
	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message#resultSuccess ResultSuccess Model}을 가지는 지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#resultSuccess ResultSuccess Model} 유무
	 */
	public static boolean hasResultSuccess(Object data) {
		return hasModelFromInfo(data, messageKeys[51]);
	}
	
	/**
	 * <pre>
	 * 본 객체가 {@link com.telnorio.t3platform.message#resultType ResultType Model}을 가지는 지를 판단한다.
	 * </pre>
	 * @param data 판단 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#resultType ResultType Model} 유무
	 */
	public static boolean hasResultType(Object data) {
		return hasModelFromInfo(data, messageKeys[28]);
	}
	
	private static boolean hasModelFromInfo(Object data, String model) {
		if(!isStandardServiceResult(data)) {
			return false;
		}
		try {
			return getInfo(data).containsKey(model);
		}
		catch(ServiceResultContentException e) {
			return false;
		}
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 정보를 추출한다.
	 * </pre>
	 * @param data info 정보를 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model}의 정보인 Map&lt;String, Object&gt; 값
	 * @throws ServiceResultContentException info 정보를 추출할 수 없는 경우
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getInfo(Object data) throws ServiceResultContentException {
		
		Map<String, Object> content = convContent2Map(data);
		
		Object infoValue = content.get(messageKeys[33]);
		
		if(infoValue == null) {
			throw new ServiceResultContentException(messageKeys[32]);
		}
		if(!(infoValue instanceof Map)) {
			throw new ServiceResultContentException(messageKeys[34]);
		}
		return (Map<String, Object>)infoValue;
	}
	
	@SuppressWarnings("unchecked")
	private static Map<String, Object> convContent2Map(Object data) throws ServiceResultContentException {
		if (data == null) {
			throw new ServiceResultContentException(messageKeys[42]);
		}
		if(!(data instanceof Map)) {
			throw new ServiceResultContentException(messageKeys[43]);
		}
		return (Map<String, Object>)data;
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultType의 값을 추출한다.
	 * </pre>
	 * @param data resultType 값을 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultType의 값에 해당하는 String값
	 * @throws ServiceResultContentException info모델 또는 resultType값을 추출할 수 없는 경우
	 * @see {@link ServiceResultContentOperator#getInfo(Object) getInfo(Object)}
	 */
	public static String getResultType(Object data) throws ServiceResultContentException {
		return getResultTypeFromInfo(getInfo(data));
	}
	
	/**
	 * <pre>
	 * info의 정보로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultType의 값을 추출한다.
	 * </pre>
	 * @param info resultType 값을 추출할 대상이 되는 info 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultType의 값에 해당하는 String값
	 * @throws ServiceResultContentException resultType값을 추출할 수 없는 경우
	 */
	public static String getResultTypeFromInfo(Map<String, Object> info) throws ServiceResultContentException{
		return getFromInfo(messageKeys[6], info);
	}
	
	private static boolean isResultTypeOf(Map<String, Object> info, String resultType) {
		if(resultType == null) {
			return false;
		}
		try {
			return getResultTypeFromInfo(info).equals(resultType);
		}
		catch(ServiceResultContentException e) {}
		return false;
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 주어진 resultType과 일치하는 지를 판단한다.
	 * </pre>
	 * @param data resultType 정보를 판단할 대상이 되는 객체
	 * @param resultType 본 객체의 resultType이 일치한지 가려낼 String값
	 * @return 본 객체의 resultType이 주어진 resultType와 같은 지의 여부
	 */
	public static boolean isResultTypeOf(Object data, String resultType) {
		if(resultType == null) {
			return false;
		}
		try {
			return getResultType(data).equals(resultType);
		}
		catch(ServiceResultContentException e) {}
		return false;
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultCode의 값을 추출한다.
	 * </pre>
	 * @param data resultCode 값을 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultCode의 값
	 * @throws ServiceResultContentException info모델 또는 resultCode값을 추출할 수 없는 경우
	 * @see {@link ServiceResultContentOperator#getInfo(Object) getInfo(Object)}
	 */
	public static String getResultCode(Object data) throws ServiceResultContentException {
		Object o = getInfo(data).get(messageKeys[38]);
		
		if(o == null) {
			throw new ServiceResultContentException(messageKeys[37]);
		}
		
		return o.toString();
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultCode의 값을 추출한다.
	 * </pre>
	 * @param info info 객체
	 * @return resultCode값
	 * @throws ServiceResultContentException resultCode값을 추출할 수 없는 경우
	 */
	public static String getResultCodeFromInfo(Map<String, Object> info) throws ServiceResultContentException {
		return getFromInfo(messageKeys[0], info);
	}
	
	private static String getFromInfo(String key, Map<String, Object> info) throws ServiceResultContentException {
		Object o = info.get(key);
		
		if(o == null) {
			throw new ServiceResultContentException(new StringBuilder(messageKeys[36]).append(key).toString());
		}
				
		return o.toString();
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultMsg의 값을 추출한다.
	 * </pre>
	 * @param data resultMsg 값을 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultMsg의 값
	 * @throws ServiceResultContentException info모델 또는 resultMsg값을 추출할 수 없는 경우
	 * @see {@link ServiceResultContentOperator#getInfo(Object) getInfo(Object)}
	 */
	public static String getResultMessage(Object data) throws ServiceResultContentException {
		Object o = getInfo(data).get(messageKeys[40]);
		
		if(o == null) {
			throw new ServiceResultContentException(messageKeys[39]);
		}
		
		return o.toString();
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#info Info Model}의 하위 모델인 resultMsg의 값을 추출한다.
	 * </pre>
	 * @param info info 객체
	 * @return resultMsg값
	 * @throws ServiceResultContentException resultMsg값을 추출할 수 없는 경우
	 */
	public static String getResultMessageFromInfo(Map<String, Object> info) throws ServiceResultContentException {
		return getFromInfo(messageKeys[31], info);
	}

	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#resultSuccess resultSuccess Model}의 정보를 추출한다.
	 * </pre>
	 * @param data resultSuccess 정보를 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#resultSuccess resultSuccess Model}의 정보에 해당하는 boolean 값
	 */
	public static boolean isStandardServiceSuccess(Object data) {
		
		try {
			Object o = getInfo(data).get(messageKeys[16]);
	    	
	    	if(o == null) {
	    		return false;
	    	}
	    	if(!(o instanceof Boolean)) {
	    		return false;
	    	}
	    	return (boolean) o;
		}
		catch(ServiceResultContentException e) {
			return false;
		}
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#mapData map Model}의 정보를 추출한다.
	 * </pre>
	 * @param data map 정보를 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#mapData map Model}의 정보에 해당하는 Map&lt;K, V&gt; 값
	 * @throws ServiceResultContentException map 값을 추출할 수 없는 경우
	 */
	@SuppressWarnings("unchecked")
	public static <T, F> Map<T, F> getMapData(Object data) throws ServiceResultContentException {

		Object mapValue = convContent2Map(data).get(messageKeys[52]);
		
		if(mapValue == null) {
			throw new ServiceResultContentException(messageKeys[54]);
		}
		if(!(mapValue instanceof Map)) {
			throw new ServiceResultContentException(messageKeys[53]);
		}
		return (Map<T, F>)mapValue;
	}
	
	/**
	 * <pre>
	 * 본 객체로부터 {@link com.telnorio.t3platform.message#tableData tableData Model}의 정보를 추출한다.
	 * </pre>
	 * @param data tableData 정보를 추출할 대상이 되는 객체
	 * @return tableData Model의 정보에 해당하는 List&lt;List&lt;Object&gt;&gt; 값
	 * @throws ServiceResultContentException tableData 값을 추출할 수 없는 경우
	 */
	@SuppressWarnings("unchecked")
	public static List<List<Object>> getTableData(Object data) throws ServiceResultContentException {
		return getListOfList(convContent2Map(data).get(messageKeys[30]));
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#column1 Column1 Model}의 정보 유무를 판단한다.
	 * </pre>
	 * @param data column1 정보 유무를 판단할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#column1 Column1 Model}의 정보 유무
	 */
	public static boolean hasColumn1(Object data) {
		return hasModel(data, messageKeys[29]);
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#column2 Column2 Model}의 정보 유무를 판단한다.
	 * </pre>
	 * @param data column2 정보 유무를 판단할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#column2 Column2 Model}의 정보 유무
	 */
	public static boolean hasColumn2(Object data) {
		return hasModel(data, messageKeys[20]);
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#tableData TableData Model}의 정보 유무를 판단한다.
	 * </pre>
	 * @param data tableData 정보 유무를 판단할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#tableData TableData Model}의 정보 유무
	 */
	public static boolean hasTableData(Object data) {
		return hasModel(data, messageKeys[70]);
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#mapData Map Model}의 정보 유무를 판단한다.
	 * </pre>
	 * @param data map 정보 유무를 판단할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#mapData Map Model}의 정보 유무
	 */
	public static boolean hasMap(Object data) {
		return hasModel(data, messageKeys[49]);
	}
	
	private static boolean hasModel(Object data, String model) {
		try {
			return convContent2Map(data).containsKey(model);	
		}
		catch(ServiceResultContentException e) {
			return false;
		}
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#column1 Column1 Model}의 정보를 새로운 주어진 형태로 추출한다.
	 * </pre>
	 * @param data column1 정보를 추출할 대상이 되는 객체
	 * @return {@link com.telnorio.t3platform.message#column1 Column1 Model}의 정보에 해당하는 T 값
	 * @throws ServiceResultContentException column1 값을 추출할 수 없는 경우
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getColumn1(Object data) throws ServiceResultContentException {
		Object column1Value = convContent2Map(data).get(messageKeys[56]);
		
		if(column1Value == null) {
			throw new ServiceResultContentException(messageKeys[57]);
		}
		if(!(column1Value instanceof List)) {
			throw new ServiceResultContentException(messageKeys[55]);
		}
		return (List<T>)column1Value;
	}
	
	/**
	 * <pre>
	 * {@link com.telnorio.t3platform.message#column2 Column2 Model}의 정보를 추출한다.
	 * </pre>
	 * @param data column2 정보를 추출할 대상이 되는 객체
	 * @return column2 Model의 정보에 해당하는 List&lt;List&lt;Object&gt;&gt; 값
	 * @throws ServiceResultContentException column2 값을 추출할 수 없는 경우
	 */
	@SuppressWarnings("unchecked")
	public static List<List<Object>> getColumn2(Object data) throws ServiceResultContentException {
		return getListOfList(convContent2Map(data).get(messageKeys[50]));
	}

	@SuppressWarnings("unchecked")
	private static List<List<Object>> getListOfList(Object obj) throws ServiceResultContentException {
		if(obj == null) {
			throw new ServiceResultContentException(messageKeys[19]);
		}
		if(!(obj instanceof List)) {
			throw new ServiceResultContentException(messageKeys[18]);
		}
		List<List<Object>> list = (List<List<Object>>)obj;
		
		if(list.isEmpty()) {
			return list;
		}
		Object o = list.get(0);
		
		if(o == null) {
			throw new ServiceResultContentException(messageKeys[17]);
		}
		if(!(o instanceof List)) {
			throw new ServiceResultContentException(messageKeys[18]);
		}
		return list;
	}
	
	/**
	 * <pre>
	 * 본 객체의 전송 성공유무, 결과코드, 메시지를 사용자 지정값으로 대체하여 새로운 객체를 만든다.<br/>
	 * 결과타입은 본 객체의 값을 그대로 유지한다.<br/>
	 * </pre>
	 * @param isSuccess 변경할 전송 성공유무
	 * @param resultCode 변경할 전송 결과코드
	 * @param message 변경할 결과 메시지
	 * @param data 갱신할 객체
	 * @return 변경된 전송 성공유무, 결과코드, 메시지를 가지는 새로운 객체
	 */
	public static Map<String, Object> updateServiceResult(boolean isSuccess, String resultCode, 
			String message, Map<String, Object> data) {
				
		String originalResultType;
		try {
			originalResultType = getResultType(data);
		}
		catch(ServiceResultContentException e) {
			originalResultType = messageKeys[59];
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.putAll(data);
		
		try {
			Map<String, Object> info = new HashMap<String, Object>(getInfo(data));
			result.put(messageKeys[33], info);
			info.put(messageKeys[58], isSuccess);
			info.put(messageKeys[61], resultCode);
			info.put(messageKeys[60], originalResultType);
			info.put(messageKeys[63], message);
		}
		catch(ServiceResultContentException e) {
			result.put(messageKeys[62], createServiceResultInfo(isSuccess, originalResultType, resultCode, message));
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard Failure Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 실패 메시지
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard Failure Result} Content
	 */
	public static Map<String, Object> createITypeContent(boolean isSuccess, String resultCode, String resultMessage) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put(messageKeys[73], createServiceResultInfo(isSuccess, messageKeys[72], resultCode, resultMessage));
		return content;
	}

	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message#info Info Model} 정보를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultType 생성될 객체의 메시지 결과타입
	 * @param resultMessage 생성될 객체의 메시지
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message#info Info Model} 
	 */
	public static Map<String, Object> createServiceResultInfo(boolean isSuccess, String resultType,
			String resultCode, String resultMessage) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put(messageKeys[12], isSuccess);
		info.put(messageKeys[13], resultCode);
		info.put(messageKeys[14], resultType);
		info.put(messageKeys[15], resultMessage);
		return info;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IM-Type Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 메시지
	 * @param map 생성될 객체의 map 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IM-Type Result} Content
	 */
	public static Map<String, Object> createIMTypeContent(boolean isSuccess, String resultCode, 
			String resultMessage, Map<String, Object> map) {
		Map<String, Object> info = createServiceResultInfo(isSuccess, messageKeys[74], resultCode, resultMessage);
		return createIMTypeContent(info, map);
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IM-Type Result} Content를 생성한다.
	 * </pre>
	 * @param info Info Model의 정보 값
	 * @param map 생성될 객체의 map 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IM-Type Result} Content
	 */
	public static Map<String, Object> createIMTypeContent(Map<String, Object> info, Map<String, Object> map) {
		Map<String, Object> content = new HashMap<String, Object>();
		if(!isResultTypeOf(info, messageKeys[45])) {
			info = changeType2Info(info, messageKeys[46]);
		}
		content.put(messageKeys[47], info);
		content.put(messageKeys[48], map);
		return content;
	}
	
	private static Map<String, Object> changeType2Info(Map<String, Object> info, String value) {
		info.put(messageKeys[44], value);
		return info;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IM-T1-Type Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 메시지
	 * @param map 생성될 객체의 map 정보
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IM-T1-Type Result} Content
	 */
	public static Map<String, Object> createIMTC1TypeContent(boolean isSuccess, String resultCode, 
			String resultMessage, Map<String, Object> map, List<Object> column1, List<List<Object>> column2) {
		Map<String, Object> info = createServiceResultInfo(isSuccess, messageKeys[64], resultCode, resultMessage);
		return createIMTC1TypeContent(info, map, column1, column2);
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IM-T1-Type Result} Content를 생성한다.
	 * </pre>
	 * @param info Info Model의 정보 값
	 * @param map 생성될 객체의 map 정보
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IM-T1-Type Result} Content
	 */
	public static Map<String, Object> createIMTC1TypeContent(Map<String, Object> info, Map<String, Object> map,
			List<Object> column1, List<List<Object>> column2) {
		Map<String, Object> content = new HashMap<String, Object>();
		if(!isResultTypeOf(info, messageKeys[24])) {
			info = changeType2Info(info, messageKeys[25]);
		}
		content.put(messageKeys[26], info);
		content.put(messageKeys[22], map);
		content.put(messageKeys[21], column1);
		content.put(messageKeys[23], column2);
		return content;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C1 Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 메시지
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C1 Result} Content
	 */
	public static Map<String, Object> createITC1TypeContent(boolean isSuccess, String resultCode,
			String resultMessage, List<Object> column1, List<List<Object>> column2) {
		Map<String, Object> info = createServiceResultInfo(isSuccess, messageKeys[35], resultCode, resultMessage);
		return createITC1TypeContent(info, column1, column2);
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C1 Result} Content를 생성한다.
	 * </pre>
	 * @param info Info Model의 정보 값
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C1 Result} Content
	 */
	public static Map<String, Object> createITC1TypeContent(Map<String, Object> info,
			List<Object> column1, List<List<Object>> column2) {
		Map<String, Object> content = new HashMap<String, Object>();
		if(!isResultTypeOf(info, messageKeys[68])) {
			info = changeType2Info(info, messageKeys[67]);
		}
		content.put(messageKeys[69], info);
		content.put(messageKeys[65], column1);
		content.put(messageKeys[66], column2);
		return content;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C1-S Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 메시지
	 * @param column1 생성될 객체의 column1 정보
	 * @param moreTables 생성될 객체의 다량의 성공결과 Table 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C1-S Result} Content
	 */
	public static Map<String, Object> createITC1STypeContent(boolean isSuccess, String resultCode,
			String resultMessage, List<String> column1, Map<String, Object> moreTables) {
		Map<String, Object> info = createServiceResultInfo(isSuccess, messageKeys[27], resultCode, resultMessage);
		return createITC1STypeContent(info, column1, moreTables);
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C1-S Result} Content를 생성한다.
	 * </pre>
	 * @param info Info Model의 정보 값
	 * @param column1 생성될 객체의 column1 정보
	 * @param moreTables 생성될 객체의 다량의 성공결과 Table 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C1-S Result} Content
	 */
	public static Map<String, Object> createITC1STypeContent(Map<String, Object> info,
			List<String> column1, Map<String, Object> moreTables) {
		Map<String, Object> content = new HashMap<String, Object>();
		if(!isResultTypeOf(info, messageKeys[4])) {
			info = changeType2Info(info, messageKeys[3]);
		}
		content.put(messageKeys[2], info);
		content.put(messageKeys[5], column1);
		content.putAll(moreTables);
		return content;
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C2 Result} Content를 생성한다.
	 * </pre>
	 * @param isSuccess 생성될 객체의 메시지 성공유무
	 * @param resultCode 생성될 객체의 메시지 결과코드
	 * @param resultMessage 생성될 객체의 메시지
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C2 Result} Content
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> createITC2TypeContent(boolean isSuccess, String resultCode,
			String resultMessage, List<Object> column1, List<List<Object>> column2) {
		Map<String, Object> info = createServiceResultInfo(isSuccess, messageKeys[1], resultCode, resultMessage);
		return createITC2TypeContent(info, (List<List<String>>)(List<?>)column1, column2);
	}
	
	/**
	 * <pre>
	 * 주어진 Parameter로 {@link com.telnorio.t3platform.message Standard IT-C2 Result} Content를 생성한다.
	 * </pre>
	 * @param info Info Model의 정보 값
	 * @param column1 생성될 객체의 column1 정보
	 * @param column2 생성될 객체의 column2 정보
	 * @return 주어진 Parameter로 생성된 {@link com.telnorio.t3platform.message Standard IT-C2 Result} Content
	 */
	public static Map<String, Object> createITC2TypeContent(Map<String, Object> info, List<List<String>> column1,
			List<List<Object>> column2) {
		Map<String, Object> content = new HashMap<String, Object>();
		if(!isResultTypeOf(info, messageKeys[8])) {
			info = changeType2Info(info, messageKeys[11]);
		}
		content.put(messageKeys[9], info);
		content.put(messageKeys[7], column1);
		content.put(messageKeys[10], column2);
		return content;
	}

	private static char[] toXorChars(String openString) {
		char[] chars = openString.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x74;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for(int i=0, l=chars.length; i < l; i++) {
			int c = ((int)chars[i]) ^ (int)switchChar(i % 5);
			chars[i] = (char)c;
		}
		return new String(chars).intern();
	}
	
	private static char switchChar(int num) {
		switch(num) {
		case 0: {
			return 89;
		}
		case 1: {
			return 86;
		}
		case 2: 
		case 3: {
			return 99;
		}
		default: {
			return 116;
		}
		}
	}
}
