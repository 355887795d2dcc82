/*
 * Static helpers shared across screens: device and process queries, phone and password checks that
 * report problems by toast, date formatting, URL query parsing and building, text styling, bitmap
 * encoding, and navigation to calls, web pages and fragments. No state is kept between calls, and
 * each method works only on its arguments and platform services. There are two query parsers:
 * parseQueryParams validates the URL and decodes values, while parseUrlParams relies on
 * extractQuery and keeps values raw. The confirmCall dialog leads to dialCall, and the shorter
 * openWebPage and replaceFragment overloads fill in defaults and forward to the full versions.
 */
package com.seldarel.xtapp_dataengine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtlib_base.Base.XTBaseFragment;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.StringValidator;
import com.seldarel.xtlib_utils.utils.ValueUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	/**
	 * 获得屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context)
	{
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display, as reported by the deprecated Display.getWidth;
		// the deprecation warning is the one the annotation suppresses.
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 判断app是否在后台
	 * @param context 此activity的上下文
	 * @return true当前app在后台  false在前台
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// Only the entry whose process name equals this package decides the answer. Any importance
		// other than IMPORTANCE_FOREGROUND, including visible or service levels, counts as
		// background.
		for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
			if (process.processName.equals(context.getPackageName())) {
				Log.i(context.getPackageName(), "此appimportace ="
						+ process.importance
						+ ",context.getClass().getName()="
						+ context.getClass().getName());
				if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Log.i(context.getPackageName(), "处于后台"
							+ process.processName);
					return true;
				} else {
					Log.i(context.getPackageName(), "处于前台"
							+ process.processName);
					return false;
				}
			}
		}
		// Reached when no running process matches the package, which is reported as foreground.
		return false;
	}
	
	public static String maskPhone(String phone) {
		// Only 11-character input is masked, keeping the first three and last four characters, so
		// "12345678901" becomes "123****8901". Null, empty or other lengths come back unchanged.
		if(StringUtils.isNotEmpty(phone) && phone.length() == 11){
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;

	}
	
	public static String stripCountryCode(String phone) {
		// Removes every occurrence of "+86", not just a leading one; a null phone throws
		// NullPointerException.
		return phone.replace("+86", "");
	}

	public static boolean isNumeric(String str) {
		if (str == null)
			return false;
		StringValidator sc = new StringValidator(str);
		// Numeric here means StringValidator.validate returned 0; null is rejected before the
		// validator is built.
		return sc.validate() == 0;
	}

	public static String formatTimestamp(int timestamp, String format) {
		// The int is taken as seconds and multiplied in long arithmetic, so 86400 becomes
		// 86,400,000 ms without int overflow. The pattern is applied in the device's default time
		// zone.
		Long time = Long.parseLong(timestamp + "") * 1000;
		Date d = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

	/**
	 * A hotel date ("yyyy-MM-dd", maybe followed by a time) as month and day; anything else is
	 * returned as it came.
	 */
	public static String formatDate(String date) {
		try {
			// Only the first 10 characters are parsed, so a trailing time is ignored. A null or
			// shorter string throws inside the try and is returned as is.
			return new SimpleDateFormat("MM月dd日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10)));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * @return true密码不合法（已提示）
	 */
	public static boolean isPasswordInvalid(String password) {
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码");
			return true;
		}

		// Only emptiness and length are checked here, and lengths 6 to 16 inclusive pass. Each
		// failing check shows its own toast before returning true, so callers only need to stop on
		// true.
		if (password.length() < 6 || password.length() > 16) {
			ToastUtils.show("字母、数字、符号，6-16位、区分大小写");
			return true;
		}
		return false;

	}

	/**
	 * @return true支付密码不合法（已提示）
	 */
	public static boolean isPayPasswordInvalid(String password) {
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show("请输入支付密码");
			return true;
		}

		// Together the two bounds require exactly 6 characters. The digit check and then the
		// repeat-or-sequence check follow in that order, each with its own toast.
		if (password.length() < 6 || password.length() > 6) {
			ToastUtils.show("支付密码为6位纯数字");
			return true;
		}

		if (!StringUtils.isDigitsOnly(password)) {
			ToastUtils.show("支付密码为6位纯数字");
			return true;
		}

		if (StringUtils.isRepeatOrSequential(password)) {
			ToastUtils.show("支付密码不能是重复或连续的数字");
			return true;
		}

		return false;

	}

	public static void confirmCall(final Context context,
			final String phone) {
		// An empty number shows nothing. Otherwise the number itself is the dialog message, and
		// only the confirm button dials.
		if (StringUtils
				.isNotEmpty(phone)) {
			ConfirmDialogHelper.getInstance()
					.showDialog(context, null, phone, "取消", "呼叫",
							new ConfirmDialogHelper.OnDialogClickListener() {

								@Override
								public void onCancel(Object object) {

								}

								@Override
								public void onConfirm(Object object) {
									CommonUtils.dialCall(context,
											phone);
								}
							});
		}
	}

	public static void dialCall(Context c, String phone) {
		// ACTION_CALL places the call directly rather than opening the dialer;
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
		Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(call);
	}

	public static void openWebPage(Context c, String url, String title) {
		// Defaults: the page title is taken from the web page, there is no close button, and
		// caching is on.
		CommonUtils.openWebPage(c, url, title, true, false, true);
	}

	public static void openWebPage(Context c, String url, String title,
			boolean cache) {
		CommonUtils.openWebPage(c, url, title, true, false, cache);
	}

	public static void openWebPage(Context c, String url, String title,
			boolean getWebTitle, boolean showClose, boolean cache) {
		// Routes through ARouter to the H5 activity path. The extra keys must match what that
		// activity reads, and websign is always sent as false.
		ARouter.getInstance().build("/webh5/LBaseH5Activity")
				.withString("weburl", url).withString("title", title)
				.withBoolean("showclose", showClose)
				.withBoolean("getwebtitle", getWebTitle)
				.withBoolean("cache", cache).withBoolean("websign", false).navigation();
	}

	public static java.util.HashMap<String, String> parseQueryParams(String url) {
		// Returns null for empty input or for a string that StringUtils.isUrl rejects, and an
		// empty map for a valid URL without "?".
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		java.util.HashMap<String, String> mMapRequest = new java.util.HashMap<String, String>();
		
		//验证url合法性
		if (StringUtils.isUrl(url)) {
			//判断是否有参数
			int startChar = url.indexOf("?");
			//如果有参数，取出字符串
			if (startChar != -1) {
				String queryPart = url.substring(startChar+1);
				
				//是否有多个参数
				startChar = queryPart.indexOf("&");
				
				//如果有多个参数，
				while (startChar != -1) {
					// Each "&"-terminated piece is split at its first "=". Pieces without "=" are
					// skipped, keys stay raw, and values go through ValueUtils.urlDecode; a
					// repeated key keeps its last value.
					String queryPartInner = queryPart.substring(0, startChar);
					
					int startChar2 = queryPartInner.indexOf("=");
					if (startChar2 != -1) {
						String key = queryPartInner.substring(0, startChar2);
						mMapRequest.put(key, ValueUtils.urlDecode(queryPartInner.substring(startChar2+1)));
					}
					
					queryPart = queryPart.substring(startChar+1);
					startChar = queryPart.indexOf("&");
				}
				
				//如果只有一个参数，或者最后一个参数
				startChar = queryPart.indexOf("=");
				if (startChar != -1) {
					String key = queryPart.substring(0, startChar);
					String value = queryPart.substring(startChar+1);
					mMapRequest.put(key, ValueUtils.urlDecode(value));
				}	
			}
			return mMapRequest;
		}
		
		return null;
	}

	public static String buildQueryString(Map<String, Object> params,
			String charset) {
		// Null or empty maps give null. Entries with a null key or value are skipped, and each
		// value is cast to String, so a non-String value throws ClassCastException.
		if (params != null && params.size() > 0) {
			StringBuilder requestBuffer = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					requestBuffer
							.append(entry.getKey())
							.append("=")
							.append(ValueUtils
									.urlEncode((String) entry
											.getValue()))
							.append("&");
				}
			}
			String signString = requestBuffer.toString();
			// Drops the trailing "&". If every entry was skipped the result is an empty string
			// rather than null, and pair order follows the map's iteration order.
			return signString.isEmpty() ? signString : signString.substring(0, signString.length() - 1);
		}
		return null;
	}

	public static void setHighlightText(String text, TextView textview, int from, int to, int color, int size) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
		// The true flag makes size a dip value. Both spans cover from inclusive to to exclusive,
		// and INCLUSIVE_INCLUSIVE lets text later inserted at either edge take the style.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
		builder.setSpan(redSpan, from, to, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(span, from, to,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textview.setText(builder);
	}

	public static byte[] bitmapToPngBytes(final Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling after compress works because the bytes are already in the stream. With
		// needRecycle true, the caller must not touch the bitmap again.
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String emptyIfInvalid(final String content) {
		// Returns "" when StringUtils.isNotEmpty rejects the content, otherwise the content
		// itself.
		return !StringUtils.isNotEmpty(content) ? "" : content;
	}

	public static Map<String, String> parseUrlParams(String url) {
		Map<String, String> urlParams = new HashMap<>();
		String queryString = extractQuery(url);
		if (queryString == null) {
			return urlParams;
		}
		// Unlike parseQueryParams, no URL check and no decoding happen here. Pieces without "="
		// are dropped and duplicate keys keep the last value, so "x?a=1&b&c=%20" gives a="1" and
		// c="%20".
		String[] keyValues = queryString.split("[&]");
		for (String keyValue : keyValues) {
			int position = keyValue.indexOf("=");
			if (position != -1) {
				String key = keyValue.substring(0, position);
				String value = keyValue.substring(position + 1, keyValue.length());
				urlParams.put(key, value);
			}
		}
		return urlParams;
	}

	private static String extractQuery(String url) {
		String trimedUrl = url.trim();
		// Only the text between the first and second "?" is returned, and a URL with no "?" or
		// nothing after it gives null. A null url throws NullPointerException.
		String[] split = trimedUrl.split("[?]");
		if (trimedUrl.length() > 1 && split.length > 1 && split[1] != null) {
			return split[1];
		} else {
			return null;
		}
	}

	public static Fragment replaceFragment(Context context, Class<? extends XTBaseFragment> clazz, @IdRes int containerId,
										   Bundle args) {
		// Fragment.instantiate builds the class by name, so the fragment class needs a public
		// no-argument constructor.
		Fragment fragment = Fragment.instantiate(context, clazz.getName());
		fragment.setArguments(args);
		return replaceFragment(context, fragment, containerId);
	}

	public static Fragment replaceFragment(Context context, Class<? extends XTBaseFragment> clazz, @IdRes int containerId) {
		Fragment fragment = Fragment.instantiate(context, clazz.getName());
		return replaceFragment(context, fragment, containerId);
	}

	public static Fragment replaceFragment(Context context, Fragment fragment, @IdRes int containerId) {
		// The context must be a FragmentActivity, or the cast throws ClassCastException.
		FragmentActivity activity = (FragmentActivity) context;
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(containerId, fragment);
		// The commit runs asynchronously and is allowed after the activity has saved its state.
		// The returned fragment may therefore not be attached yet, and the change can be lost if
		// the activity is recreated.
		transaction.commitAllowingStateLoss();
		return fragment;
	}
}
