/*
 * Shows the city names from the cssel_city_item array in a list. A tap writes that city to
 * preferences and closes the screen; the return image closes it without a choice.
 */
package com.ixvevio.qpqj;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * City selector (mapweb, c_go_lb 3). The picked city goes back through the SharedPreferences
 * "Text": city_name, and city_info "name@$@latitude@$@longitude"; then RESULT_OK.
 */
public class CSSellist extends LanBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cssellist);

		final String[] cities = getResources().getStringArray(R.array.cssel_city_item);
		List<String> names = new ArrayList<>();
		// Each item must contain "@$@"; the name is the text before its first occurrence, so names
		// and cities share the same indices.
		for (String c : cities) names.add(c.substring(0, c.indexOf("@$@")));
		ListView list = (ListView) findViewById(R.id.listview_cssellist);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> {
			SharedPreferences.Editor editor = getSharedPreferences("Text", 0).edit();
			editor.putString("city_name", names.get(position));
			editor.putString("city_info", cities[position]);
			// commit writes synchronously and reports success. When it fails, the result stays the
			// default RESULT_CANCELED, so the caller sees no choice.
			if (editor.commit()) setResult(RESULT_OK);
			finish();
		});
		((ImageView) findViewById(R.id.img_cssellist_return)).setOnClickListener(v -> finish());
	}
}
