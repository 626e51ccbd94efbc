/*
 * Wraps one JSP page context. The constructor copies the request's parameters into keyvalues,
 * which later code may add to, sort, clear or read back, then turn into a query string or JSON.
 * Setting lookups and writes to the response go through the same page context.
 */
package ObsaLin.Core;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.PageContext;

/**
 * The request's parameters as ordered key-values, with the page context and the settings.
 */
public class HttpRequestHelper {

    public PageContext pageContext;
    public String rssprikey;
    public Map<String, String> keyvalues = new LinkedHashMap<>();

    public HttpRequestHelper(PageContext pageContext) {
        this.pageContext = pageContext;
        // Only the first value of a repeated parameter is kept, in the order the parameter map
        // gives.
        pageContext.getRequest().getParameterMap().forEach((key, values) -> keyvalues.put(key, values[0]));
        rssprikey = getParams("rssprikey");
    }

    public String get(String key) {
        String value = keyvalues.get(key);
        // An absent key reads as "", the same as a parameter sent empty; has tells the two apart.
        return value == null ? "" : value;
    }

    public boolean has(String key) {
        return keyvalues.containsKey(key);
    }

    public HttpRequestHelper keyvalue(String key, Object value) {
        keyvalues.put(key, String.valueOf(value));
        return this;
    }

    public HttpRequestHelper sort() {
        // The TreeMap orders keys by String.compareTo, so upper case sorts first: "B" comes ahead
        // of "a".
        keyvalues = new LinkedHashMap<>(new TreeMap<>(keyvalues));
        return this;
    }

    public String toQuery() {
        StringBuilder query = new StringBuilder();
        // Keys go unencoded and values form-encoded, so {a:"1 2", b:"x"} gives "a=1+2&b=x". An
        // empty map gives "".
        keyvalues.forEach((key, value) -> query.append(query.length() == 0 ? "" : "&").append(key).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8)));
        return query.toString();
    }

    /** A setting: the JVM system property of that name, else the context-param in web.xml. */
    public String getParams(String name) {
        return getParams(pageContext, name);
    }

    public static String getParams(PageContext pageContext, String name) {
        // A system property wins over the context-param; with neither, the answer is null.
        return System.getProperty(name, pageContext.getServletContext().getInitParameter(name));
    }

    public void print(String text) {
        try {
            pageContext.getResponse().getWriter().print(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void rsscode() {
        print(rsscode("0"));
    }

    /**
     * Builds the one-field reply, so "0" gives {"code":"0"}.
     */
    static String rsscode(String code) {
        return new Gson().toJson(Map.of("code", code));
    }

    public String toJson() {
        return new Gson().toJson(keyvalues);
    }

    public void clear() {
        keyvalues.clear();
    }
}
