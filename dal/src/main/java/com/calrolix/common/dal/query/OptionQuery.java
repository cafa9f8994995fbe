package com.calrolix.common.dal.query;

public class OptionQuery extends MapperQuery{

	private static final long serialVersionUID = -5684903571881043737L;
	/**
	 * These fields stay null until a bit is added or a setter is called. Each field collects bits
	 * from single power-of-two options.
	 */
	protected Long optionsAnd=null;
	protected Long optionsNot=null;
	protected Long optionsOr=null;
	
	public void addOptionsAnd(long oneOption){
		if ( (oneOption & (oneOption-1))!=0 ) {
			throw new IllegalArgumentException("单个option必须为2的幂数"+oneOption);
		}
		// The first added bit starts from 0. For example, adding 2 and then 8 leaves optionsAnd at
		// 10.
		if (this.optionsAnd==null) {
			this.optionsAnd=0L;
		}
		this.setOptionsAnd(this.optionsAnd|oneOption);
	}
	
	public void addOptionsNot(long oneOption){
		if ( (oneOption & (oneOption-1))!=0 ) {
			throw new IllegalArgumentException("单个option必须为2的幂数"+oneOption); 
		}
		// This follows the same rule as optionsAnd: null becomes 0 before the OR.
		if (this.optionsNot==null) {
			this.optionsNot=0L;
		}
		this.setOptionsNot(this.optionsNot | oneOption); 
	}

	/**
	 * @return the optionsAnd
	 */
	public Long getOptionsAnd() {
		return optionsAnd;
	}

	/**
	 * @param optionsAnd the optionsAnd to set
	 */
	public void setOptionsAnd(Long optionsAnd) {
		this.optionsAnd = optionsAnd;
	}

	/**
	 * @return the optionsNot
	 */
	public Long getOptionsNot() {
		return optionsNot;
	}

	/**
	 * @param optionsNot the optionsNot to set
	 */
	public void setOptionsNot(Long optionsNot) {
		this.optionsNot = optionsNot;
	}

	/**
	 * @return the optionsOr
	 */
	public Long getOptionsOr() {
		return optionsOr;
	}

	/**
	 * @param optionsOr the optionsOr to set
	 */
	public void setOptionsOr(Long optionsOr) {
		this.optionsOr = optionsOr;
	}
	
}
