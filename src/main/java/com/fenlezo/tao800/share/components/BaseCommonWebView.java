/*
 * Sets up a WebView with JavaScript, DOM storage, a wide viewport and third-party cookies, and
 * gives pages a Java bridge on every API level. From API 17, interfaces go to the WebView's own
 * addJavascriptInterface. Below that, they are kept in mJsInterfaceMap, and
 * injectJavascriptInterfaces loads a javascript: script that defines window objects whose
 * functions send a "MyApp:"-prefixed JSON message through prompt(). handleJsInterface must be
 * given those prompt messages; it parses them, finds the Java method by reflection and answers
 * through the JsPromptResult. mJsStringCache holds the generated script until an interface is
 * added or removed.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ToastUtil;

public class BaseCommonWebView extends WebView {

	private static final boolean DEBUG = false;

	private static final String MSG_PROMPT_HEADER = "MyApp:";
	private static final String KEY_INTERFACE_NAME = "obj";
	private static final String KEY_FUNCTION_NAME = "func";
	private static final String KEY_ARG_ARRAY = "args";
	private static final String VAR_ARG_PREFIX = "arg";
	/**
	 * These are Object's public methods, which createJsMethod and invokeJSInterfaceMethod refuse
	 * to expose whatever their annotations.
	 */
	private static final String[] mFilterMethods = { // Object类的方法
	"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait" };

	// 存放 <name，object>对
	private HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
	/**
	 * null means the script must be regenerated before the next injection.
	 */
	private String mJsStringCache = null;
	public Context mContext;

	public BaseCommonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseCommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseCommonWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Each constructor calls this, so subclass overrides of initJavascriptInterface and
	 * otherSetting run inside the superclass constructor, before the subclass's own field
	 * initializers.
	 */
	protected void init(Context context) {
		mContext = context;
		// 设置初始缩放比例
		setInitialScale(70);
		WebSettings webSetting = this.getSettings();
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);

		webSetting.setBlockNetworkImage(false);

		// Together these lay out the page at its viewport width and then zoom out so it fits the
		// view.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Third-party cookies are switched on only from API 21; older devices skip the call.
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		}
		this.setHorizontalScrollBarEnabled(false);
		// Build.VERSION.SDK is a string, parsed here. Software layering applies only on API 19 and
		// only when Tao800Application.isWebviewHardwareOff is set.
		if (Integer.valueOf(Build.VERSION.SDK) == Build.VERSION_CODES.KITKAT && Tao800Application.isWebviewHardwareOff) {
			Log.d("dev ", "CommonWebView is hardwareoff");
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The bridge is registered before removeUnScureInterface and otherSetting run, so a
		// subclass's otherSetting finds it in place.
		initJavascriptInterface();
		removeUnScureInterface();
		ToastUtil.setup();
		otherSetting();

	}

	public void initJavascriptInterface() {
		// Below API 17, mContext goes into mJsInterfaceMap, and createJsMethod exposes only its
		// methods annotated with android.webkit.JavascriptInterface.
		addJavascriptInterface(mContext, "WebViewJavascriptBridge");
	}

	/**
	 * This empty hook is for subclasses to fill in; it is the last step of init.
	 */
	public void otherSetting() {

	}

	private void removeUnScureInterface() {
		// Only API 11 through 16 pass this check. Each name is removed from the base WebView
		// directly, not from mJsInterfaceMap.
		if (!hasJellyBeanMR1() && hasHoneycomb()) {
			super.removeJavascriptInterface("searchBoxJavaBridge_");
			super.removeJavascriptInterface("accessibility");
			super.removeJavascriptInterface("accessibilityTraversal");
		}
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		// A null or empty name is ignored. Below API 17, nothing reaches the page until
		// injectJavascriptInterfaces runs, and clearing the cache makes that call rebuild the
		// script with the new entry.
		if (!TextUtils.isEmpty(name)) {
			if (!hasJellyBeanMR1()) { // Below API 17
				mJsInterfaceMap.put(name, object);
				mJsStringCache = null;
			} else { // For API 17 or above Build.VERSION_CODES#JELLY_BEAN_MR1
				super.addJavascriptInterface(object, name);
			}
		}
	}

	@Override
	public void removeJavascriptInterface(String name) {
		if (!hasJellyBeanMR1()) { // Below API 17
			mJsInterfaceMap.remove(name);
			mJsStringCache = null;
			// The typeof guard means re-injection leaves an already defined window object
			// untouched. Calls through a removed name still fail later, since
			// invokeJSInterfaceMethod no longer finds it and cancels the prompt.
			injectJavascriptInterfaces(); // 从Html中删除该name。。更新数据
		} else {
			super.removeJavascriptInterface(name);
		}
	}

	/**
	 * Inject all the Javascript interfaces into Html for Below API 17
	 */
	private void injectJavascriptInterfaces() {
		// The script is built only when mJsStringCache is empty. Adding or removing an interface
		// clears it.
		if (!TextUtils.isEmpty(mJsStringCache)) {
			// The cached script is reused as is.
			loadJavascriptInterfaces();
		} else {
			mJsStringCache = genJavascriptInterfacesString();
			loadJavascriptInterfaces();
		}
	}

	/**
	 * Injects the Javascript interfaces when the given view is a CommonWebView.
	 * 
	 * @param view
	 */
	public void injectJavascriptInterfaces(WebView view) {
		// The script is loaded into this view, not into view; the argument only decides whether
		// injection happens.
		if (view instanceof CommonWebView) {
			injectJavascriptInterfaces();
		}
	}

	private void loadJavascriptInterfaces() {
		// Loading a javascript: URL runs the script in the current page instead of navigating.
		this.loadUrl(mJsStringCache);
	}

	private String genJavascriptInterfacesString() {
		// With no interfaces there is no script, and null is returned.
		if (mJsInterfaceMap.size() == 0) {
			mJsStringCache = null;
		} else {

			Iterator<Map.Entry<String, Object>> it = mJsInterfaceMap.entrySet()
					.iterator();
			final StringBuilder result = new StringBuilder();
			result.append("javascript:").append("(function JsAddJavascriptInterface_()")
					.append("{");
			// An exception stops adding further interfaces, but the closing of the wrapper
			// function is still appended.
			try {
				while (it.hasNext()) {
					Map.Entry<String, Object> entry = it.next();
					createJsMethod(entry.getKey(), entry.getValue(), result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			result.append("})()");
			return result.toString();

		}
		return null;
	}

	/*
	 * 在页面中，判断window的object的name是否已定义，如果未定义则创建js的方法体。
	 * 通过接口对象的反射机制得到函数名存到object中。
	 */
	private void createJsMethod(String interfaceName, Object obj, StringBuilder result) {
		if (TextUtils.isEmpty(interfaceName) || obj == null || result == null) {
			return;
		}
		Class<? extends Object> clazz = obj.getClass();
		// For interface bridge with an annotated method String get(String a, int b), the output is
		// window.bridge={ get:function(arg0,arg1) { return
		// prompt('MyApp:'+JSON.stringify({obj:'bridge',func:'get',args:[arg0,arg1]})); }, };. It
		// sits inside an else branch that runs only when window.bridge is undefined.
		result.append("if(typeof(window.").append(interfaceName).append(")!='undefined'")
				.append("){") // safe guard, doesn't overwrite existing js
								// interfaces.
				.append("}else {")
				.append("    window.").append(interfaceName).append("={");
		// getMethods lists public methods, including inherited ones; the filter and annotation
		// checks decide which of them become JS functions.
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			if (filterMethods(methodName) || !isJavascriptInterfaceMethod(method)) {
				continue;
			}
			result.append("        ").append(methodName).append(":function(");
			final Class<?>[] parameterTypes = method.getParameterTypes();
			int paraCount = parameterTypes.length;
			if (paraCount > 0) {
				// Parameters are named arg0 to argN-1, and a method with none gets an empty list.
				// The same names fill args below.
				int paraIndex = paraCount - 1;
				for (int i = 0; i < paraIndex; ++i) {
					result.append(VAR_ARG_PREFIX).append(i).append(",");
				}
				result.append(VAR_ARG_PREFIX).append(paraCount - 1);
			}
			result.append(") {");
			// Only non-void methods return prompt's answer, which is the string handed to
			// result.confirm.
			if (method.getReturnType() != void.class) {
				result.append("            return ").append("prompt('")
						.append(MSG_PROMPT_HEADER).append("'+");
			} else {
				result.append("            prompt('").append(MSG_PROMPT_HEADER)
						.append("'+");
			}
			result.append("JSON.stringify({");
			result.append(KEY_INTERFACE_NAME).append(":'").append(interfaceName)
					.append("',");
			result.append(KEY_FUNCTION_NAME).append(":'").append(methodName)
					.append("',");
			result.append(KEY_ARG_ARRAY).append(":[");
			if (paraCount > 0) {
				int paraIndex = paraCount - 1;
				for (int k = 0; k < paraIndex; ++k) {
					result.append(VAR_ARG_PREFIX).append(k).append(",");
				}
				result.append(VAR_ARG_PREFIX).append(paraCount - 1);
			}
			result.append("]})");
			result.append(");").append("        }, ");
		}
		result.append("    };").append("}");
	}

	/*
	 * Handles a prompt message sent by the injected interfaces and invokes the
	 * matching Java method.
	 */
	public boolean handleJsInterface(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Messages without the header return false so other prompt handling can deal with them.
		// The rest of the text is the JSON built by createJsMethod.
		if (message.startsWith(MSG_PROMPT_HEADER)) {
			String methodName = message.substring(MSG_PROMPT_HEADER.length());
			try {
				JSONObject methodInfo = new JSONObject(methodName);
				String obj = methodInfo.getString(KEY_INTERFACE_NAME);
				String func = methodInfo.getString(KEY_FUNCTION_NAME);
				Object[] args = null;
				JSONArray array = methodInfo.getJSONArray(KEY_ARG_ARRAY);
				if (array != null) {
					int size = array.length();
					if (size > 0) {
						args = new Object[size];
						for (int i = 0; i < size; ++i) {
							// org.json yields Integer, Boolean, String and other types here, and
							// getClassFromJsonObject turns them into the parameter types used for
							// the lookup.
							args[i] = array.get(i);
						}
					}
				}
				if (invokeJSInterfaceMethod(result, obj, func, args)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any parse or invoke failure cancels the prompt and returns false.
			result.cancel();
		}
		return false;
	}

	// 这个就是为了找到相同名字的 interfaceName 然后用反射找到函数名为funcName的方法，如果没找到，通过result的方式返回
	private boolean invokeJSInterfaceMethod(JsPromptResult result,
			String interfaceName, String methodName, Object[] args) {
		boolean succeed = false;
		// Only names added below API 17 are in the map; an unknown name cancels the prompt.
		Object obj = mJsInterfaceMap.get(interfaceName);
		if (obj == null) {
			result.cancel();
			return false;
		}
		Class<?>[] parameterTypes = null;
		int size = 0;
		if (args != null) {
			size = args.length;
		}
		if (size > 0) {
			parameterTypes = new Class[size];
			for (int i = 0; i < size; ++i) {
				// Overloads are told apart only by these types: args [5, true, "x"] look for (int,
				// boolean, String). Any other JSON value, such as 1.5, asks for a String
				// parameter.
				parameterTypes[i] = getClassFromJsonObject(args[i]);
			}
		}
		try {
			// getMethod with null parameter types looks for the no-argument method.
			java.lang.reflect.Method method = obj.getClass().getMethod(methodName,
					parameterTypes);
			// The page supplies func, so the same filters as in createJsMethod are applied again
			// here. A refused name is handled the same way as a missing one.
			if (filterMethods(methodName) || !isJavascriptInterfaceMethod(method)) {
				throw new NoSuchMethodException(methodName);
			}
			Object retValue = method.invoke(obj, args);
			String ret = "";
			if (retValue == null || retValue.getClass() == void.class) {
				ret = "";
			} else {
				ret = retValue.toString();
			}
			// confirm hands ret back as the value that prompt() returns in the page; null results
			// become an empty string.
			result.confirm(ret);
			succeed = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!succeed) {
			result.cancel();
		}
		return succeed;
	}

	private Class<?> getClassFromJsonObject(Object obj) {
		Class<?> cls = obj.getClass();
		if (cls == Integer.class) {
			return int.class;
		} else if (cls == Boolean.class) {
			return boolean.class;
		}
		return String.class;
	}

	/*
	 * Returns true for the Object methods that are not exposed to Javascript.
	 */
	private boolean filterMethods(String methodName) {
		boolean find = false;
		for (String method : mFilterMethods) {
			if (method.equals(methodName)) {
				find = true;
				break;
			}
		}
		return find;
	}

	/*
	 * Returns true for methods annotated with android.webkit.JavascriptInterface.
	 */
	private boolean isJavascriptInterfaceMethod(Method method) {
		for (java.lang.annotation.Annotation annotation : method.getAnnotations()) {
			// The annotation is matched by class name rather than by class literal.
			if ("android.webkit.JavascriptInterface".equals(annotation.annotationType().getName())) {
				return true;
			}
		}
		return false;
	}

	private boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	// Build.VERSION_CODES.JELLY_BEAN_MR1 = 17
	private boolean hasJellyBeanMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
}
