package com.solrinor.bean;

/**
 * 第三方账号信息（thirdPartyAccount.do）
 */
public class ThirdPartyAccountBean {
}
