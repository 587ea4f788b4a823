/*
 * Holds one purchase record as fourteen text values, all set together through the constructor and
 * then read or replaced one at a time through matching get/set pairs. Every value, including dates
 * and amounts, stays a String with no parsing or checks, so format rules belong to the code that
 * fills or reads it. The fields have package access, so classes in this package can read or write
 * them without the accessors.
 */
package com.jaldatra.nebula.adapters;

public class PurchaseValues {

	/**
	 * Package-private and unvalidated: null or empty text is stored as given.
	 */
	String subcategory;
	String hyderabad_product;
	String sale_id;
	String purchase_date;
	String apartment;
	String receipt;
	String investment;
	String payment_plan;
	String token_amount;
	String dp_20;
	String discount;
	String monthly_installment;
	String next_installment_date;
	String product;
	
	 /**
	  * Every parameter is a String, so arguments passed in the wrong order still compile and land
	  * in the wrong fields; match this exact order at each call.
	  */
	 public PurchaseValues(
			 String subcategory,
   String hyderabad_product,
   String sale_id,
   String purchase_date,
   String apartment,
   String receipt,
   String investment,
   String payment_plan,
   String token_amount,
   String dp_20,
   String discount,
   String monthly_installment,
   String next_installment_date,
   String product)
	 {
		 // Each argument is stored unchanged; because Strings are immutable, later changes by the
		 // caller cannot alter these values.
		 this.subcategory=subcategory;
		 this.hyderabad_product=hyderabad_product;
		 this.sale_id=sale_id;
		 this.purchase_date=purchase_date;
		 this.apartment=apartment;
		 this.receipt=receipt;
		 this.investment=investment;
		 this.payment_plan=payment_plan;
		 this.token_amount=token_amount;
		 this.dp_20=dp_20;
		 this.discount=discount;
		 this.monthly_installment=monthly_installment;
		 this.next_installment_date=next_installment_date;
		 this.product=product;
	}
	 
	 
	 
	    public String getsubcategory() {
			return subcategory;
		}
		public void setsubcategory(String subcategory) {
			this.subcategory=subcategory;
		}
		
	    public String gethyderabad_product() {
			return hyderabad_product;
		}
		public void sethyderabad_product(String hyderabad_product) {
			this.hyderabad_product= hyderabad_product;
		}
		 
		 public String getsale_id() {
				return sale_id;
			}
			public void setsale_id(String sale_id) {
				this.sale_id= sale_id;
			}
		    public String getapartment() {
				return apartment;
			}
			public void setapartment(String apartment) {
				this.apartment= apartment;
			}
		    /**
		     * In the constructor purchase_date comes before apartment, though the accessors list
		     * them the other way round.
		     */
		    public String getpurchase_date() {
				return purchase_date;
			}
			public void setpurchase_date(String purchase_date) {
				this.purchase_date= purchase_date;
			}
			
			  public String getreceipt() {
					return receipt;
				}
				public void setreceipt(String receipt) {
					this.receipt= receipt;
				}
				  public String getinvestment() {
						return investment;
					}
					public void setinvestment(String investment) {
						this.investment= investment;
					}
					public String getpayment_plan() {
						return payment_plan;
					}
					public void setpayment_plan(String payment_plan) {
						this.payment_plan= payment_plan;
					}
					public String gettoken_amount() {
						return token_amount;
					}
					public void settoken_amount(String token_amount) {
						this.token_amount= token_amount;
					}
					public String getdp_20() {
						return dp_20;
					}
					public void setdp_20(String dp_20) {
						this.dp_20= dp_20;
					}
					public String getdiscount() {
						return discount;
					}
					public void setdiscount(String discount) {
						this.discount= discount;
					}
					public String getmonthly_installment() {
						return monthly_installment;
					}
					public void setmonthly_installment(String monthly_installment) {
						this.monthly_installment= monthly_installment;
					}
					/**
					 * Returned as stored; the class imposes no date format, so callers must agree
					 * on one.
					 */
					public String getnext_installment_date() {
						return next_installment_date;
					}
					public void setnext_installment_date(String next_installment_date) {
						this.next_installment_date= next_installment_date;
					}
					public String getproduct() {
						return product;
					}
					/**
					 * Replaces the value only; the other thirteen fields are left as they were.
					 */
					public void setproduct(String product) {
						this.product= product;
					}
}
