package ObsaLin.Core;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

/**
 * A mailbox read over POP3. The server comes from JavaMail's session properties in the JVM's
 * system properties (mail.store.protocol, mail.pop3.host, mail.pop3.port), else POP3S at
 * pop.<the account's domain>.
 */
public abstract class MailExtend extends RssTable {

    private final String account;
    private final String pwd;

    public MailExtend(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    /** Turns the inbox's messages into rows. */
    public abstract void setRows(Message... messages) throws Exception;

    public void Receive() throws Exception {
        Properties properties = System.getProperties();
        String protocol = properties.getProperty("mail.store.protocol", "pop3s");
        String host = properties.getProperty("mail." + protocol + ".host", "pop." + account.substring(account.indexOf('@') + 1));
        Store store = Session.getInstance(properties).getStore(protocol);
        store.connect(host, account, pwd);
        try {
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            setRows(inbox.getMessages());
            inbox.close(false);
        } finally {
            store.close();
        }
    }

    /** The sender's address. */
    public String parseAddr(Address[] from) {
        return from == null || from.length == 0 ? "" : ((InternetAddress) from[0]).getAddress();
    }

    /** Appends the text of part to content: of an alternative its last form, of a multipart every part. */
    public void parseBody(Part part, StringBuffer content) throws Exception {
        if (part.isMimeType("text/*")) {
            content.append(part.getContent());
        } else if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = part.isMimeType("multipart/alternative") ? multipart.getCount() - 1 : 0; i < multipart.getCount(); i++)
                parseBody(multipart.getBodyPart(i), content);
        }
    }
}
