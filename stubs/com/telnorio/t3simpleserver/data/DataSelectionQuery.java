// Stand-in for the maker's simple server library, which no registry serves.
package com.telnorio.t3simpleserver.data;

import com.telnorio.t3series.data.DataHandlerException;
import com.telnorio.t3series.data.JdbcDataHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A select query narrowed by conditions: each entry of each map is a column and the value it must equal.
 */
public class DataSelectionQuery {
	private final JdbcDataHandler dataHandler;
	private final String query;
	private final Map<String, Object>[] conditions;
	private Object[][] data;

	DataSelectionQuery(JdbcDataHandler dataHandler, String query, Map<String, Object>[] conditions) {
		this.dataHandler = dataHandler;
		this.query = query;
		this.conditions = conditions;
	}

	/**
	 * Runs the query, the condition values bound as parameters.
	 * @param context - Not used by this stand-in.
	 * @return True when the query ran.
	 */
	public boolean make(Object context) throws DataHandlerException {
		StringBuilder sql = new StringBuilder(query);
		List<Object> values = new ArrayList<>();
		for (Map<String, Object> condition : conditions) {
			if (condition == null) continue;
			for (Map.Entry<String, Object> entry : condition.entrySet()) {
				sql.append(values.isEmpty() ? " WHERE " : " AND ").append(entry.getKey()).append(" = ?");
				values.add(entry.getValue());
			}
		}
		data = dataHandler.getData(sql.toString(), values.toArray());
		return true;
	}

	public Object[][] data() {
		return data;
	}
}
