package ObsaLin.DAL;

import ObsaLin.Core.HttpRequestHelper;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.servlet.jsp.PageContext;

/**
 * A table or view of the MariaDB database that the settings jdbc_url, jdbc_user and
 * jdbc_password name.
 */
public class MySqlHelper extends SqlHelper {

    public MySqlHelper(PageContext pageContext, String table) {
        super(pageContext, table);
    }

    @Override
    protected Connection connection() throws Exception {
        Class.forName("org.mariadb.jdbc.Driver");
        return DriverManager.getConnection(HttpRequestHelper.getParams(pageContext, "jdbc_url"),
                HttpRequestHelper.getParams(pageContext, "jdbc_user"), HttpRequestHelper.getParams(pageContext, "jdbc_password"));
    }

    private void execute(String sql) throws Exception {
        try (Connection connection = connection()) {
            connection.createStatement().execute(sql);
        }
    }

    /** create table if not exists, with the comment quoted as an SQL string. */
    public void create(String columns, String comment) throws Exception {
        execute("create table if not exists `" + table + "` (" + columns + ") comment='"
                + comment.replace("\\", "\\\\").replace("'", "''") + "'");
    }

    public void createview(String select) throws Exception {
        execute("create or replace view `" + table + "` as " + select);
    }
}
