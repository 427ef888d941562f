/*
 * The only constructor is protected and passes a null activity to BaseDialog.
 */
package com.syrovia.ykjxpz.game.dialog;

public final class DialogStub extends BaseDialog {
	protected DialogStub() {
		super(null);
	}
}
