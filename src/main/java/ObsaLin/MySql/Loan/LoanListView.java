/*
 * Defines loan_list_view, which adds to each loan_list row the borrower's real name, nickname and
 * account from user_list and the bank's name and icon from bank_list.
 */
package ObsaLin.MySql.Loan;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * 用户借贷列表
 */
public class LoanListView extends MySqlHelper {

    /**
     * The view reads loan_list, user_list and bank_list, so those tables must exist before create
     * is called on this view.
     */
    public LoanListView(PageContext pageContext) {
        super(pageContext, "loan_list_view");
    }

    @Override
    public void create() throws Exception {
        // Both joins are inner joins. A loan whose myid has no user_list row, or whose bankid has
        // no bank_list row (null ids included), is left out of the view. Bank name and icon come
        // out as bankname and bankico.
        super.createview(
                "select " +
                        "`loan_list`.`id` AS `id`," +
                        "`loan_list`.`myid` AS `myid`," +
                        "`loan_list`.`bankid` AS `bankid`," +
                        "`loan_list`.`fee` AS `fee`," +
                        "`loan_list`.`repaywayid` AS `repaywayid`," +
                        "`loan_list`.`repaypropertyid` AS `repaypropertyid`," +
                        "`loan_list`.`repaydy` AS `repaydy`," +
                        "`loan_list`.`monthrepay` AS `monthrepay`," +
                        "`loan_list`.`totalperiod` AS `totalperiod`," +
                        "`loan_list`.`currentperiod` AS `currentperiod`," +
                        "`loan_list`.`shijian` AS `shijian`," +
                        "`user_list`.`realname` AS `realname`," +
                        "`user_list`.`nickname` AS `nickname`," +
                        "`user_list`.`account` AS `account`," +
                        "`bank_list`.`name` AS `bankname`," +
                        "`bank_list`.`ico` AS `bankico` " +
                        "from ((`loan_list` join `user_list` on((`loan_list`.`myid` = `user_list`.`myid`))) join `bank_list` on((`loan_list`.`bankid` = `bank_list`.`id`)))"
        );
    }
}
