/*
 * Runs a periodic state-check job, as a Quartz cron job, for each server ID read from the platform
 * configuration, and reports registration details for a oneway entry. Calls must come in order:
 * configure fills the server-ID-to-pattern map and the alive time, start builds one
 * OnewayServerStateCheckJob with a cron trigger for each entry, and stop ends the schedule. Each
 * job gets the adaptor and handler through its job data map. All element names, map keys and log
 * texts come from strings built once in the static block.
 */
package com.telnorio.t3platform.onewayserver;

import com.telnorio.t3platform.ServerHandlerInterface;
import com.telnorio.t3platform.ServerInterface;
import com.telnorio.t3platform.adaptor.PlatformAdaptorAbstract;
import com.telnorio.t3platform.common.ApplicationConstants;
import com.telnorio.t3platform.registry.RegistryEntryInterface;
import com.telnorio.t3series.framework.configuration.Configuration;
import com.telnorio.t3series.util.JobScheduleManager;
import com.telnorio.t3series.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * 단방향(oneway) 서버 <br/>
 * <br/>
 * - 설정된 cron 패턴에 따라 {@link OnewayServerStateCheckJob} 이 주기적으로 실행되도록 스케줄을 구성한다.
 */
public class OnewayServer implements ServerInterface {
	private static final Logger logger;
	
	public static final String SERVICE_GET_REQUEST_ONEWAYSERVER;
	public static final String SERVICE_RETURN_REQUEST_ONEWAYSERVER;
	
	public static final String MESSAGE_IDENDITY;
	public static final String REAL_MESSAGE_BYTE;
	
	public static final String SERVER_ALIVE_TIME_MILLIS;
	
	private static final String ELEMENT_CHECK_JOBS;
	private static final String ELEMENT_CHECK_JOB;
	private static final String ELEMENT_ALIVE_TIME_MILLIS;
	
	private static final String ATTRIBUTE_JOB_PATTERN;
	
	/**
	 * Holds 17 strings used as configuration names, job data keys, registration keys and log
	 * messages by fixed index, so changing an assignment below changes what every use of that
	 * index reads.
	 */
	private static final String[] stringTable;
	
	static {
		// Each constant and each table slot goes through prepareChars and then decode, and
		// stringTable is published only after all 17 slots are filled.
		final String[] table = new String[17];
		MESSAGE_IDENDITY = decode(prepareChars(""));
		REAL_MESSAGE_BYTE = decode(prepareChars(""));
		SERVICE_RETURN_REQUEST_ONEWAYSERVER = decode(prepareChars(""));
		ATTRIBUTE_JOB_PATTERN = decode(prepareChars(""));
		ELEMENT_CHECK_JOBS = decode(prepareChars(""));
		ELEMENT_CHECK_JOB = decode(prepareChars(""));
		SERVICE_GET_REQUEST_ONEWAYSERVER = decode(prepareChars(""));
		SERVER_ALIVE_TIME_MILLIS = decode(prepareChars(""));
		ELEMENT_ALIVE_TIME_MILLIS = decode(prepareChars(""));
		table[0] = decode(prepareChars(""));
		table[1] = decode(prepareChars(""));
		table[2] = decode(prepareChars(""));
		table[3] = decode(prepareChars(""));
		table[4] = decode(prepareChars(""));
		table[5] = decode(prepareChars(""));
		table[6] = decode(prepareChars(""));
		table[7] = decode(prepareChars(""));
		table[8] = decode(prepareChars(""));
		table[9] = decode(prepareChars(""));
		table[10] = decode(prepareChars(""));
		table[11] = decode(prepareChars(""));
		table[12] = decode(prepareChars(""));
		table[13] = decode(prepareChars(""));
		table[14] = decode(prepareChars(""));
		table[15] = decode(prepareChars(""));
		table[16] = decode(prepareChars(""));
		stringTable = table;
		logger = Logger.getLogger(decode(prepareChars("")));
	}
	
	private PlatformAdaptorAbstract adaptor;
	private ServerHandlerInterface handler;
	
	private JobScheduleManager scheduleManager;
	
	/**
	 * Maps server ID to cron pattern; it stays null until configure runs, which is how start
	 * detects an unconfigured server.
	 */
	private Map<String, String> jobSchedules;
	
	/**
	 * Keeps its previous value, 0 at first, when configure finds no common section, and is
	 * reported unchanged by getRegistrationInfo.
	 */
	private long aliveTimeMillis;
	
	/**
	 * @param adaptor 어댑터 객체.
	 */
	public OnewayServer(PlatformAdaptorAbstract adaptor) {
		this.adaptor = adaptor;
	}
	
	/**
	 * 체크 job 에 전달할 핸들러 객체를 설정한다.
	 */
	@Override
	public void setHandler(ServerHandlerInterface handler) {
		this.handler = handler;
	}
	
	/**
	 * 설정 맵에서 체크 job 의 스케줄 패턴과 alive 시간을 읽어 설정한다.
	 */
	@Override
	public void configure(Map<String, Object> platformConfig) {
		// A new map on each call, so reconfiguring replaces the earlier schedules instead of
		// merging with them.
		jobSchedules = new HashMap<String, String>();
		final List<Object> configCommons = Configuration.ConfigurationMapUtil.children(platformConfig,
				stringTable[5]);
		// With no common section the map stays empty, so start registers no jobs.
		if (configCommons != null && !configCommons.isEmpty()) {
			for (final Object configCommon : configCommons) {
				final List<Object> configureChildren = Configuration.ConfigurationMapUtil.children(configCommon,
						stringTable[3]);
				// Each check-job element adds one entry, keyed by its server ID attribute with its
				// pattern attribute as the value, so a repeated server ID keeps only the last
				// pattern.
				for (final Object checkJob : configureChildren) {
					final String serverId = Configuration.ConfigurationMapUtil.attribute(checkJob, new String[] { stringTable[4] });
					final String pattern = Configuration.ConfigurationMapUtil.attribute(checkJob, new String[] { stringTable[1] });
					jobSchedules.put(serverId, pattern);
				}
			}
			final String aliveTime = Configuration.ConfigurationMapUtil
					.firstChildValue(platformConfig, stringTable[2]);
			// Long.parseLong throws NumberFormatException on a missing or non-numeric value, and
			// configure lets it propagate.
			aliveTimeMillis = Long.parseLong(aliveTime);
		}
	}
	
	/**
	 * 설정한 시간에 따라 주기적으로 {@link OnewayServerStateCheckJob} 을 실행하도록 스케줄을 구성한다.
	 */
	@Override
	public void start() {
		// Without configuration or an adaptor only a warning is logged and no scheduler is
		// created, so a later stop has nothing to stop.
		if (jobSchedules == null || adaptor == null) {
			logger.warning(stringTable[0]);
		} else {
			configureJobSchedule(jobSchedules);
		}
	}
	
	/**
	 * 주기적 작업인 {@link OnewayServerStateCheckJob} 을 종료한다.
	 */
	@Override
	public void stop() {
		if (scheduleManager != null) {
			scheduleManager.stopSchedule();
		}
	}
	
	/**
	 * 엔트리 타입, join ID, 시스템의 IP, alive 시간을 포함한 등록 정보를 리턴한다.
	 */
	@Override
	public Map<String, Object> getRegistrationInfo() {
		Map<String, Object> registration = new HashMap<String, Object>();
		
		// Stores the enum constant's name, e.g. "Oneway".
		registration.put(stringTable[8],
				RegistryEntryInterface.EntryType.Oneway.name());
		registration.put(stringTable[7],
				new String[] {	stringTable[10],
								stringTable[11] } );
		registration.put( stringTable[6], NetworkUtil.getLocalhostAddress() );
		
		// Autoboxed to a Long.
		registration.put( stringTable[9], aliveTimeMillis );
		
		return registration;
	}
	
	
	/**
	 * quartz 스케줄링을 실행한다.
	 * 
	 * @param jobSchedules
	 *            quartz의 스케줄 리스트
	 */
	private void configureJobSchedule(Map<String, String> jobSchedules) {
		try {
			scheduleManager = new JobScheduleManager();
			// The default config directory is used unless the adaptor gives a path, which then
			// gets a separator appended; e.g. "/conf" becomes "/conf" plus separator plus the
			// Quartz file name.
			String configPath = ApplicationConstants.getConfigPath();
			String configFilePath = adaptor.getConfigFilePath();
			if (configFilePath != null) {
				configPath = configFilePath + ApplicationConstants.FILE_SEPARATOR;
			}
			Scheduler scheduler = scheduleManager.createScheduler(configPath + ApplicationConstants.QUARTZ_FILENAME);
			for (Map.Entry<String, String> rule : jobSchedules.entrySet()) {
				String serverId = rule.getKey();
				String pattern = rule.getValue();
				logger.info(stringTable[16] + serverId + "");
				// The server ID names both the job and its trigger, and map keys are unique, so no
				// two jobs share an identity.
				JobKey jobKey = new JobKey(serverId);
				JobDetail jobDetail = JobBuilder.newJob(OnewayServerStateCheckJob.class).withIdentity(jobKey).build();
				
				Trigger trigger = TriggerBuilder.newTrigger().withIdentity(jobKey.getName())
						.withSchedule(CronScheduleBuilder.cronSchedule(pattern)).build();
				// OnewayServerStateCheckJob reads the adaptor and handler from this map when it
				// fires; the handler is whatever setHandler stored before start.
				JobDataMap jobDataMap = jobDetail.getJobDataMap();
				jobDataMap.put(stringTable[15], adaptor);
				jobDataMap.put(stringTable[13], handler);
				scheduleManager.registerJob(serverId, jobDetail, trigger);
				scheduler.scheduleJob(jobDetail, trigger);
			}

			// Without a job store the manager is dropped and the scheduler is never started, so
			// the jobs scheduled above do not fire and stop does nothing.
			if (!scheduleManager.hasJobStore()) {
				logger.info(stringTable[14]);
				scheduleManager = null;
				return;
			}
			// The argument is in seconds, so jobs fire no earlier than 10 seconds after start.
			scheduler.startDelayed(10);
		} catch (Exception e) {
			// Only the message is logged and start returns normally.
			logger.warning(stringTable[12] + e.getMessage());
		}
	}
	
	// 문자열 테이블 복호화의 첫 단계: 한 글자 이하인 경우 첫 글자를 변환한다.
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x58;
		}
		return chars;
	}
	
	// 문자열 테이블 복호화의 두 번째 단계: 위치별 키로 XOR 한다.
	private static String decode(char[] chars) {
		int length = chars.length;
		// The key depends on the position modulo 5, so the same five keys repeat across the
		// string.
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (c ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
