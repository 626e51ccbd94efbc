/*
 * Builds and runs one SQL statement at a time against a table. Key-values gathered from beans,
 * requests or an earlier select supply the values to write, and action fixes the statement kind.
 * Each submit or query opens a fresh connection from the subclass. Key-values persist across
 * statements until removed, and the rows of the last query stay for get_first_rows and toKeyValue.
 */
package ObsaLin.DAL;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.HttpRequestHelper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.jsp.PageContext;

/**
 * One table or view. Key-values are set, then a statement is chosen (append, update, delete or
 * select), narrowed by where, and run by submit, query or get_first_rows. Only keys that are
 * columns of the table are written, and every value goes as a parameter.
 */
public abstract class SqlHelper {

    public PageContext pageContext;
    protected String table;
    /** The id of the row that the last append made. */
    public String autoid;
    /**
     * Insertion order is kept, so written columns follow the order in which keys were first set.
     * Setting a key again replaces its value but keeps its place.
     */
    private final LinkedHashMap<String, String> keyvalues = new LinkedHashMap<>();
    /**
     * The rows of the last query.
     */
    private ArrayList<LinkedHashMap<String, String>> rows = new ArrayList<>();
    private String action;
    private String columns;
    private String where;
    /**
     * Values for the where clause's placeholders, bound after the written values.
     */
    private String[] params;

    public SqlHelper(PageContext pageContext, String table) {
        this.pageContext = pageContext;
        this.table = table;
    }

    protected abstract Connection connection() throws Exception;

    /** Creates the table or view; a class that defines no schema creates nothing. */
    public void create() throws Exception {
    }

    public SqlHelper keyvalue(String key, Object value) {
        // A null value stays null in the map, and get reads it as "".
        keyvalues.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    /** The bean's public fields as key-values. */
    public SqlHelper keyvalue(Object bean) throws IllegalAccessException {
        // getFields includes inherited public fields; static ones are skipped.
        for (Field field : bean.getClass().getFields())
            if (!Modifier.isStatic(field.getModifiers()))
                keyvalue(field.getName(), field.get(bean));
        return this;
    }

    public SqlHelper keyvalue(HttpRequestHelper req) {
        // Copies the helper's key-values as they are now, so a key it has removed, such as sign
        // after verification, is not copied.
        keyvalues.putAll(req.keyvalues);
        return this;
    }

    public SqlHelper request(HttpRequestHelper req) {
        return keyvalue(req);
    }

    /** The raw parameters of pageContext's request. */
    public SqlHelper request() {
        // Reads the request itself, so keys removed from or added to an HttpRequestHelper make no
        // difference here.
        pageContext.getRequest().getParameterMap().forEach((key, values) -> keyvalue(key, values[0]));
        return this;
    }

    public SqlHelper remove(String[] keys) {
        keyvalues.keySet().removeAll(Arrays.asList(keys));
        return this;
    }

    /** shijian = now. */
    public SqlHelper timestamp() {
        // DateTimeExtend.timestamp answers Unix seconds, so shijian gets a value such as
        // 1538006400, not milliseconds.
        return keyvalue("shijian", DateTimeExtend.timestamp());
    }

    /**
     * Choosing a statement clears the where clause and its params. where must therefore be called
     * after append, update, delete or select, and a condition never carries over to the next
     * statement.
     */
    private SqlHelper action(String action, String columns) {
        this.action = action;
        this.columns = columns;
        where = null;
        params = new String[0];
        return this;
    }

    public SqlHelper append() {
        return action("insert", null);
    }

    public SqlHelper update() {
        return action("update", null);
    }

    public SqlHelper delete() {
        return action("delete", null);
    }

    public SqlHelper select() {
        return select("*");
    }

    public SqlHelper select(String columns) {
        return action("select", columns);
    }

    public SqlHelper where(String sql, String[] params) {
        where = sql;
        this.params = params;
        return this;
    }

    private PreparedStatement prepare(Connection connection, String sql, List<String> values) throws Exception {
        if (where != null) {
            sql += " where " + where;
            // The where params follow the written values, matching the order of the placeholders:
            // an update of a and b with where "id=?" binds [a, b, id].
            values.addAll(Arrays.asList(params));
        }
        // Generated keys are requested for every statement, but submit reads them only for an
        // insert.
        PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < values.size(); i++)
            statement.setString(i + 1, values.get(i));
        return statement;
    }

    /** Runs the append, update or delete. */
    public void submit() throws Exception {
        try (Connection connection = connection()) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            // A delete writes no columns, so its key-values are ignored and only where narrows it.
            if (!action.equals("delete")) {
                List<String> names = columns(connection);
                keyvalues.forEach((key, value) -> {
                    // Keys that are not columns, such as leftover request parameters, are dropped
                    // without failing the statement.
                    if (names.contains(key)) {
                        keys.add("`" + key + "`");
                        values.add(value);
                    }
                });
            }
            // With keys `a` and `b`, an update reads "update `t` set `a`=?,`b`=?" and an insert
            // reads "insert into `t` (`a`,`b`) values (?,?)".
            String sql = action.equals("delete") ? "delete from `" + table + "`"
                    : action.equals("update") ? "update `" + table + "` set " + String.join("=?,", keys) + "=?"
                    : "insert into `" + table + "` (" + String.join(",", keys) + ") values ("
                            + String.join(",", Collections.nCopies(keys.size(), "?")) + ")";
            try (PreparedStatement statement = prepare(connection, sql, values)) {
                statement.executeUpdate();
                ResultSet generated = statement.getGeneratedKeys();
                // autoid is set only by an insert that produced a key; any other statement leaves
                // the previous value in place.
                if (action.equals("insert") && generated.next())
                    autoid = generated.getString(1);
            }
        }
    }

    private List<String> columns(Connection connection) throws Exception {
        ArrayList<String> names = new ArrayList<>();
        // where 1=0 returns no rows but still carries the column labels in its metadata.
        try (ResultSet rs = connection.createStatement().executeQuery("select * from `" + table + "` where 1=0")) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                names.add(rs.getMetaData().getColumnLabel(i));
        }
        return names;
    }

    /** Runs the select and answers its rows. */
    public ArrayList<LinkedHashMap<String, String>> query() throws Exception {
        // rows is replaced, not appended to, so toKeyValue shows only the latest query.
        rows = new ArrayList<>();
        // columns is the list given to select; prepare adds the where.
        try (Connection connection = connection();
             PreparedStatement statement = prepare(connection, "select " + columns + " from `" + table + "`", new ArrayList<>());
             ResultSet rs = statement.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                LinkedHashMap<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    row.put(meta.getColumnLabel(i), rs.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Runs the select; true when a row is found, whose columns then become the key-values. */
    public boolean get_first_rows() throws Exception {
        if (query().isEmpty())
            return false;
        // The first row's columns overwrite key-values of the same name and leave the others. A
        // later update then writes the loaded row back, together with any values set afterwards.
        keyvalues.putAll(rows.get(0));
        return true;
    }

    public String get(String key) {
        String value = keyvalues.get(key);
        // An absent key and a null value both read as "".
        return value == null ? "" : value;
    }

    public String toJson() {
        return new Gson().toJson(keyvalues);
    }

    /** The rows of the last query as a JSON array. */
    public String toKeyValue() {
        // Before any query this gives "[]".
        return new Gson().toJson(rows);
    }
}
