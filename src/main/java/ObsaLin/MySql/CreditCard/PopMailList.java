/*
 * Binds MySqlHelper to the pop_mail_list table and adds nothing else.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class PopMailList extends MySqlHelper {

	public PopMailList(PageContext pageContext) {
		super(pageContext, "pop_mail_list");
	}
}
