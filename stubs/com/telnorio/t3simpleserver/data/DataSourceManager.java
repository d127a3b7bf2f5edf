// Stand-in for the maker's simple server library, which no registry serves.
package com.telnorio.t3simpleserver.data;

import com.telnorio.t3series.data.JdbcDataHandler;

import java.util.Map;

/**
 * The host's data sources by name.
 */
public class DataSourceManager {
	private final Map<String, JdbcDataHandler> dataSources;

	public DataSourceManager(Map<String, JdbcDataHandler> dataSources) {
		this.dataSources = dataSources;
	}

	public JdbcDataHandler getDataSource(String name) {
		return dataSources.get(name);
	}

	public DataSelectionQuery createDataSelectionQuery(JdbcDataHandler dataHandler, String query,
			Map<String, Object>[] conditions) {
		return new DataSelectionQuery(dataHandler, query, conditions);
	}
}
