/*
 * Defines loan_product_hot_list_view, which returns the loan_product_list columns for each product
 * id recorded in loan_product_hot_list.
 */
package ObsaLin.MySql.Loan;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * 信贷热门列表
 */
public class LoanProductHotListView extends MySqlHelper {

    public LoanProductHotListView(PageContext pageContext) {
        super(pageContext, "loan_product_hot_list_view");
    }

    @Override
    public void create() throws Exception {
        // Inner join: a hot entry whose relationid matches no product is dropped, and a product
        // never marked hot never appears. LoanProductListView instead keeps every product and
        // exposes hotid.
        super.createview("select `loan_product_list`.`id` AS `id`," +
                "`loan_product_list`.`myid` AS `myid`," +
                "`loan_product_list`.`name` AS `name`," +
                "`loan_product_list`.`logo` AS `logo`," +
                "`loan_product_list`.`ico` AS `ico`," +
                "`loan_product_list`.`quota` AS `quota`," +
                "`loan_product_list`.`monthrate` AS `monthrate`," +
                "`loan_product_list`.`criteria` AS `criteria`," +
                "`loan_product_list`.`introduce` AS `introduce`," +
                "`loan_product_list`.`shijian` AS `shijian` " +
                "from (`loan_product_hot_list` join `loan_product_list` on((`loan_product_hot_list`.`relationid` = `loan_product_list`.`id`)))");

    }


}
