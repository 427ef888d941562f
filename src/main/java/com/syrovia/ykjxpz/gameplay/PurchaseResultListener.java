/*
 * Receives the payment outcome for one undo pack. On success it sets GameController.undoCount to
 * the chosen pack's size and posts a tip with the new count; cancel and failure leave the count
 * unchanged.
 */
package com.syrovia.ykjxpz.gameplay;

import com.syrovia.game.Activity_YKJXPZ;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;

final class PurchaseResultListener extends SFIPayResultListener
{
	 private final int itemIndex;
	 final PurchaseItemListener owner;
	PurchaseResultListener(PurchaseItemListener purchaseitemlistener, int i)
	    {
	        super();
	        owner = purchaseitemlistener;
	        itemIndex = i;
	    }

	@Override
	public void onCanceled(String s) {
		
	}

	@Override
	public void onFailed(String s) {
		
	}

	@Override
	public void onSuccess(String s) {
		// The count is set rather than added: 2 uses left plus the first pack gives 5, not 7.
		switch(itemIndex)
        {
        case 0: GameController.undoCount = 5; 
        								break;
        case 1: GameController.undoCount = 12;
        										break;
        case 2: GameController.undoCount = 20;
        										break;
        }
        Activity_YKJXPZ.postTip((new StringBuilder("购买")).append(GameController.undoCount).append("次\"上一步\"操作成功").toString());
	}

}
