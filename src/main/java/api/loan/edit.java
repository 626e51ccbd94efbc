/*
 * Inserts a loan when the request has no id; otherwise it updates the loan with that id under the
 * caller's myid. Either way it then prints the loan fields as JSON.
 */
package api.loan;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.Core.Validated;
import ObsaLin.MySql.Loan.LoanList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/loan/edit")
public class edit extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        new Validated(req).isNotEmpty("myid");
        LoanList l=new LoanList(req.pageContext);
        // id is dropped from the values to write so it never becomes a column value; req still
        // holds it for choosing insert or update.
        l.request(req).remove(new String[]{"id"});
        if(req.get("id").isEmpty()){
            l.timestamp();
            l.append().submit();
            // The auto id from the append is put back so the JSON reply includes it.
            l.keyvalue("id", l.autoid);
        }else {
            // only the owner may update an existing loan
            if(!l.select("myid").where("id=? and myid=?", new String[]{req.get("id"),req.get("myid")}).get_first_rows())
                throw  new Exception("122");
            // myid is not written, so an update cannot move a loan to another owner.
            l.remove(new String[]{"myid"});
            l.update().where("id=? and myid=?", new String[]{req.get("id"),req.get("myid")}).submit();
        }
        req.print(l.toJson());
    }
}
