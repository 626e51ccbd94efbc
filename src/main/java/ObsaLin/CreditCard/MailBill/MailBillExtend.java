/*
 * Turns bank bill mails into parsed bills in two steps. setRows keeps each message whose sender
 * domain, with dots removed, is in a fixed list and whose subject contains 账单. For each one it
 * adds a row through the inherited addRow with subject, sender, body text, sent time in
 * milliseconds and that domain key. parse then walks a table of such rows, loads the class in this
 * package whose name equals the domain key, and lets it parse the body. Rows must keep this column
 * order, and a key without a matching BillParse class is logged and skipped.
 */
package ObsaLin.CreditCard.MailBill;

import ObsaLin.Core.MailExtend;
import ObsaLin.Core.RssTable;
import ObsaLin.CreditCard.Bill.BillParse;
import ObsaLin.CreditCard.Bill.RssCreditBill;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Message;

/**
 * 
 * @Description 邮件账单获取
 * @ClassName MailBillExtend
 */
public class MailBillExtend extends MailExtend{

    public MailBillExtend(String account, String pwd) {
        super(account, pwd);
    }

    public void setRows(Message... messages) throws Exception{
        if(messages!=null){// 开启读取
            // Each entry is both a sender key and the simple name of a parser class in this
            // package.
            ArrayList<String> addrs=new ArrayList<>();// 信用卡发信地址
            addrs.add("bocomcccom");
            addrs.add("cardcentercebbankcom");
            addrs.add("cgbchinacomcn");
            addrs.add("citiccardcom");
            addrs.add("creditcardcmbccomcn");
            addrs.add("creditcardmailhxbcomcn");
            addrs.add("icbccomcn");
            addrs.add("messagecibcomcn");
            addrs.add("servicepingancom");
            addrs.add("vipccbcom");
            addrs.add("messagecmbchinacom");
            // 写入行
            for(Message msg:messages){
                String addr = parseAddr(msg.getFrom());
                // Takes the text after @ and strips dots so the key has the same spelling as the
                // list entries; with no @, indexOf gives -1 and the whole address is used.
                String domain = addr.substring(addr.indexOf("@")+1).replace(".", "");// 去除@和.
                if(addrs.contains(domain)&&msg.getSubject().contains("账单")){// 账单信息
                    ArrayList<String> row=new ArrayList<>();
                    row.add(msg.getSubject());
                    row.add(addr);
                    // 转换邮件内容
                    StringBuffer content=new StringBuffer();
                    parseBody(msg,content);
                    row.add(content.toString());
                    row.add(String.valueOf(msg.getSentDate().getTime()));
                    row.add(domain);// 映射执行类
                    addRow(row);// 写入字段列表
                }
            }
        }
    }
    
    /**
     * 
     * @Description 解析帐单邮件信息
     * @Title parse
     * @param table RssTable字段表格对象
     * @param savemail 是否缓存邮件原文
     * @return ArrayList<RssCreditBill>
     */
    public static ArrayList<RssCreditBill> parse(RssTable table,boolean savemail){
        ArrayList<RssCreditBill> billdata = new ArrayList<>();
        while (table.next()) {
            try {
                // Index 4 reads the domain key and index 2 the body, matching the order in which
                // setRows adds them.
                Class<?> parse=Class.forName("ObsaLin.CreditCard.MailBill."+table.getString(4));// 反射
                BillParse bill=(BillParse) parse.getConstructor().newInstance();
                billdata.add(bill.parse(table.getString(2),savemail));
            } catch (Exception ex) {
                Logger.getLogger(MailBillExtend.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return billdata;
    }
}
