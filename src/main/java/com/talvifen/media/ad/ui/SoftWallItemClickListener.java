/*
 * Handles taps on SoftWallActivity's list. It records an op_download behavior tagged with the
 * activity's collectId, then opens SoftWallDetailActivity with the tapped ad's id and the
 * collectId as extras. The position indexes activity.softList, so that list must be in the same
 * order as the adapter's rows.
 */
package com.talvifen.media.ad.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvifen.media.ad.model.AdInfo;
import com.talvifen.media.behavior.BehaviorReporter;

final class SoftWallItemClickListener implements AdapterView.OnItemClickListener{
	final SoftWallActivity activity;


	SoftWallItemClickListener(SoftWallActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		BehaviorReporter.recordBehavior(activity, "op_download", "info_data_softdetail", activity.collectId);
		
		Intent intent = new Intent(activity, SoftWallDetailActivity.class);
		intent.putExtra("ADVERTISEMENT_ID", ((AdInfo) activity.softList.get(position)).getId());
		intent.putExtra("data_collect_id", activity.collectId);
		activity.startActivity(intent);
	}
}
