/*
 * Builds HTML mail messages and hands them to a JavaMailSender, returning true or false rather
 * than throwing for most send failures. A plain call uses the given text directly, while a
 * MailBean call first validates the bean, renders its template with Velocity against its data map,
 * and only then builds the message. Both paths meet in sendMail, which treats a null message as
 * failure. Sender address, display name and encoding come from injected configuration properties,
 * and the sender and Velocity engine must be set through the setters before any send.
 */
package com.calrolix.common.mail;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * <p>
 * 邮件提供类，调用javaMailSender把MimeMessage发送
 * </p>
 * 
 */
public class MailProvider {

    private Logger log = LoggerFactory.getLogger(MailProvider.class);
    /** JavaMail服务 */
    private JavaMailSender javaMailSender;
    /** Velocity 模板解析服务 */
    private VelocityEngine velocityEngine;
    /** 发件人 */
    @Value("#{configProperties['mail.from']}")
    private String from;
    /** 发件人名称 */
    @Value("#{configProperties['mail.fromName']}")
    private String fromName;
    /** 编码 */
    @Value("#{configProperties['mail.encoding']}")
    private String encoding;


    /**
     * <p>
     * 发送邮件
     * </p>
     * @param to 收件人
     * @param subject 主题
     * @param text 正文
     * @return
     *         <ul>
     *         <li>true 发送成功</li>
     *         <li>false 发送失败</li>
     *         </ul>
     */
    public boolean send(String to, String subject, String text) {
        // A single recipient is wrapped in a one-element array; errors while building the message
        // surface as RuntimeException, while errors while sending give false.
        MimeMessage msg = createMimeMessage(new String[] {to}, subject, text);
        return sendMail(msg, subject, to);
    }
    
    /**
     * <p>
     * 通过 MailBean 发送邮件。
     * </p>
     * 
     * @param mailBean
     * @return
     */
    public boolean send(MailBean mailBean) {
        MimeMessage msg = createMimeMessage(mailBean);
        // A null bean has already made createMimeMessage log and return null; this branch avoids
        // calling getters on null and lets sendMail report the failure.
        if (mailBean == null) {
            return sendMail(msg, null);
        }
        return sendMail(msg, mailBean.getSubject(), mailBean.getToEmails());
    }

    /**
     * <p>
     * 根据 MailBean 创建 MimeMessage
     * </p>
     * @param mailBean
     * @return
     */
    private MimeMessage createMimeMessage(MailBean mailBean) {
        // An invalid bean or failed rendering yields null instead of a message, which sendMail
        // turns into a false result.
        if (!checkMailBean(mailBean)) {
            return null;
        }
        String text = getMessageContent(mailBean);
        if (text == null) {
            logNull("Mail Content");
            return null;
        }
        return createMimeMessage(mailBean.getToEmails(), mailBean.getSubject(), text);
    }
    
    /**
     * setter
     */
    public  void  setJavaMailSender(JavaMailSender javaMailSender){
    	this.javaMailSender=javaMailSender;
    }
    
    public void  setVelocityEngine(VelocityEngine velocityEngine){
    	this.velocityEngine=velocityEngine;
    }

    /**
     * <p>
     * 通道类型枚举
     * </p>
     * 
     * @return
     */
    public ChannelType getChannelType() {
        // Always the email channel, whose code is 1.
        return ChannelType.email;
    }

    /**
     * @param source
     */
    private void logNull(String source) {
        log.warn("@@@ warn " + source + " is null" + " (Thread name=" + Thread.currentThread().getName() + ") ");
    }

    /**
     * <p>
     * 创建mimeMessage
     * </p>
     * 
     * @param tos
     * @param subject
     * @param text
     * @return
     */
    private MimeMessage createMimeMessage(String[] tos, String subject, String text) {
    	// Requires setJavaMailSender to have been called first; the helper below is created in
    	// multipart mode with the configured encoding.
    	MimeMessage msg=javaMailSender.createMimeMessage();
        try {
            MimeMessageHelper messageHelper = new MimeMessageHelper(msg, true, encoding);
            messageHelper.setSubject(subject);
            messageHelper.setTo(tos);
            // The second argument marks the body as HTML.
            messageHelper.setText(text,true);
            messageHelper.setFrom(from, fromName);
            return msg;
        } catch (UnsupportedEncodingException e) {
            // Checked exceptions from encoding or address handling are rethrown unchecked, so
            // callers of send see an exception here, not false.
            throw new RuntimeException(e);
        } catch (MessagingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * 发送邮件，并记录发送日志
     * </p>
     * 
     * @param msg MimeMessage
     * @param title 邮件标题
     * @param tos 收件人
     * @return
     */
    private boolean sendMail(MimeMessage msg, String title, String... tos) {
        // A null message means validation or rendering already failed and was logged.
        if (msg == null) {
            log.error("邮件发布失败！");
            return false;
        }
        try {
            javaMailSender.send(msg);
        } catch (Exception e) {
            log.error(e.getMessage());
            return false;
        }
        // Success is written to standard output as well as to the log.
        System.out.println("$$$ Send mail" + " Subject:" + title + ", TO:" + arrayToStr(tos));
        log.info("$$$ Send mail" + " Subject:" + title + ", TO:" + arrayToStr(tos));
        return true;
    }

    /**
     * 检查mailBean
     * 
     * @param mailBean
     * @return
     */
    private boolean checkMailBean(MailBean mailBean) {
        // Checks run in order and stop at the first null, so only that field is logged; the data
        // map is not checked here.
        if (mailBean == null) {
            logNull("mailBean");
            return false;
        }
        if (mailBean.getSubject() == null) {
            logNull("mailBean.getSubject()");
            return false;
        }
        if (mailBean.getToEmails() == null) {
            logNull("mailBean.getToEmails()");
            return false;
        }
        if (mailBean.getTemplate() == null) {
            logNull("mailBean.getTemplate()");
            return false;
        }
        return true;
    }
    /**
     * <p>
     * 获取邮件正文
     * </p>
     * 
     * @param mailBean
     * @return
     */
    private String getMessageContent(MailBean mailBean) {
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            // The bean's data map supplies the template variables, and the template string itself
            // is evaluated directly rather than loaded by name.
            VelocityContext context = new VelocityContext(mailBean.getData());
            velocityEngine.evaluate(context, writer, "", mailBean.getTemplate());
            return writer.toString();
        } catch (VelocityException e) {
            // Rendering errors give null, which the caller then logs as missing mail content.
            log.error(" VelocityException : " + mailBean.getSubject() + "\n" + e);
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    log.error("###StringWriter close error ... ");
                }
            }
        }
    }

    /**
     * <p>
     * 数组转字符串
     * </p>
     * 
     * @param array
     * @return
     */
    private String arrayToStr(String[] array) {
        // Null or empty input gives null, which the success log line prints as "null".
        if (array == null || array.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Each entry is followed by a separator, so {a, b} becomes "a , b , " with a trailing one.
        for (String str : array) {
            sb.append(str).append(" , ");
        }
        return sb.toString();
    }
}
