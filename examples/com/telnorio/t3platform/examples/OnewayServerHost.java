/*
 * Starts a one-way server against an echoing platform adaptor and lets it run briefly. The factory
 * builds the server from the adaptor. A handler is set that returns each resource request
 * unchanged and reports no event log listeners. A configuration with one check job and an alive
 * time is applied, then the server is started, its registration info printed, and it is stopped
 * eleven seconds later.
 */
package com.telnorio.t3platform.examples;

import com.telnorio.t3platform.ClientHandlerInterface;
import com.telnorio.t3platform.ServerHandlerInterface;
import com.telnorio.t3platform.ServerInterface;
import com.telnorio.t3platform.adaptor.PlatformAdaptorAbstract;
import com.telnorio.t3platform.event.EventLogListenerInterface;
import com.telnorio.t3platform.message.MessageOperator;
import com.telnorio.t3platform.onewayserver.OnewayServerFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * The service platform's part: it hands an adaptor to the one-way server factory and runs the server.
 */
public class OnewayServerHost {

	/**
	 * A platform adaptor that answers each service call with the contents it is given.
	 */
	static class HostAdaptor extends PlatformAdaptorAbstract {
		/**
		 * Both maps use the same job key: addAsyncServiceJob fills them together and
		 * doAsyncService removes the pair.
		 */
		private final Map<Object, Map<String, Object>> asyncMessages = new HashMap<>();
		private final Map<Object, ClientHandlerInterface> asyncHandlers = new HashMap<>();

		@Override
		public String getId() {
			return "example-platform";
		}

		@Override
		public String getConfigFilePath() {
			return "examples";
		}

		@Override
		public boolean match(String applicationName) {
			return getId().equals(applicationName);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Map<String, Object> doSyncService(Map<String, Object> message) {
			// The response goes back to the request's sender under the same service and carries
			// the request's own contents, so the call echoes. The cast throws ClassCastException
			// when those contents are not a map.
			return MessageOperator.makeResponseMessage(getId(), message,
					(Map<String, Object>) MessageOperator.getContents(message));
		}

		@Override
		public void addAsyncServiceJob(Object key, Map<String, Object> message, ClientHandlerInterface handler) {
			asyncMessages.put(key, message);
			asyncHandlers.put(key, handler);
		}

		@Override
		public Future<Map<String, Object>> doAsyncService(Object key) {
			// The job runs on the common ForkJoinPool, and the handler gets the response before
			// the future completes with it. Since both entries are removed, each key is served
			// once.
			return CompletableFuture.supplyAsync(() -> {
				Map<String, Object> response = doSyncService(asyncMessages.remove(key));
				asyncHandlers.remove(key).handle(response);
				return response;
			});
		}
	}

	public static void main(String[] args) throws InterruptedException {
		ServerInterface server = new OnewayServerFactory().create(new HostAdaptor());
		server.setHandler(new ServerHandlerInterface() {
			@Override
			public Map<String, Object> handle(Map<String, Object> resourceRequest) {
				return resourceRequest;
			}

			@Override
			public Collection<EventLogListenerInterface> getEventLogListeners() {
				return Collections.emptyList();
			}
		});

		Map<String, Object> checkJob = new HashMap<>();
		checkJob.put("serverId", "example-server");
		// In Quartz cron syntax, with seconds first, 0/5 fires at every fifth second.
		checkJob.put("pattern", "0/5 * * * * ?");
		Map<String, Object> config = new HashMap<>();
		config.put("checkJobs", List.of(Map.of("checkJob", List.of(checkJob))));
		config.put("aliveTimeMillis", "60000");
		server.configure(config);

		server.start();
		System.out.println(server.getRegistrationInfo());
		Thread.sleep(11000);
		server.stop();
	}
}
