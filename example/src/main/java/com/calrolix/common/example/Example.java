/*
 * Runs each library helper once and prints its result. In order it covers the loan payment, an SMS
 * code, a null-skipping copy between two queries, an option bit, a templated mail, OSS text and
 * image round trips, and bean validation. The mail step needs an SMTP server, and the OSS steps
 * need an OSS endpoint on the other end. The mail provider is looked up from spring-mail.xml, and
 * the OSS client is given three bucket names that the loop creates before anything is stored.
 */
package com.calrolix.common.example;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.io.IOUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.calrolix.common.dal.entity.OptionEntity;
import com.calrolix.common.dal.query.OptionQuery;
import com.calrolix.common.mail.MailBean;
import com.calrolix.common.mail.MailProvider;
import com.calrolix.common.service.oss.AliOssClient;
import com.calrolix.common.service.oss.ContentTypeEnum;
import com.calrolix.common.service.oss.GradeEnum;
import com.calrolix.common.service.oss.ImgSpeciEnum;
import com.calrolix.common.service.oss.OssNameUtil;
import com.calrolix.common.service.validate.ValidationServiceImpl;
import com.calrolix.common.utils.BankMonthRefundUtil;
import com.calrolix.common.utils.SmsCodeUtil;
import com.calrolix.common.utils.UFQBeanUtils;

/**
 * One short run of the library, against the stand-ins of stubs/ (see README).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		System.out.println("monthly payment: " + BankMonthRefundUtil.dengErBenXi(300000, 0.0551, 120));
		System.out.println("sms code: " + SmsCodeUtil.createSMSCode(6));

		OptionQuery source = new OptionQuery();
		source.addOptionsAnd(2);
		OptionQuery target = new OptionQuery();
		target.setOptionsNot(4L);
		// The source's optionsNot is null, so the target keeps its 4 while optionsAnd becomes 2.
		UFQBeanUtils.copyPropertiesIgnoreNullValue(source, target);
		System.out.println("copied: optionsAnd " + target.getOptionsAnd() + ", optionsNot kept " + target.getOptionsNot());
		OptionEntity entity = new OptionEntity();
		entity.addOptions(8);
		System.out.println("option 8 set: " + entity.isOptions(8));

		MailProvider mailProvider = new ClassPathXmlApplicationContext("spring-mail.xml").getBean(MailProvider.class);
		MailBean mailBean = new MailBean();
		mailBean.setSubject("Welcome");
		mailBean.setToEmails(new String[] {"user@example.com"});
		// $name is replaced from the data entry under key name, giving Hello Li.
		mailBean.setTemplate("Hello $name");
		mailBean.setData(Collections.<String, Object>singletonMap("name", "Li"));
		System.out.println("mail sent: " + mailProvider.send(mailBean));

		AliOssClient oss = new AliOssClient("example-img", "example-des", "example-private");
		// Objects cannot be stored until their bucket exists, so each bucket the client was built
		// with is created first.
		for (String bucket : new String[] {"example-img", "example-des", "example-private"}) {
			oss.createBucket(bucket);
		}
		oss.putString("商品介绍", "intro.htm");
		System.out.println("text read back: " + oss.getString("intro.htm"));
		// Builds the key item/12/image/photo.jpg.
		String key = OssNameUtil.getPicPre(GradeEnum.ITEM, 12, ImgSpeciEnum.IMAGE) + "photo.jpg";
		oss.putImage(new ByteArrayInputStream(new byte[] {1, 2, 3}), key);
		// Reads the object back through the IMAGE content type, so the printed length is 3.
		System.out.println("image " + key + " read back: " + IOUtils.toByteArray(oss.getInputStream(key, ContentTypeEnum.IMAGE)).length + " bytes");

		// Account has a null name and a three-character password, so errorMsg should hold an entry
		// for name and one for password.
		System.out.println("validation: " + new ValidationServiceImpl().validate(new Account(), true).getErrorMsg());
	}

	public static class Account {
		@NotNull
		private String name;
		@Size(min = 6)
		private String password = "123";
	}
}
