/*
 * Starts payment for the row chosen in the undo purchase dialog, mapping the row to an item code
 * and passing the row on so the result listener knows which pack was bought.
 */
package com.syrovia.ykjxpz.gameplay;

import android.content.DialogInterface;

import com.syrovia.game.Activity_YKJXPZ;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

final class PurchaseItemListener implements android.content.DialogInterface.OnClickListener
{
	final ControlPanel panel;
	 PurchaseItemListener(ControlPanel controlpanel)
	    {
	        panel = controlpanel;
	    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String strwhich = "";
        switch(which)
        {
			// Any other index falls through to the first row's code.
			default :
			case 0 :	strwhich = "3";	
														break;
			case 1 :	strwhich = "4";
								break;
			case 2 :	strwhich = "5";
								break;
        }
        SFCommonSDKInterface.pay(Activity_YKJXPZ.activity, strwhich, new PurchaseResultListener(this, which));
	}

}
