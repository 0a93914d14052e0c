/*
 * Stand-in (stubs/) for Umeng update's dialog button listener: onClick(status) with the button the
 * user chose in an update dialog. The stand-in UmengUpdateAgent never shows one.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
