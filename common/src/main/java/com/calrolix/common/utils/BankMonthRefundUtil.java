package com.calrolix.common.utils;

import java.math.BigDecimal;

/**
 * 银行还款额计算工具<br/>
 * 理论基础：<br/>
 * 1. 连续支付类似： 终值=存入基数*(1+利率)^(期数)<br/>
 * 
 * 2. 用终值减掉付款额等于： 剩余金额<br/>
 */
public class BankMonthRefundUtil {

	/**
	 * 等额本息计算方式：每月还款额 = 本金*月利率*(1+月利率)^期数 / ((1+月利率)^期数 - 1)，保留两位小数
	 */
	public static double dengErBenXi(double totalMoney, double yearRate, int months) {
		// 月利率
		double monthRate = yearRate / 12;
		 // yearRate is a fraction, e.g. 0.0551, not 5.51. A zero rate makes this 0/0, giving NaN.
		 double money = (totalMoney * monthRate * Math.pow((1+monthRate), months)) / (Math.pow((1+monthRate), months) -1);
		 // new BigDecimal(NaN) throws NumberFormatException. Otherwise the result is rounded
		 // half-up to cents.
		 return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
	}

	public static void main(String[] args) {
		double totalMoney=300000D;//贷款总额
		double yearRate=0.055099999999999996;//年利率
		int months=10*12;//期数，10年
		
		System.out.println(dengErBenXi(totalMoney,yearRate,months));
	
	}

}
