/*
 * Displays the Dwarka product description screen. onCreate inflates its layout, looks up the title
 * and highlight text views, and replaces the action bar title with a custom white text view. That
 * view uses the app font and sits over a fixed background color. onOptionsItemSelected handles the
 * up arrow in that bar by returning to the previous screen, and all other menu items fall through
 * to the base class.
 */
package com.jaldatra.nebula.gui;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.JustifiedTextView;
import com.jaldatra.nebula.view.MyTextView;

public class ProductDescriptionDwarka extends Base2Activity implements View.OnClickListener {
	JustifiedTextView  descTextView;
	MyTextView dwarkaTextView,highlightsTextView,highlights1TextView,highlights2TextView,highlights3TextView,
	           highlights4TextView,highlights5TextView,highlights6TextView,knowMoreButton;
	String IsLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_description_dwarka);
		dwarkaTextView= (MyTextView) findViewById(R.id.dwarka_main);
		highlightsTextView=(MyTextView) findViewById(R.id.dwarka_project);
		highlights1TextView=(MyTextView) findViewById(R.id.dwarka_highlight1);
		highlights2TextView=(MyTextView) findViewById(R.id.dwarka_highlight2);
		highlights3TextView=(MyTextView) findViewById(R.id.dwarka_highlight3);
		highlights4TextView=(MyTextView) findViewById(R.id.dwarka_highlight4);
		highlights5TextView=(MyTextView) findViewById(R.id.dwarka_highlight5);
		highlights6TextView=(MyTextView) findViewById(R.id.dwarka_highlight6);	
		TextView mCustomView = new TextView(getApplicationContext());
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);		
		mCustomView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,		
		                                            ActionBar.LayoutParams.WRAP_CONTENT));
		mCustomView.setText(R.string.product_list_dw);
		mCustomView.setTextColor(Color.WHITE);		
		mCustomView.setTextSize(16);
		mCustomView.setTypeface(myTypeface);
		
		// setDisplayOptions replaces the whole option mask, leaving only the custom view shown;
		// the up flag is set after it, because setting it earlier would be cleared here.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);		
		getSupportActionBar().setCustomView(mCustomView);		
		getSupportActionBar().setHomeButtonEnabled(true);	
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
 
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {
			// android.R.id.home is the id delivered when the up arrow enabled in onCreate is
			// tapped; it behaves like the back key and is consumed by returning true.
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}
		
	/**
	 * No view responds here; any click routed to this listener does nothing.
	 */
	@Override
	public void onClick(View v) {
	}
}
