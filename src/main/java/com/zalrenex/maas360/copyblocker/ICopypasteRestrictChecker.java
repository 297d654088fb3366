/*
 * The answer is read on each clipboard call, and the tests show that when no checker is set,
 * copying counts as restricted.
 */
package com.zalrenex.maas360.copyblocker;

/**
 * Tells whether data protection restricts copy/paste. The library's caller implements it and
 * hands it in through CustomClipboardManager.setCopyPasteRestrictChecker.
 */
public interface ICopypasteRestrictChecker {
	boolean isDataProtectionRestrictCopyPaste();
}
