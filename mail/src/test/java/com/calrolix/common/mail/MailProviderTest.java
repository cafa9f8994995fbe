/*
 * Sends mail through the MailProvider bean from spring-mail.xml to a GreenMail SMTP server on the
 * test port, then inspects what arrives. The Spring context is built once per class, after
 * mail.port has been set. A fresh GreenMail server starts before each test and stops after it, so
 * each test sees only its own messages. The cases are plain HTML with the configured sender, a
 * template sent to two recipients, a null or broken template, and a stopped server. Each outcome
 * is read from the boolean that send returns.
 */
package com.calrolix.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailProviderTest {

    private static MailProvider mailProvider;

    private GreenMail greenMail;

    @BeforeAll
    public static void createContext() {
        // Set before the context is built, so the provider's configuration can use the port
        // GreenMail listens on.
        System.setProperty("mail.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        mailProvider = new ClassPathXmlApplicationContext("spring-mail.xml").getBean(MailProvider.class);
    }

    @BeforeEach
    public void startServer() {
        greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
    }

    @AfterEach
    public void stopServer() {
        greenMail.stop();
    }

    @Test
    public void sendsHtmlTextFromTheConfiguredSender() throws Exception {
        assertTrue(mailProvider.send("to@example.com", "subject", "<b>body</b>"));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("to@example.com", received[0].getAllRecipients()[0].toString());
        assertEquals("subject", received[0].getSubject());
        assertTrue(GreenMailUtil.getBody(received[0]).contains("<b>body</b>"));
        InternetAddress from = (InternetAddress) received[0].getFrom()[0];
        // Neither the sender address nor the personal name is passed to send, so both come from
        // the provider's configuration.
        assertEquals("noreply@example.com", from.getAddress());
        assertEquals("Notice", from.getPersonal());
    }

    @Test
    public void sendsRenderedTemplateToEachRecipient() {
        MailBean mailBean = mailBean("Hello $name");
        mailBean.setToEmails(new String[] {"a@example.com", "b@example.com"});
        assertTrue(mailProvider.send(mailBean));
        // GreenMail keeps one copy per recipient it delivered to.
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        // Either copy carries the rendered body, where $name became Li from the data map.
        assertTrue(GreenMailUtil.getBody(received[1]).contains("Hello Li"));
    }

    @Test
    public void missingOrBrokenTemplateIsNotSent() {
        // A null template and an unclosed #if( directive both make send return false instead of
        // throwing, and the next assertion confirms nothing reached the server.
        assertFalse(mailProvider.send(mailBean(null)));
        assertFalse(mailProvider.send(mailBean("#if(")));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    public void noServerGivesFalse() {
        greenMail.stop();
        // With no listener on the port, send reports the failure as false rather than throwing.
        assertFalse(mailProvider.send("to@example.com", "subject", "text"));
    }

    /**
     * Builds a one-recipient mail whose data is name=Li, varying only the template.
     */
    private static MailBean mailBean(String template) {
        MailBean mailBean = new MailBean();
        mailBean.setSubject("subject");
        mailBean.setToEmails(new String[] {"to@example.com"});
        mailBean.setTemplate(template);
        mailBean.setData(Collections.<String, Object>singletonMap("name", "Li"));
        return mailBean;
    }
}
