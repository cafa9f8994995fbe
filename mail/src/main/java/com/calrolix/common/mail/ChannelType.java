/*
 * Fixed channel instances carry distinct power-of-two codes 1, 2 and 4, and equals compares two
 * instances by that code.
 */
package com.calrolix.common.mail;

/** 
 * 渠道
 */
public final class ChannelType {
	
	/** 邮件渠道 */
	public static ChannelType email = new ChannelType(1);
	/** 短信渠道 */
	public static ChannelType sms = new ChannelType(1 << 1);
	/** 站内信 */
	public static ChannelType message = new ChannelType(1 << 2);
	
	private Integer type;
	private ChannelType(Integer type) {
		this.type = type;
	}
	
	public boolean equals(ChannelType obj) {
		return type.equals(obj.type);
	}
}
