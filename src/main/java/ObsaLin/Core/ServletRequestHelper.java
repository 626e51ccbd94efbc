/*
 * Routes every HTTP method through one service method. It builds a page context, hands a helper
 * over it to request, and turns any exception into a JSON code reply.
 */
package ObsaLin.Core;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

/**
 * The base of every servlet here: each request, GET or POST, goes to request(HttpRequestHelper);
 * an exception is answered as {"code": its message}.
 */
public class ServletRequestHelper extends HttpServlet {

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Must run before any parameter is read; otherwise the container has already decoded them.
        request.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        JspFactory factory = JspFactory.getDefaultFactory();
        PageContext pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
        try {
            request(new HttpRequestHelper(pageContext));
        } catch (Exception e) {
            Logger.getLogger(getClass().getName()).log(Level.INFO, request.getRequestURI(), e);
            // String.valueOf turns a null message into the text "null".
            response.getWriter().print(HttpRequestHelper.rsscode(String.valueOf(e.getMessage())));
        } finally {
            // The page context goes back to the factory even when request threw.
            factory.releasePageContext(pageContext);
        }
    }

    /**
     * Does nothing, so a servlet that does not override it answers with an empty body.
     */
    protected void request(HttpRequestHelper req) throws Exception {
    }
}
