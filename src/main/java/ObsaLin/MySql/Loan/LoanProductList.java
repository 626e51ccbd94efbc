/*
 * Declares loan_product_list, the catalog of credit products with name, logo and icon paths,
 * quota, monthly rate, application criteria and introduction. Both views in this package read from
 * it.
 */
package ObsaLin.MySql.Loan;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * 信贷产品列表
 */
public class LoanProductList extends MySqlHelper {

    public LoanProductList(PageContext pageContext) {
        super(pageContext, "loan_product_list");
    }

    @Override
    public void create() throws Exception {
        // myid defaults to 0, which marks a platform product rather than one owned by a user.
        // monthrate is unsigned decimal(4,2), so it runs from 0.00 to 99.99 and defaults to 1.00.
        // quota has no decimal places.
        super.create(
                "`id` int(10) unsigned not null auto_increment comment '自动编号'," +
                        "`myid` int(10) unsigned default '0' comment '产品所属用户id，默认0：系统平台产品'," +
                        "`name` varchar(255) default null comment '产品名称'," +
                        "`logo` varchar(255) default null comment 'logo图片地址'," +
                        "`ico` varchar(255) default null comment '图标地址'," +
                        "`quota` decimal(10,0) unsigned default null comment '额度'," +
                        "`monthrate` decimal(4,2) unsigned default '1.00' comment '月利率'," +
                        "`criteria` text comment '申请条件'," +
                        "`introduce` text comment '产品介绍'," +
                        "`shijian` int(10) unsigned default null," +
                        "primary key (`id`)," +
                        "key `myid` (`myid`)",
                "信贷产品列表"
        );

    }
}
