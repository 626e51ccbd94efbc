package ObsaLin.CreditCard.Bill;

/**
 * 
 * @Description 信用卡账单解析基类
 * @ClassName BillParse
 */
public abstract class BillParse {

    /**
     * 
     * @Description 解析账单信息
     * @Title parse
     * @param html 邮件原文HTML数据
     * @param savemail 是否保存原文HTML
     * @return RssCreditBill
     */
    public abstract RssCreditBill parse(String html,boolean savemail);
}
