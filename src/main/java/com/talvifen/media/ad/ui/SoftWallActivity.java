/*
 * Reads every stored ad once in onCreate and shows them in a full-screen list, whose adapter also
 * gets the collect id from the intent.
 */
package com.talvifen.media.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.talvifen.media.ad.db.AdDatabase;

import java.util.List;

/**
 * 应用播出列表: the stored ads; a tap opens SoftWallDetailActivity.
 */
public final class SoftWallActivity extends Activity {
	/**
	 * A snapshot from creation; ads saved later appear only when the activity is created again.
	 */
	List softList;
	String collectId;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collectId = getIntent().getStringExtra("data_collect_id");
		softList = AdDatabase.queryAll(this);
		ListView listView = new ListView(this);
		listView.setAdapter(new SoftWallAdapter(softList, this, collectId));
		listView.setOnItemClickListener(new SoftWallItemClickListener(this));
		setContentView(listView);
	}
}
