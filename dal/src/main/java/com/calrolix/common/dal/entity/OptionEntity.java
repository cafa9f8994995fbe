/*
 * Keeps a set of flags as bits of one Long on a mapped persistent superclass. The add, remove and
 * test methods each first check that the argument is a single bit, then read and write the field
 * through getOptions and setOptions.
 */
package com.calrolix.common.dal.entity;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class OptionEntity extends BaseEntity {

	private static final long serialVersionUID = -3850529044913033774L;

	/**
	 * 操作选项位,必须是2的n次幂:如1,2,4,8
	 * */
	protected Long options=0L;
	public void addOptions(long oneOption){
		// Rejects values with more than one bit set, e.g. 6 & 5 = 4, which is not zero; zero
		// passes this check.
		if ( (oneOption & (oneOption-1))!=0 ) {
			throw new IllegalArgumentException("单个option必须为2的幂数"+oneOption);
		}
		this.setOptions(this.getOptions()|oneOption);
	}
	public void removeOptions(long oneOption){
		if ( (oneOption & (oneOption-1))!=0 ) {
			throw new IllegalArgumentException("单个option必须为2的幂数"+oneOption); 
		}
		// Example: options 6 with oneOption 4 gives 6 & mask = 2.
		long mask = (Long.MAX_VALUE ^ oneOption);
		this.setOptions( this.getOptions() & mask ); 
	}
	public boolean isOptions(long oneOption){
		if ( (oneOption & (oneOption-1))!=0 ) {
			throw new IllegalArgumentException("单个option必须为2的幂数"+oneOption);
		}
		if ((this.getOptions()&oneOption)==oneOption) {
			return true;
		}
		return false;
	}
	/**
	 * @return the options
	 */
	public Long getOptions() {
		return options;
	}

	/**
	 * @param options the options to set
	 */
	public void setOptions(Long options) {
		this.options = options;
	}
	
}
