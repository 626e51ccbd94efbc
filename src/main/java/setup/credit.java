/*
 * Builds the database objects for the credit, credit card and loan features. It calls create on
 * every table model, then on every view model, and finally has CreditDictDefine produce its JSON.
 * It extends ServletRequestHelper rather than the SignVerifyRequestHelper base used by the api
 * endpoints.
 */
package setup;

import BraveDor.CreditDictDefine;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.ServletRequestHelper;
import ObsaLin.DAL.SqlHelper;
import ObsaLin.MySql.Credit.CreditAccountList;
import ObsaLin.MySql.Credit.CreditReportList;
import ObsaLin.MySql.Credit.CreditStatList;
import ObsaLin.MySql.CreditCard.CreditCardBillList;
import ObsaLin.MySql.CreditCard.CreditCardBillListView;
import ObsaLin.MySql.CreditCard.CreditCardEMailList;
import ObsaLin.MySql.CreditCard.CreditCardInoutList;
import ObsaLin.MySql.CreditCard.CreditCardList;
import ObsaLin.MySql.CreditCard.CreditCardListView;
import ObsaLin.MySql.CreditCard.CreditCardStatList;
import ObsaLin.MySql.Loan.LoanList;
import ObsaLin.MySql.Loan.LoanListView;
import ObsaLin.MySql.Loan.LoanProductHotList;
import ObsaLin.MySql.Loan.LoanProductHotListView;
import ObsaLin.MySql.Loan.LoanProductList;
import ObsaLin.MySql.Loan.LoanProductListView;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/setup/credit")
public class credit extends ServletRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        // m is typed as SqlHelper so each model, table or view, can be held in it and created
        // through the same call.
        SqlHelper m=new CreditAccountList(req.pageContext);
        m.create();
        // The remaining ten table models are created in this loop, in array order, after
        // CreditAccountList.
        for (SqlHelper t : new SqlHelper[]{new CreditReportList(req.pageContext), new CreditStatList(req.pageContext),
                new CreditCardBillList(req.pageContext), new CreditCardEMailList(req.pageContext), new CreditCardInoutList(req.pageContext),
                new CreditCardList(req.pageContext), new CreditCardStatList(req.pageContext), new LoanList(req.pageContext),
                new LoanProductList(req.pageContext), new LoanProductHotList(req.pageContext)})
            t.create();
        // Views are created only after every table, so any table a view's query reads already
        // exists when the view is defined.
        m=new CreditCardBillListView(req.pageContext);
        m.create();
        m=new CreditCardListView(req.pageContext);
        m.create();
        m=new LoanListView(req.pageContext);
        m.create();
        m=new LoanProductHotListView(req.pageContext);
        m.create();
        m=new LoanProductListView(req.pageContext);
        m.create();
        // The dictionary JSON step runs last, after all tables and views have been created.
        CreditDictDefine.CreateJson(req.pageContext);
    }
}
