/*
 * Shows an ad in a WebView and runs the MRAID bridge between the ad markup and a native
 * controller. HTML given to loadHtml or loadData, or fetched by loadUrl over http(s), has its
 * mraid.js script tag replaced with the hosted MRAID script before WebView renders it.
 * AdWebViewClient marks the page loaded in onPageFinished. That unlocks injectJavaScript and the
 * layout-ready signal sent from onGlobalLayout. The client also sends mraid: links to
 * executeCommand, which parses the query into JSON for CommandDispatcher, and sends other links to
 * openExternalUrl.
 */
package net.daum.adam.publisher.impl.webview;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.daum.adam.common.http.HttpManager;
import net.daum.adam.common.http.Request;
import net.daum.adam.common.http.Response;
import net.daum.adam.common.http.ResponseListener;
import net.daum.adam.common.report.ErrorReporter;
import net.daum.adam.common.util.AgentUtil;
import net.daum.adam.common.util.IntentUtil;
import net.daum.adam.common.util.ReflectionUtil;
import net.daum.adam.publisher.impl.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends WebView implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Log tag shared by the chrome client, web view client, cancel listener and timeout thread in
	 * this package.
	 */
	static final String TAG = AdWebView.class.getSimpleName();

	/**
	 * Matches a whole script element whose text contains the quoted name "mraid.js". It is
	 * non-greedy, and without DOTALL the tag must sit on a single line.
	 */
	public final static Pattern MRAID_PATTERN = Pattern
			.compile("<script.*?\"mraid.js\".*?/script>");
	/**
	 * Script address written into ad HTML in place of the matched tag. It is public and not final,
	 * so callers can point it elsewhere before content loads.
	 */
	public static String MRAID_URL = "https://m1.cdn.example/adtc/js/mraid_v2.0.js";

	private final GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
	private GestureDetector gestureDetector;

	/**
	 * Set true by AdWebViewClient when a page finishes. Until then injectJavaScript drops scripts
	 * and onGlobalLayout skips the layout-ready check.
	 */
	private AtomicBoolean pageLoaded = new AtomicBoolean(false);
	/**
	 * Installed in init and kept in a field so destroy can drop it.
	 */
	private WebChromeClient chromeClient = new AdChromeClient(this);
	/**
	 * Holds the ad-event listeners. The gesture listeners are kept in the separate fields below
	 * instead.
	 */
	private ListenerHolder listenerHolder = new ListenerHolder();
	/**
	 * Null if the constructor in createViewController threw, or after destroy. Every use in this
	 * class checks for null first.
	 */
	protected MraidViewController viewController;

	private OnGestureDownListener onGestureDownListener;
	private OnGestureFlingListener onGestureFlingListener;
	private OnGestureLongPressListener onGestureLongPressListener;
	private OnGestureScrollListener onGestureScrollListener;
	private OnGestureShowPressListener onGestureShowPressListener;
	private OnGestureSingleTapUpListener onGestureSingleTapUpListener;

	public AdWebView(Context context) {
		this(context, false);
	}

	public AdWebView(Context context, boolean interstitial) {
		super(context, null, -1);
		// Any exception from init is swallowed, so a half-configured view can result, for instance
		// one with no view controller.
		try {
			init(context, interstitial);
		} catch (Exception e) {
		}
	}

	/**
	 * setOverScrollMode and OVER_SCROLL_NEVER are reached through reflection so the code runs on
	 * platform levels that lack them. The constant is read from the view's own class. Any lookup
	 * or call failure leaves overscroll unchanged.
	 */
	private static void disableOverScroll(WebView webView) {
		final String overScrollNeverField = "OVER_SCROLL_NEVER";
		final String setOverScrollModeMethod = "setOverScrollMode";

		final Class<?> c = webView.getClass();
		try {
			// noinspection PrimitiveArrayArgumentToVariableArgMethod
			final int ofsNever = (Integer) c.getField(overScrollNeverField).get(
					webView);
			// noinspection PrimitiveArrayArgumentToVariableArgMethod
			final Method method = ReflectionUtil.getMethod(c,
					setOverScrollModeMethod, Integer.TYPE);
			if (method != null) {
				ReflectionUtil.invoke(webView, method, ofsNever);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Switches the view to a software layer through reflection. If the lookup gives no method or
	 * anything throws, nothing changes.
	 */
	private static void enableSoftwareLayer(AdWebView webView) {
		final String setLayerTypeMethod = "setLayerType";

		try {

			final Method method = ReflectionUtil.getMethod(WebView.class,
					setLayerTypeMethod, Integer.TYPE, Paint.class);
			if (method != null) {
				// noinspection PrimitiveArrayArgumentToVariableArgMethod
				ReflectionUtil.invoke(webView, method, View.LAYER_TYPE_SOFTWARE,
						null);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Case-sensitive suffix check on the whole URL. For example, "clip.MP4" and "clip.mp4?x=1"
	 * both return false.
	 */
	private boolean isVideoUrl(String url) {
		return (url.endsWith(".mov") || url.endsWith(".avi")
				|| url.endsWith(".mpg") || url.endsWith(".mpeg")
				|| url.endsWith(".wmv") || url.endsWith(".wma")
				|| url.endsWith(".mp4") || url.endsWith(".3gp"));
	}

	/**
	 * Replaces the MRAID script tag with one that loads MRAID_URL. For example, a<script
	 * src="mraid.js"></script>b splits into [a, b] and becomes a, then the new tag, then b. With
	 * several matches, every piece after the first is appended after the single new tag, so the
	 * later tags disappear. Data with no match is returned unchanged.
	 */
	private String injectMraid(String data) {
		final String[] split = MRAID_PATTERN.split(data);
		if (split.length > 1) {
			AdLogger.log(TAG, "MRAID Injection");
			StringBuffer buffer = new StringBuffer(split[0])
					.append("<script type=\"text/javascript\" src=\"")
					.append(MRAID_URL).append("\"></script>");
			for (int i = 1, length = split.length; i != length; i++) {
				buffer = buffer.append(split[i]);
			}
			data = buffer.toString();
		}

		return data;
	}

	private boolean getPageLoaded() {
		return pageLoaded.get();
	}

	/**
	 * Called by AdWebViewClient when a page finishes. The previous value returned by getAndSet is
	 * discarded.
	 */
	final void setPageLoaded(boolean loaded) {
		pageLoaded.getAndSet(loaded);
	}

	/**
	 * Settings, clients, the touch listener and the layout listener are all set up before
	 * createViewController runs last.
	 */
	protected void init(Context context, boolean inInterstitial) {
		setFocusable(false);
		// setFocusableInTouchMode(true) turns focusable back on, so the net result is a view that
		// can take focus in touch mode.
		setFocusableInTouchMode(true);
		// A transparent background lets the host layout show through around the ad content.
		setBackgroundColor(0x0);

		WebSettings s = getSettings();
		s.setJavaScriptEnabled(true);
		s.setUserAgentString(AgentUtil.getUserAgent(context));
		// The DOM storage setter is guarded by platform level because older platforms lack it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			// enable html5 localStorage
			s.setDomStorageEnabled(true);
		}

		s.setSupportMultipleWindows(false);
		s.setSavePassword(false);
		s.setDefaultTextEncodingName("utf-8");
		s.setLoadsImagesAutomatically(true);
		s.setBuiltInZoomControls(false);
		s.setSupportZoom(false);
		s.setAllowFileAccess(true);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// The cache mode follows the logger's cache flag. See setCache for what each value does.
		setCache(AdLogger.isCacheEnabled());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			AdLogger.log(TAG, "Disable WebView Overscroll");
			disableOverScroll(this);
		}

		// /Hardware acceleration
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Below Jelly Bean the view is drawn with a software layer instead of hardware
			// acceleration.
			AdWebView.enableSoftwareLayer(this);
		}

		setOnTouchListener(new AdTouchListener(this));
		setWebViewClient(new AdWebViewClient(this));
		setWebChromeClient(chromeClient);

		// Nulled again in destroy, and dispatchTouchEvent checks for that.
		gestureDetector = new GestureDetector(getContext(), gestureListener);

		// Registers onGlobalLayout to run on each layout pass of the view tree. destroy removes it
		// again.
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		createViewController(inInterstitial);
	}

	/**
	 * Runs js in the page only after pageLoaded is true. Before that the script is dropped
	 * silently, not queued. It calls super.loadUrl directly, so the javascript: URL skips this
	 * class's loadUrl override, including its validity check and HTTP fetch path.
	 */
	public void injectJavaScript(String js) {
		final String script = "javascript:" + js;

		if (URLUtil.isJavaScriptUrl(script)) {
			try {
				if (getPageLoaded()) {
					AdLogger.log(TAG, "[InjectJavaScript] " + js);
					super.loadUrl(script);
				}
			} catch (Exception e) {
				AdLogger.logError(TAG, e.toString(), e);
			}
		}
	}

	/**
	 * Entry point for raw ad markup. The MRAID tag swap runs first, then the data loads with
	 * baseUrl as the origin for relative links.
	 */
	public void loadHtml(String baseUrl, String html) {
		String data = injectMraid(html);
		loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
	}

	/**
	 * mraid 명령 수행
	 * 
	 * @param uri
	 */
	protected void executeCommand(URI uri) {

		AdLogger.log(TAG, "executeCommand : " + uri.toASCIIString());

		final String command = uri.getHost();
		JSONObject param = new JSONObject();
		try {
			// The raw query keeps its %-escapes, so the names and values are decoded separately
			// after splitting on & and =. Decoding first would let an encoded & or = inside a
			// value break the split.
			final String parameter = uri.getRawQuery();
			if (parameter != null && parameter.length() > 0) {
				Scanner scanner = new Scanner(parameter);
				scanner.useDelimiter("&");
				while (scanner.hasNext()) {
					String[] nameValuePair = scanner.next().split("=");
					// A pair like a=b=c splits into three parts, and a lone = splits into none.
					// Both throw IllegalArgumentException, which is not caught here, so the method
					// exits without dispatching.
					if (nameValuePair.length == 0
							|| nameValuePair.length > 2) {
						throw new IllegalArgumentException("bad parameter");
					}

					final String name = URLDecoder.decode(nameValuePair[0],
							"UTF-8");
					String value = null;
					if (nameValuePair.length == 2) {
						value = URLDecoder.decode(nameValuePair[1], "UTF-8");
					}
					param.put(name, value);
				}
			}
		} catch (JSONException e) {

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If a JSONException ended the loop early, dispatch still runs with the params parsed so
		// far. A missing host or controller skips dispatch.
		if (command != null && getViewController() != null) {
			CommandDispatcher.execute(command, param, getViewController());
		}
	}

	/**
	 * MraidViewController를 생성한다.
	 * 
	 * @param isInterstitial
	 *            전면광고 여부
	 */
	protected void createViewController(boolean isInterstitial) {
		// Chooses the placement type from the interstitial flag. A failure in the controller's
		// constructor is swallowed and leaves viewController null.
		try {
			viewController = new MraidViewController(this,
					isInterstitial ? PlacementType.INTERSTITIAL
							: PlacementType.INLINE);
		} catch (Exception e) {
		}
	}

	/**
	 * 광고뷰를 초기화한다.
	 */
	public void reset() {
		if (getViewController() != null) {
			// An expanded or resized ad is closed, and its close button hidden, before the state
			// is reset.
			if (getState().isExpanded() || getState().isResized()) {
				getViewController().close();
				getViewController().setCloseButtonVisible(false);
			}

			getViewController().setState(ViewState.DEFAULT); // 초기상태설정
			getViewController().updateState(ViewState.LOADING); // 로딩 상태로 전환
		}
		// This only takes effect if a page has loaded, because injectJavaScript drops scripts
		// before then.
		injectJavaScript("document.body.innerHTML='';"); // 컨텐츠 Clear
		destroyDrawingCache(); // 캐시 Clear
		removeAllViews();
	}

	/**
	 * Hands a link to another app. Returns false for about:blank, leaving it to the WebView. If no
	 * app can handle the intent, an intent: link that names a package opens that package's store
	 * page and returns true. Any other such link shows an error dialog, is reported, and returns
	 * false. In every other case the method returns true.
	 */
	public boolean openExternalUrl(String url) {
		boolean handled = false;
		if (!url.startsWith("about:blank")) {
			if (url.contains("play.google.com")) {
				String[] parsedUrl = url.split("details");
				if (parsedUrl.length > 1) {
					url = "market://details" + parsedUrl[1];
				}
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				// intent: URLs are parsed into the intent they describe. If parsing fails, the
				// plain ACTION_VIEW intent for the raw URL is kept.
				if (url.startsWith("intent:")) {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				}
			} catch (URISyntaxException e) {
			}
			// NEW_TASK lets the launch work from a context that is not an activity. The DEFAULT
			// and BROWSABLE categories restrict matching to activities that accept links.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);

			// Support Video AutoPlay
			if (isVideoUrl(url)) {
				intent.setDataAndType(Uri.parse(url), "video/*");
			}

			if (!IntentUtil.canHandle(getContext(), intent)) {
				/*
				 * 이 예외는 아래와 같은 상황에서 발생할 수 있음. - 마켓으로 이동했을때 단말에 마켓이 설치 되어 있지 않은 경우
				 * 
				 * intent 링크로 Application 설치엶을 요청했지만 대상 Application이
				 * 존재하지 않아 ActivityNotFoundException이 발생한 경우
				 * 
				 * 설치 링크로 이동할 수 없는 단말인 경우(에러)
				 */
				if (url.startsWith("intent:") && intent.getPackage() != null) {
					String marketUrl = "market://details?id="
							+ intent.getPackage();
					getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
					handled = true;
				} else {
					// The message says the link cannot be followed. The same text is also sent to
					// ErrorReporter as a Throwable.
					String errorMessage = String.format(
							"%s 링크로 이동할 수 없습니다.", url);
					new AlertDialog.Builder(getContext())
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Ad@m Android SDK").setMessage(
									errorMessage).show();
					ErrorReporter.getInstance().report(new Throwable(
							errorMessage));
				}
			} else {
				final PackageManager packageManager = getContext()
						.getPackageManager();
				final List<ResolveInfo> list = packageManager
						.queryIntentActivities(intent, 0);
				final int size = list.size();
				int defaultHandler = -1;
				// Chooses the activity to launch. An entry flagged isDefault wins, and if several
				// are flagged, the last one wins. Otherwise the first entry whose package contains
				// com.android is used. Otherwise the last entry is used. For example, with three
				// entries where only index 1 is a com.android package and none is flagged default,
				// index 1 is chosen.
				for (int i = 0; i != size; ++i) {
					final ResolveInfo ri = list.get(i);
					final String packageName = ri.activityInfo.packageName;

					if (ri.isDefault
							|| (defaultHandler == -1 && packageName
									.contains("com.android"))) {
						defaultHandler = i;
					}
				}

				if (defaultHandler == -1) {
					defaultHandler = list.size() - 1;
				}

				try {
					ResolveInfo resolveInfo = list.get(defaultHandler);
					String packageName = resolveInfo.activityInfo.packageName;
					String className = resolveInfo.activityInfo.name;

					// Pinning the component sends the intent straight to the chosen activity
					// instead of letting the system pick.
					intent.setComponent(new ComponentName(packageName,
							className));
				} catch (NullPointerException e) {
					ErrorReporter.getInstance().report(e);
				}

				try {
					// Launched through a PendingIntent with request code 0 and no flags. Every
					// failure is reported rather than thrown, and the method still returns true.
					PendingIntent.getActivity(getContext(), 0, intent, 0)
							.send();
				} catch (NullPointerException e) {
					ErrorReporter.getInstance().report(e);
				} catch (PendingIntent.CanceledException e) {
					ErrorReporter.getInstance().report(e);
				} catch (ActivityNotFoundException e) {
					ErrorReporter.getInstance().report(e);
				} catch (Throwable t) {
					ErrorReporter.getInstance().report(t);
				}

				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Goes through the loadUrl override below, so http and https pages are fetched and get the
	 * MRAID tag swap.
	 */
	public void loadPage(String url) {
		loadUrl(url);
	}

	/** Calls {@link WebSettings#setCacheMode} internally. */
	public void setCache(boolean cache) {
		// When enabled, the normal cache mode and the view's drawing cache are used. When
		// disabled, pages load from the network, and clearCache(true) also deletes the on-disk
		// cache files.
		if (cache) {
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			setDrawingCacheEnabled(true);
		} else {
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			clearCache(true);
			setDrawingCacheEnabled(false);
		}
	}

	/**
	 * 웹뷰를 해제한다.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void destroy() {

		// reset runs first, while the controller and page still exist, so an expanded ad is closed
		// and the page content cleared. Then the controller is destroyed and the layout listener
		// removed before WebView's own destroy.
		reset();

		/** Clear view controller. */
		if (viewController != null) {
			viewController.destroy();
			viewController = null;
		}

		chromeClient = null;
		setOnKeyListener(null);

		gestureDetector = null;
		getViewTreeObserver().removeGlobalOnLayoutListener(this);

		super.destroy();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// WebView's onResume and onPause are looked up by reflection, so on platform levels
		// without them the call is skipped. The page is resumed when the window becomes visible
		// and paused otherwise.
		try {
			if (visibility == View.VISIBLE) {
				WebView.class.getMethod("onResume").invoke(this);
			} else {
				WebView.class.getMethod("onPause").invoke(this);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 컨트롤러를 리턴한다.
	 * 
	 * @return MraidViewController
	 */
	protected MraidViewController getViewController() {
		return viewController;
	}

	/**
	 * MRAID 컨텐츠 상태를 리턴한다.
	 * 
	 * @return ViewState
	 */
	public ViewState getState() {
		// Returns null when there is no controller, for example after destroy or a failed
		// construction.
		return (getViewController() == null) ? null : getViewController()
				.getState();
	}

	@Override
	@SuppressWarnings("javadoc")
	public void loadData(String data, String mimeType, String encoding) {
		// loadDataWithBaseURL is not overridden, so callers that use it directly skip the MRAID
		// swap.
		data = injectMraid(data);
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadUrl(final String url) {
		// Invalid URLs are ignored with no error callback.
		if (!URLUtil.isValidUrl(url)) {
			return;
		}

		// Only http and https are fetched through HttpManager. Other schemes, such as javascript:
		// or file:, go straight to WebView.
		if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
			try {
				// The request carries the WebView's own user agent, so the server sees the same
				// agent the page uses.
				Request request = new HttpManager(getContext()).get(url);

				// The page arrives on the main thread through the handler, so this thread never
				// waits for the network.
				request.setHeader("User-Agent",
						getSettings().getUserAgentString())
						.setHandler(new ResponseListener() {
					@Override
					public void onResponse(Response response) throws IOException {
						switch (response.getStatusCode()) {
						case HttpURLConnection.HTTP_OK: {
							StringBuilder builder = new StringBuilder(64);
							response.readInto(builder);

							// The URL reported by the response becomes the base for relative links
							// in the loaded HTML.
							final String baseUrl = response.getUrl().toString();
							if (baseUrl != null) {
								loadHtml(baseUrl, builder.toString());
							}
							break;
						}
						// Any status other than 200, including redirects and other 2xx codes, is
						// reported to the error listener as a network error, and nothing is
						// loaded.
						default: {
							if (getOnErrorListener() != null) {
								getOnErrorListener().onError("Network Error",
										"HttpConnection");
							}
							break;
						}
						}
					}
				}).execute();
			} catch (Exception e) {
				AdLogger.log(TAG, e.toString());
				ErrorReporter.getInstance().report(e);
			}
		} else {
			super.loadUrl(url);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass but acts only after the page has loaded and while the
		// controller state is LOADING.
		if (getPageLoaded() && getViewController() != null) {
			switch (getViewController().getState()) {
			case LOADING:
				// Use a pixel dimension of 0 to determine that some layout has
				// happened.
				if (getWidth() > 0 && getHeight() > 0) {
					getViewController().notifyLayoutReady();
				}
				break;
			}
		}
	}

	/**
	 * Ad-event listeners are read from and stored in the shared ListenerHolder. Null means none is
	 * set, and the callers shown check for null before invoking.
	 */
	public OnCloseButtonStateChangeListener getOnCloseButtonStateChangeListener() {
		return listenerHolder.closeButtonStateChangeListener;
	}

	public OnCloseListener getOnCloseListener() {
		return listenerHolder.closeListener;
	}

	public OnErrorListener getOnErrorListener() {
		return listenerHolder.errorListener;
	}

	public OnExpandListener getOnExpandListener() {
		return listenerHolder.expandListener;
	}

	public OnFailureListener getOnFailureListener() {
		return listenerHolder.failureListener;
	}

	public OnGestureDownListener getOnGestureDownListener() {
		return onGestureDownListener;
	}

	public OnGestureFlingListener getOnGestureFlingListener() {
		return onGestureFlingListener;
	}

	public OnGestureLongPressListener getOnGestureLongPressListener() {
		return onGestureLongPressListener;
	}

	public OnGestureScrollListener getOnGestureScrollListener() {
		return onGestureScrollListener;
	}

	public OnGestureShowPressListener getOnGestureShowPressListener() {
		return onGestureShowPressListener;
	}

	public OnGestureSingleTapUpListener getOnGestureSingleTapUpListener() {
		return onGestureSingleTapUpListener;
	}

	public OnOpenListener getOnOpenListener() {
		return listenerHolder.openListener;
	}

	public OnReadyListener getOnReadyListener() {
		return listenerHolder.readyListener;
	}

	public OnResizeListener getOnResizeListener() {
		return listenerHolder.resizeListener;
	}

	public void setOnCloseButtonStateChange(
			OnCloseButtonStateChangeListener listener) {
		listenerHolder.closeButtonStateChangeListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		listenerHolder.closeListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		listenerHolder.errorListener = listener;
	}

	public void setOnExpandListener(OnExpandListener listener) {
		listenerHolder.expandListener = listener;
	}

	public void setOnFailureListener(OnFailureListener listener) {
		listenerHolder.failureListener = listener;
	}

	public void setOnGestureDownListener(OnGestureDownListener l) {
		onGestureDownListener = l;
	}

	public void setOnGestureFlingListener(OnGestureFlingListener l) {
		onGestureFlingListener = l;
	}

	public void setOnGestureLongPressListener(OnGestureLongPressListener l) {
		onGestureLongPressListener = l;
	}

	public void setOnGestureScrollListener(OnGestureScrollListener l) {
		onGestureScrollListener = l;
	}

	public void setOnGestureShowPressListener(OnGestureShowPressListener l) {
		onGestureShowPressListener = l;
	}

	public void setOnGestureSingleTapUpListener(OnGestureSingleTapUpListener l) {
		onGestureSingleTapUpListener = l;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		listenerHolder.openListener = listener;
	}

	public void setOnReadyListener(OnReadyListener listener) {
		listenerHolder.readyListener = listener;
	}

	public void setOnResizeListener(OnResizeListener listener) {
		listenerHolder.resizeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// Every event goes to the GestureDetector first, but its result is ignored, so
			// gestures never consume events. The null check covers the period after destroy.
			if (null != gestureDetector) {
				gestureDetector.onTouchEvent(event);
			}
		} catch (Exception e) {
		}

		return super.dispatchTouchEvent(event);
	}

	protected Display getDefaultDisplay() {
		final WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/**
	 * Maps the display rotation constant to degrees, with 270 reported as -90. For example,
	 * ROTATION_90 gives 90. An unknown constant is returned unchanged.
	 */
	public int getOrientation() {
		final int rotation = getDefaultDisplay().getOrientation();
		int orientation = rotation;
		switch (rotation) {
		case Surface.ROTATION_0:
			orientation = 0;
			break;
		case Surface.ROTATION_90:
			orientation = 90;
			break;
		case Surface.ROTATION_180:
			orientation = 180;
			break;
		case Surface.ROTATION_270:
			orientation = -90;
			break;
		}
		return orientation;
	}
}
