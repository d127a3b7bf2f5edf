// Stand-in for the maker's t3series library, which no registry serves: Quartz schedules.
package com.telnorio.t3series.util;

import java.util.HashMap;
import java.util.Map;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class JobScheduleManager {
	private Scheduler scheduler;
	private final Map<String, JobDetail> jobs = new HashMap<>();

	/**
	 * Creates the scheduler from the given Quartz properties file.
	 */
	public Scheduler createScheduler(String propertiesFilePath) throws SchedulerException {
		scheduler = new StdSchedulerFactory(propertiesFilePath).getScheduler();
		return scheduler;
	}

	public void registerJob(String name, JobDetail job, Trigger trigger) {
		jobs.put(name, job);
	}

	/**
	 * Tells whether any job was registered.
	 */
	public boolean hasJobStore() {
		return !jobs.isEmpty();
	}

	public void stopSchedule() {
		try {
			if (scheduler != null) scheduler.shutdown(true);
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}
}
