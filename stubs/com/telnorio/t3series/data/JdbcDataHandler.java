// Stand-in for the maker's t3series library, which no registry serves: a JDBC data source on java.sql.
package com.telnorio.t3series.data;

import com.telnorio.t3series.framework.InitializationException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JdbcDataHandler {
	public static final String URL = "url";
	public static final String USER = "user";
	public static final String PASSWORD = "password";

	private String url;
	private String user;
	private String password;

	/**
	 * Takes the connection settings under the keys url, user and password.
	 */
	public void initialize(Map<String, Object> params) throws InitializationException {
		url = (String) params.get(URL);
		user = (String) params.get(USER);
		password = (String) params.get(PASSWORD);
		try (Connection connection = connect()) {
			connection.isValid(1);
		} catch (SQLException e) {
			throw new InitializationException(e);
		}
	}

	private Connection connect() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Runs the statement once a row, each value bound as a parameter.
	 */
	public void setData(String query, List<Object[]> rows) throws DataHandlerException {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
			for (Object[] row : rows) {
				bind(statement, row);
				statement.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DataHandlerException(e);
		}
	}

	/**
	 * Runs the query with its values bound as parameters and returns the rows.
	 */
	public Object[][] getData(String query, Object... values) throws DataHandlerException {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
			bind(statement, values);
			List<Object[]> rows = new ArrayList<>();
			try (ResultSet resultSet = statement.executeQuery()) {
				int columns = resultSet.getMetaData().getColumnCount();
				while (resultSet.next()) {
					Object[] row = new Object[columns];
					for (int i = 0; i < columns; i++) row[i] = resultSet.getObject(i + 1);
					rows.add(row);
				}
			}
			return rows.toArray(new Object[0][]);
		} catch (SQLException e) {
			throw new DataHandlerException(e);
		}
	}

	private static void bind(PreparedStatement statement, Object[] values) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			statement.setObject(i + 1, value instanceof java.util.Date ? new java.sql.Timestamp(((java.util.Date) value).getTime()) : value);
		}
	}
}
