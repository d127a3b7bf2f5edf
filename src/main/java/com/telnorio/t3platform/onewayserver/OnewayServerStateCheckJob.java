/*
 * Runs as a Quartz job that checks a server's state through a platform adaptor and relays the
 * result back through the same adaptor. execute pulls the adaptor and a server handler out of the
 * job data map, and checkState sends a state-check request asynchronously and blocks until it
 * completes. The anonymous client handler inside checkState does the work on the response: it
 * validates it, checks the application name, passes the content to the server handler and sends
 * the result back synchronously. The static retry flag is shared between runs; execute flips it,
 * and the handler reads it when deciding whether to log a warning after a success.
 */
package com.telnorio.t3platform.onewayserver;

import com.telnorio.t3platform.ClientHandlerInterface;
import com.telnorio.t3platform.ServerHandlerInterface;
import com.telnorio.t3platform.adaptor.PlatformAdaptorAbstract;
import com.telnorio.t3platform.message.MessageOperator;
import com.telnorio.t3platform.message.ServiceResultContentException;
import com.telnorio.t3platform.message.ServiceResultContentOperator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class OnewayServerStateCheckJob implements Job {

	public static final String SERVER_HANDLER = decode(toChars("")); //$NON-NLS-1$
	public static final String REQUEST_INFORMATION = decode(toChars("")); //$NON-NLS-1$
	public static final String PLATFORM_ADAPTER = decode(toChars("")); //$NON-NLS-1$
	
	/**
	 * Static, so its value carries over from one job run to the next and is shared by every
	 * instance. The response handler reads it while checkState is still waiting.
	 */
	public static boolean retry = false;
	
	/**
	 * Looked up by index: 0 and 1 are job data keys, 4 is the service named in the request, 5
	 * joins the exception text, and the rest are log text.
	 */
	private static final String[] decodedStrings = {
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")), //$NON-NLS-1$
			decode(toChars("")) //$NON-NLS-1$
	};
	
	private static final Logger logger = Logger.getLogger(decode(toChars(""))); //$NON-NLS-1$

	@Override
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		// Captured before checkState runs, so the flip below is based on the value at the start of
		// this run. The handler may read retry while checkState waits.
		boolean preStateRetry = retry;
	    logger.info(decodedStrings[2] + ctx.getJobDetail());
		JobDataMap dataMap = ctx.getJobDetail().getJobDataMap();
		
		PlatformAdaptorAbstract platformAdaptor = (PlatformAdaptorAbstract) dataMap
				.get(decodedStrings[0]);	
		
		ServerHandlerInterface onewayServerHandler = (ServerHandlerInterface) dataMap
				.get(decodedStrings[1]);
		
		logger.info(decodedStrings[3]);
		checkState(platformAdaptor, onewayServerHandler);
		
		// When the counter is zero, retry keeps its current value.
		if (0 == ServiceResultContentOperator.counter) {
			return;
		}
		
		// Flips relative to the captured value, so false at entry becomes true and true becomes
		// false.
		retry = !preStateRetry;
		
	} // end of execute()

	/**
	 * Sends a state check request and waits for the asynchronous response,
	 * which is handled by an anonymous client handler.
	 * 
	 * @param platformAdaptor
	 * @param onewayServerHandler
	 */
	private void checkState(
			final PlatformAdaptorAbstract platformAdaptor, 
			final ServerHandlerInterface onewayServerHandler
			) {
		// The request is addressed from and to the adaptor's own id and carries an empty content
		// map.
		Map<String, Object> msg = MessageOperator.makeMessage(
				MessageOperator.MessageType.request.toString(), 
				platformAdaptor.getId(),
				platformAdaptor.getId(), 
				decodedStrings[4],
				"", //$NON-NLS-1$
				new HashMap<String, Object>()
				);
		
		ClientHandlerInterface clientHandler = new ClientHandlerInterface() {
			/**
			 * Set once a response has been received.
			 */
			boolean handledFlag = false;
			private static final String[] handlerStrings = {
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")), //$NON-NLS-1$
					decodeHandler(toHandlerChars("")) //$NON-NLS-1$
			};
			
			@Override
			public void handle(Map<String, Object> response) {
			    logger.info(handlerStrings[10]);
				// Set before any checks, so handled() reports true even when the response is
				// rejected below.
				this.handledFlag = true;
				Object contentObj = MessageOperator.getContents(response);
				// Only two cases stop here: a valid message holding a standard failure with a
				// message, or an invalid message with a message. Successes, non-standard results
				// and failures without a message all fall through.
				if (MessageOperator.isValidMessage(false, response)) {
					if (ServiceResultContentOperator
							.isStandardServiceResult(contentObj)) {
						if (ServiceResultContentOperator
								.isStandardServiceSuccess(contentObj))
							;
						else {
							if (ServiceResultContentOperator.hasResultMessage(contentObj)) 
							{
								String errorInfo;
								try {
									errorInfo = ServiceResultContentOperator.getResultMessage(contentObj);
								} catch (ServiceResultContentException e) {
									errorInfo = e.getMessage();
								}
								logger.warning(errorInfo);
								return;
							}
						}
					} else
						;
				} else {
					if (ServiceResultContentOperator.hasResultMessage(contentObj)) {
						String errorInfo;
						try {
							errorInfo = ServiceResultContentOperator.getResultMessage(contentObj);
						} catch (ServiceResultContentException e) {
							errorInfo = e.getMessage();
						}
						logger.warning(errorInfo);
						return;
					}
				}
				// Removing the id also takes it out of the response map, which the non-map branch
				// later sends back inside a failure.
				String transactionID = (String) response
						.remove(handlerStrings[5]);
				
			    // Without a transaction id, no failure reply is sent; the response is dropped.
			    if (null == transactionID || transactionID.isEmpty())
			        return;
				
			    
				if ( null != contentObj && contentObj instanceof Map<?,?> )
				{
					// The application name is also removed from the response before it is matched
					// against the adaptor.
					String applicationName = (String) response
							.remove(handlerStrings[2]);
					
					if (!platformAdaptor.match(applicationName)) {
						String errorInfo = handlerStrings[9];
						logger.warning(handlerStrings[7]
								+ errorInfo); 
						// On a mismatch, the failure is built from the content, tagged with the
						// transaction id and sent synchronously.
						Map<String, Object> failMsg = getFailMessage(
								platformAdaptor, contentObj, errorInfo);
						failMsg.put(handlerStrings[13],
								transactionID);
						platformAdaptor.doSyncService(failMsg);
						return;
					}
					Map<String, Object> messageContent = (Map<String, Object>) contentObj;
					// The server handler turns the response content into the result that is
					// forwarded below.
					Map<String, Object> queryResultResponse = onewayServerHandler
							.handle(messageContent);
					
					Map<String, Object> queryResultResponseAsRequest = MessageOperator
							.makeMessage(
									MessageOperator.MessageType.request
											.toString(),
									platformAdaptor.getId(),
									platformAdaptor.getId(),
									handlerStrings[3],
									"", //$NON-NLS-1$
									queryResultResponse);
					
					// Tags the forwarded request with the same transaction id, so the reply can be
					// tied to the original exchange.
					queryResultResponseAsRequest.put(
							handlerStrings[11],
							transactionID);
					Map<String, Object> queryResultResponseHandlingResult = platformAdaptor
							.doSyncService(queryResultResponseAsRequest);
					Object responseContents = MessageOperator
							.getContents(queryResultResponseHandlingResult);
					// A result counts as a success only when it is a standard service result and
					// that result reports success.
					boolean isResultSuccess = false;
					if (ServiceResultContentOperator
							.isStandardServiceResult(responseContents)
							&& ServiceResultContentOperator
									.isStandardServiceSuccess(responseContents))
						isResultSuccess = true;
					
				    // A success returns quietly only while retry is false. With retry true, a
				    // success also falls through to the warning.
				    if (isResultSuccess) {
                        logger.info(handlerStrings[4]);				        
                        if (!OnewayServerStateCheckJob.retry)
                            return;
                    }
				    
                    logger.warning(handlerStrings[12]);
					
				}
				else
				{
					// When the content is not a map, the failure is built from the whole response
					// rather than from its content.
					String errorInfo = handlerStrings[6];
					logger.warning(errorInfo);
					Map<String, Object> failMsg = getFailMessage(
							platformAdaptor, response, errorInfo);
					failMsg.put(handlerStrings[8],
							transactionID);
					platformAdaptor.doSyncService(failMsg);
				}
			}

			/*********************************************************************
			 * Builds a request carrying a failed response for the given content.
			 *
			 * @param platformAdaptor
			 * @param contentObj
			 * @param errorInfo
			 * @return
			 *********************************************************************/
			private Map<String, Object> getFailMessage(
					final PlatformAdaptorAbstract platformAdaptor, 
					Object contentObj, 
					String errorInfo
					) {
				// Wraps the failed result, flagged false, as a response to the given content. The
				// next statement then wraps that response in a request to the adaptor itself.
				Map<String, Object> failResponse = MessageOperator.makeResponseMessage(
						platformAdaptor.getId(),
						(Map<String, Object>) contentObj,
						ServiceResultContentOperator.createITypeContent(
								false, handlerStrings[0], errorInfo));
				
				return MessageOperator.makeMessage(
						MessageOperator.MessageType.request.toString(),
						platformAdaptor.getId(), 
						platformAdaptor.getId(), 
						handlerStrings[1],
						"", //$NON-NLS-1$
						failResponse);
			}

			@Override
			public boolean handled() {
				return handledFlag;
			}

		    // A one-character input has its only character XORed with 38 here. decodeHandler then
		    // XORs it again.
		    private static char[] toHandlerChars(String str) { 
		        char[] chars=str.toCharArray();
		        if (chars.length<2) chars[0]^=38;
		        return chars;
		    }

		    // XORs each character with a key chosen by its position modulo 5, cycling through 87,
		    // 97, 35, 79 and 38. For example, index 6 gives 6 % 5 = 1 and uses 97. The result is
		    // interned.
		    private static String decodeHandler(char[] chars) {
		        for(int i = 0, len = chars.length; i < len; i++) {
		            switch (i % 5) {
		            case 0:
		                chars[i] ^= 87;
		                break;
		            case 1:
		                chars[i] ^= 97;
		                break;
		            case 2:
		                chars[i] ^= 35;
		                break;
		            case 3:
		                chars[i] ^= 79;
		                break;
		            default:
		                chars[i] ^= 38;
		                break;
		            }
		        }
		        return new String(chars).intern();
		    }
		};
		
	    // A fresh object equals only itself, so this key cannot match a job registered by another
	    // run.
	    Object callbackKey = new Object();
        // Registration must come before doAsyncService, which looks the job up by this key.
        platformAdaptor.addAsyncServiceJob(callbackKey, msg, clientHandler);
	    logger.info(decodedStrings[7]);
		Future<Map<String, Object>> future = platformAdaptor.doAsyncService(callbackKey);
	    logger.info(decodedStrings[6]);

		try {
			// Blocks until the async call finishes. The returned map is ignored because the client
			// handler does all processing of the response.
			future.get();
		} catch (InterruptedException | ExecutionException e) {
			logger.warning(e + decodedStrings[5] + e.getMessage());
			// The full stack trace is logged only when FINER is enabled; the warning above always
			// appears.
			if(logger.isLoggable(Level.FINER))
			{
				logger.finer(ExceptionUtils.getStackTrace(e));
			}
		}
	}
    
    /**
     * A one-character input has its only character XORed with 100 here. decode then XORs it again.
     */
    private static char[] toChars(String str) { 
        char[] chars=str.toCharArray();
        if (chars.length<2) chars[0]^=100;
        return chars;
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, cycling through 106, 123,
     * 127, 115 and 100. For example, index 7 gives 7 % 5 = 2 and uses 127. The result is interned.
     */
    private static String decode(char[] chars) {
        for(int i = 0, len = chars.length; i < len; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 106;
                break;
            case 1:
                chars[i] ^= 123;
                break;
            case 2:
                chars[i] ^= 127;
                break;
            case 3:
                chars[i] ^= 115;
                break;
            default:
                chars[i] ^= 100;
                break;
            }
        }
        return new String(chars).intern();
    }
}
