/*
 * Carries one mail for MailProvider.send, where the template is rendered with data.
 * MailProviderTest shows one copy reaching each address in toEmails. It also shows that a null or
 * unparsable template makes send return false without sending anything.
 */
package com.calrolix.common.mail;

import java.util.Map;

/**
 * <p>
 * 邮件内容：主题、收件人、Velocity 模板正文及其数据
 * </p>
 */
public class MailBean {

    /** 主题 */
    private String subject;
    /** 收件人 */
    private String[] toEmails;
    /** Velocity 模板正文 */
    private String template;
    /** 模板数据 */
    private Map<String, Object> data;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String[] getToEmails() {
        return toEmails;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up here.
     */
    public void setToEmails(String[] toEmails) {
        this.toEmails = toEmails;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
