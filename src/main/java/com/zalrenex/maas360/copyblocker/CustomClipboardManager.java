package com.zalrenex.maas360.copyblocker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.ServiceManager.ServiceNotFoundException;
import android.text.TextUtils;

import com.zalrenex.maas360.clipboard.utils.MaaS360ClipboardUtils;

/***
 * This class is used to intercept
 * 		1. Set primary Clip if data protection rules are configured for Apps
 * 		2. Get primary Clip if data protection rules are configured for Apps
 */
public class CustomClipboardManager extends ClipboardManager {
	
	public static String MAAS_360_MIME_TYPE_IDENTIFIER = "maas360:content:clipboard:";
	
	private android.content.ClipboardManager  delegatingClipboard = null;
	private Context mContext = null;
	private static CustomClipboardManager instance;
	private static ICopypasteRestrictChecker copyPasteRestrictChecker;
	
	/**
	 * The checker is also passed to SamsungClipboardManager, so both clipboard wrappers follow the
	 * same restriction state.
	 */
	public static void setCopyPasteRestrictChecker(ICopypasteRestrictChecker checker) {
		copyPasteRestrictChecker = checker;
		SamsungClipboardManager.setCopyPasteRestrictChecker(copyPasteRestrictChecker);
	}
	
	public CustomClipboardManager(Context context, android.content.ClipboardManager delegatingClipboard) throws ServiceNotFoundException {
		// The superclass gets its own main-looper Handler, but clip reads and writes go to
		// delegatingClipboard, which is assigned only after the private constructor returns.
		this(context, new Handler(context.getMainLooper()));
		this.delegatingClipboard = delegatingClipboard;
	}

    private CustomClipboardManager(Context context, Handler handler) throws ServiceNotFoundException {
		super(context, handler);
		this.mContext = context;
	}

	/**
	 * @return the instance
	 */
	public static CustomClipboardManager getInstance() {
		return instance;
	}

	/**
	 * @param instance the instance to set
	 */
	public static void setInstance(CustomClipboardManager instance) {
		CustomClipboardManager.instance = instance;
	}
	
	@Override
	public void setPrimaryClip(ClipData clip) {
		// A null clip never reaches the delegate. If no checker has been set, the code below
		// treats copy/paste as restricted.
		if (clip == null) {
			return;
		}
		// Pass through unchanged when copy/paste is not restricted
		if (copyPasteRestrictChecker != null && !copyPasteRestrictChecker.isDataProtectionRestrictCopyPaste()) {
			delegatingClipboard.setPrimaryClip(clip);
			return;
		}
		
		// Only the first item's text is kept. An item without text counts as "".
		String copiedText = clip.getItemAt(0).getText() == null ? "" : clip.getItemAt(0).getText().toString() ; //data
		final String defaultText = MaaS360ClipboardUtils.getClipboardBlockedText(mContext); //text displayed on clipboard
		// Copying the blocked text again is ignored, so the stored original is not overwritten
		// with the placeholder.
		if (defaultText.equals(copiedText)) {
			return;
		}
		// Update original text in internal storage. If that fails, the clipboard is left as it is.
		if (!MaaS360ClipboardUtils.updateClipDataInMaaS(mContext, copiedText)) {
			return;
		}
		// Add blocked text in the clipboard
		ClipData.Item item = new ClipData.Item(defaultText);
		// The label and first MIME type are kept. The content becomes the blocked text.
		final ClipData clipData = new ClipData(clip.getDescription().getLabel(), new String[]{clip.getDescription().getMimeType(0)}, item);
		delegatingClipboard.setPrimaryClip(clipData);		
	}
	
	@Override
	public ClipData getPrimaryClip() {
		// Pass through unchanged when copy/paste is not restricted
		if (copyPasteRestrictChecker != null && !copyPasteRestrictChecker.isDataProtectionRestrictCopyPaste()) {
			return delegatingClipboard.getPrimaryClip();
		}
		final ClipData clipData = delegatingClipboard.getPrimaryClip();
		if (clipData == null) {
			return null;
		}
		CharSequence dataOnPrimaryClip = clipData.getItemAt(0) == null ? "" : clipData.getItemAt(0).getText() ;
		// Empty text or the blocked text means the clip came from a restricted copy, so the stored
		// original is returned in a fresh clip. Any other text is returned unchanged.
		if (TextUtils.isEmpty(dataOnPrimaryClip) || TextUtils.equals(MaaS360ClipboardUtils.getClipboardBlockedText(mContext), dataOnPrimaryClip)) {
			//Get the original text saved in internal storage
			final String copiedText = MaaS360ClipboardUtils.getClipDataFromMaaS(mContext);		
			ClipData.Item itemToBePasted = new ClipData.Item(copiedText);
			ClipData customClip = new ClipData(clipData.getDescription().getLabel(), new String[]{clipData.getDescription().getMimeType(0)}, itemToBePasted);	
			return customClip;
		}
		return clipData;
	}
}
