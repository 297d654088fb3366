/*
 * Routes Samsung extended-clipboard copy and paste through a delegate manager, keeping the copied
 * text in app storage while copy/paste is restricted. During a restricted copy, setData stores the
 * real text through MaaS360ClipboardUtils and puts only the blocked-clipboard text on the system
 * clipboard. Both getData overloads call dataToPaste, which puts the stored text back when the
 * clip is empty or holds the blocked text. Restriction is decided by a static checker shared by
 * all instances, which CustomClipboardManager also sets here.
 */
package com.zalrenex.maas360.copyblocker;

import android.content.Context;
import android.os.Handler;
import android.sec.clipboard.ClipboardExManager;
import android.sec.clipboard.data.ClipboardData;
import android.sec.clipboard.data.list.ClipboardDataHTMLFragment;
import android.sec.clipboard.data.list.ClipboardDataText;
import android.text.TextUtils;

import com.zalrenex.maas360.clipboard.utils.MaaS360ClipboardUtils;
import com.zalrenex.maas360.util.Maas360Logger;

import java.lang.reflect.Field;

public class SamsungClipboardManager extends ClipboardExManager {
	private static final String TAG = "SamsungClipboardManager";
	private static SamsungClipboardManager instance;
	private ClipboardExManager  delegatingClipboardManager = null;
	private Context mContext = null;
	/**
	 * When this is null, every call takes the restricted path.
	 */
	private static ICopypasteRestrictChecker copyPasteRestrictChecker;
	
	
	private SamsungClipboardManager(Context context, Handler handler) {
		super(context, handler);
		mContext = context;
	}
	
	/**
	 * Only this constructor sets the delegate; the private one leaves it null, so every later call
	 * needs an instance built here.
	 */
	public SamsungClipboardManager(Context context, Handler handler, ClipboardExManager delegatingClipboardManager) {
        this(context, handler);
		this.delegatingClipboardManager = delegatingClipboardManager;
	}

	/**
	 * @return the instance
	 */
	public static SamsungClipboardManager getInstance() {
		return instance;
	}

	/**
	 * @param instance the instance to set
	 */
	public static void setInstance(SamsungClipboardManager instance) {
		SamsungClipboardManager.instance = instance;
	}
	
	/**
	 * @param copyPasteRestrictChecker the copyPasteRestrictChecker to set
	 */
	public static void setCopyPasteRestrictChecker(
			ICopypasteRestrictChecker copyPasteRestrictChecker) {
		SamsungClipboardManager.copyPasteRestrictChecker = copyPasteRestrictChecker;
	}
	
	@Override
	public boolean setData(Context context, ClipboardData data) {
		// Pass through unchanged when copy/paste is not restricted
		if (copyPasteRestrictChecker != null && !copyPasteRestrictChecker.isDataProtectionRestrictCopyPaste()) {
			return delegatingClipboardManager.setData(context, data);
		}
		// Data that is neither plain text nor an HTML fragment is stored as an empty string.
		CharSequence copiedChars = "";
		if (data instanceof ClipboardDataText) {
			copiedChars = ((ClipboardDataText)data).GetText();
		} else if (data instanceof ClipboardDataHTMLFragment) {
			copiedChars = ((ClipboardDataHTMLFragment)data).getText();
		}
		String copiedText = copiedChars == null ? "" : copiedChars.toString();
		//Update the clipped data in internal storage; the copy fails if that fails
		if (!MaaS360ClipboardUtils.updateClipDataInMaaS(mContext, copiedText)) {
			// Failing here returns before the delegate is called, so the clipboard keeps its
			// previous content.
			return false;
		}
		final String defaultText = MaaS360ClipboardUtils.getClipboardBlockedText(mContext);
		//Now show the default clip text on the clipboard
		ClipboardDataText clip = new ClipboardDataText();
		clip.SetText(defaultText);
		// The delegate's result is ignored, so true is returned once the real text has been
		// stored.
		delegatingClipboardManager.setData(context.getApplicationContext(), clip);
		return true;
	}

	@Override
	public ClipboardData getData(Context context, int dataType) {
		return dataToPaste(dataType);
	}

	@Override
	public ClipboardData getData(int dataType) {
		return dataToPaste(dataType);
	}
	
	private ClipboardData dataToPaste( int dataType) {
		ClipboardData clipData = null;
		try{
			// Pass through unchanged when copy/paste is not restricted
			if (copyPasteRestrictChecker != null && !copyPasteRestrictChecker.isDataProtectionRestrictCopyPaste()) {
				return delegatingClipboardManager.getData(mContext.getApplicationContext(), dataType);
			}
			clipData = delegatingClipboardManager.getData(mContext.getApplicationContext(), dataType);
			if (clipData == null) {
				return null;
			}
			if (clipData instanceof ClipboardDataText) {
				// Empty text is treated like the blocked text, so a cleared clipboard still pastes
				// the stored text.
				if (TextUtils.isEmpty(((ClipboardDataText) clipData).GetText()) || TextUtils.equals(MaaS360ClipboardUtils.getClipboardBlockedText(mContext), ((ClipboardDataText) clipData).GetText())) {
					String dataToPaste = MaaS360ClipboardUtils.getClipDataFromMaaS(mContext);
					((ClipboardDataText) clipData).SetText(dataToPaste);
				}
			} else if (clipData instanceof ClipboardDataHTMLFragment) {
				// Reads the fragment's private plain-text field by reflection; a missing or
				// inaccessible field throws, and the catch below turns that into a null paste.
				Field f = clipData.getClass().getDeclaredField("mValuePlainText");
				f.setAccessible(true);
				String clipOnSystem = (String) f.get(clipData);
				if (TextUtils.isEmpty(clipOnSystem) || TextUtils.equals(MaaS360ClipboardUtils.getClipboardBlockedText(mContext), clipOnSystem)) {
					String dataToPaste = MaaS360ClipboardUtils.getClipDataFromMaaS(mContext);
					f.set(clipData, dataToPaste);  
				}
			} else {
				// Any other data type is replaced by a new text item carrying the stored text,
				// whatever the clipboard held.
				String dataToPaste = MaaS360ClipboardUtils.getClipDataFromMaaS(mContext);
				ClipboardDataText dataText = new ClipboardDataText();
				dataText.SetText(dataToPaste);
				return dataText;
			}
			
		} catch(Exception ex){
			// Every failure in this method returns null, and the caller gets nothing to paste.
			Maas360Logger.e(TAG, ex, "Could not set paste data to clipboard: ");
			return null;
		}
		return clipData;
	}
}
