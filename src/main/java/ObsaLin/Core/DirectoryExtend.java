package ObsaLin.Core;

import javax.servlet.ServletRequest;

public class DirectoryExtend {

    /** The web application's root folder. */
    public static String Root(ServletRequest request) {
        return request.getServletContext().getRealPath("/");
    }
}
