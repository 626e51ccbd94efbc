/*
 * Declares loan_product_hot_list, which holds only the ids of loan products marked as hot.
 */
package ObsaLin.MySql.Loan;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * 信贷热门列表
 */
public class LoanProductHotList extends MySqlHelper {

    public LoanProductHotList(PageContext pageContext) {
        super(pageContext, "loan_product_hot_list");
    }

    @Override
    public void create() throws Exception {
        // relationid is the primary key, so a product can appear in the hot list at most once.
        super.create(
                "`relationid` int(10) unsigned not null comment '关联id',primary key (`relationid`)",
                "信贷产品热门列表"
        );

    }
}
