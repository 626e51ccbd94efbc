/*
 * Defines the integer codes for repayment methods and loan purposes. CreateJson writes a script
 * that fills a global dictdata object with code-to-label maps for them, saved as data/credit.js
 * under the root path DirectoryExtend derives from the current request.
 */
package BraveDor;

import ObsaLin.Core.DirectoryExtend;
import ObsaLin.Core.FileExtend;

import javax.servlet.jsp.PageContext;

/**
 * 信贷相关数据字典项
 */
public class CreditDictDefine {
    /**
     * 还款方式
     */
    public enum repayway {
        equalitycorpus(1),// 等额本金
        equalityinterest(2),// 等额本息
        interestcorpus(3),// 先息后本
        corpusinterest(4);// 一次本息
        
        private final int value;
        repayway(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }
    
    /**
     * 还款用途
     */
    public enum repayproperty {
        houseloan(1);
        
        private final int value;
        repayproperty(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }
    
    // 将对应的字典项转为js
    public static void CreateJson(PageContext pageContext) throws Exception{
        // repayway
        String json="if(!window.dictdata)\n var dictdata={};\n";
        // The keys are written by hand and must stay equal to the repayway values 1 to 4, since
        // nothing here reads the enums.
        json+="dictdata[\"repayway\"]={\"1\":\"等额本金\",\"2\":\"等额本息\",\"3\":\"先息后本\",\"4\":\"一次本息\"};\n";
        // repayproperty
        json+="dictdata[\"repayproperty\"]={\"1\":\"房贷\"};\n";
        // 输出
        FileExtend.Write(DirectoryExtend.Root(pageContext.getRequest())+"/data/credit.js",json);
    }
}
