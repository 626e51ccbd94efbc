package setup;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.ServletRequestHelper;
import ObsaLin.DAL.SqlHelper;
import ObsaLin.MySql.Credit.CreditAccountList;
import ObsaLin.MySql.CreditCard.CreditCardBillListView;
import ObsaLin.MySql.CreditCard.CreditCardListView;
import ObsaLin.MySql.Loan.LoanListView;
import ObsaLin.MySql.Loan.LoanProductHotListView;
import ObsaLin.MySql.Loan.LoanProductListView;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/setup/credit")
public class credit extends ServletRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        SqlHelper m=new CreditAccountList(req.pageContext);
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
    }
}
