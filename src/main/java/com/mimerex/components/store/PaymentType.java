/*
 * Payment methods offered at checkout; types holds a single entry, cash on delivery, with id
 * "cashondelivery".
 */
package com.mimerex.components.store;

public final class PaymentType
{
	public static PaymentType[] types =
	{ new PaymentType("cashondelivery", "پرداخت در هنگام تحویل"), };
	
	public String id;
	public String title;
	
	private PaymentType(String id, String title)
	{
		this.id = id;
		this.title = title;
	}
}
