/*
 * Shows a static Chennai product screen by inflating its layout, with no views wired up in code.
 */
package com.jaldatra.nebula.gui;

import android.os.Bundle;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.R;

public class ProductDescriptionChennai extends Base2Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_description_chennai);
	}
}
