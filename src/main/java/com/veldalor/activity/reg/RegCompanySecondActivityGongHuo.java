/*
 * Supplies the path returned by regPath, the only member this subclass of
 * RegCompanySecondActivityYunYing overrides.
 */
package com.veldalor.activity.reg;

/**
 * 注册企业第二步：供货企业（与运营企业同一流程，只是H5注册页不同）
 */
public class RegCompanySecondActivityGongHuo extends RegCompanySecondActivityYunYing {

	@Override
	protected String regPath() {
		return "/business/supplier";
	}
}
