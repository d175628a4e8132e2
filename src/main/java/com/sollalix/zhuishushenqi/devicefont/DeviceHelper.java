/*
 * Groups static helpers for font downloads, collection conversion, device parameter maps and a
 * saved device record. The instance methods named a implement the imported d and e interfaces:
 * a(Class) accepts any Collection type, a(Object) converts each element of an iterable, and
 * a(Object, Type) rebuilds a typed collection from an a_2 array, using createCollection to choose
 * the container. The device record is saved twice: encoded into a preference store, and as an
 * encoded JSON config kept in a system property and in a file on external storage. loadDeviceInfo
 * reads the preference copy first and falls back to the config copy, and every record method is
 * synchronized on the class.
 */
package com.sollalix.zhuishushenqi.devicefont;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alipay.a.a.d;
import com.alipay.a.a.e;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.core.storage.StorageHelper;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class DeviceHelper implements d, e {
	/**
	 * The file is saved under AppConstants.FONT_PATH as file name plus extension, with
	 * model.getDownUrl() in the download model, while url is the address given to request;
	 * progress and outcome reach a FontDownloadCallback that carries downType as its id.
	 */
	public static void downloadFont(String url,
			FontDataModel model, int downType) {
		RequestDownLoadModel requestDownLoadModel = new RequestDownLoadModel(
				AppConstants.FONT_PATH, model.getFileName()
						+ model.getFileNameExt(), model.getDownUrl());
		HttpClient.getInstance().request(HttpRequestMethod.DOWN_LOAD, url,
				requestDownLoadModel, null, new FontDownloadCallback(model, downType));
	}


	@Override
	public Object a(Object obj) {
		List list = new ArrayList();
		// obj is cast to Iterable, so a non-iterable argument throws ClassCastException; the list
		// keeps the iteration order.
		for (Object temp : (Iterable) obj) {
			list.add(com.alipay.a.a.b_2.b(temp));
		}
		return list;
	}

	@Override
	public Object a(Object json, Type type) {
		// Only an object whose class is exactly a_2 is converted, since equals rejects subclasses;
		// any other input returns null.
		if (json.getClass().equals(org.json.alipay.a_2.class)) {

			Class<?> cls = com.alipay.a.b.a_2.a(type);
			org.json.alipay.a_2 jsonArr = (org.json.alipay.a_2) json;
			Collection objs = (Collection) createCollection(cls, type);
			// Only a parameterized type supplies the element type; a raw type throws
			// IllegalArgumentException after the collection has already been created.
			if (type instanceof ParameterizedType) {
				Type valueType = ((ParameterizedType) type).getActualTypeArguments()[0];
				// jsonArr.a() bounds the loop and each jsonArr.a(i) is converted to valueType
				// before it is added, so for List<String> each element is converted to String.
				for (int i = 0; i < jsonArr.a(); i++) {
					objs.add(com.alipay.a.a.a_2.a(jsonArr.a(i), valueType));
				}
			} else {
				throw new IllegalArgumentException(
						"Does not support the implement for generics.");
			}
			return objs;
		}
		return null;
	}

	/**
	 * Candidates are tested in order and the first container that cls can hold wins: for
	 * Collection or Set that is HashSet, for List HashSet fails and ArrayList is chosen, and for
	 * SortedSet TreeSet is chosen.
	 */
	private static Collection<Object> createCollection(Class<?> cls, Type type) {
		Collection<Object> result;
		if (cls == AbstractCollection.class) {
			// AbstractCollection不能实例化，作为特例
			result = new ArrayList<Object>();
		} else if (cls.isAssignableFrom(HashSet.class)) {
			result = new HashSet<Object>();
		} else if (cls.isAssignableFrom(LinkedHashSet.class)) {
			result = new LinkedHashSet<Object>();
		} else if (cls.isAssignableFrom(TreeSet.class)) {
			result = new TreeSet<Object>();
		} else if (cls.isAssignableFrom(ArrayList.class)) {
			result = new ArrayList<Object>();
		} else if (cls.isAssignableFrom(EnumSet.class)) {
			// EnumSet needs its element class, taken from the first type argument of a
			// parameterized type.
			Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type)
					.getActualTypeArguments()[0] : Object.class;
			result = (Collection) EnumSet.noneOf((Class) elementType);
		} else {
			try {
				// Any other class needs a public no-argument constructor; an interface such as
				// Queue matches none of the branches above and ends here with
				// IllegalArgumentException.
				result = (Collection<Object>) cls.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(
						"create instane error, class " + cls.getName());
			}
		}

		return result;
	}

	@Override
	public boolean a(Class<?> clazz) {
		// True for Collection and every class or interface that extends it, which is the set of
		// types the two converters above handle.
		return Collection.class.isAssignableFrom(clazz);
	}


	/**
	 * 构建设备参数
	 * 
	 * AC1>tid AC2>utdid AC3>空 AC4>设备参数 AC5>userId AC6>tmxSessionId
	 * AC7>空 AC8>appName AC9>appKeyClient
	 * 
	 * @param context
	 *            Context实例
	 * @param localParam
	 *            本地参数
	 * @return
	 */
	public static synchronized Map<String, String> buildAcParams(
			Context context, Map<String, String> localParam
			) {
		// Always returns a new map with all nine keys AC1 to AC9; AC3 and AC7 are fixed empty
		// strings, AC4 is the only value taken from context, and the rest come from localParam
		// with "" given to e.a as the default.
		Map<String, String> acParam = new HashMap<String, String>();

		// 空或null值传空字符串
		String tid = com.handmark2.pulltorefresh.library.internal.e.a(
				localParam, "tid", "");
		String utdid = com.handmark2.pulltorefresh.library.internal.e.a(
				localParam, "utdid", "");
		String userId = com.handmark2.pulltorefresh.library.internal.e.a(
				localParam, "userId", "");
		String appName = com.handmark2.pulltorefresh.library.internal.e.a(localParam,
				"appName", "");
		String appKeyClient = com.handmark2.pulltorefresh.library.internal.e.a(
				localParam, "appKeyClient", "");

		String tmxSessionId = com.handmark2.pulltorefresh.library.internal.e.a(localParam,
				"tmxSessionId", "");

		String acParamsJ = com.alipay.b.e.d.c(context);

		acParam.put("AC1", tid);
		acParam.put("AC2", utdid);
		acParam.put("AC3", "");
		acParam.put("AC4", acParamsJ);
		acParam.put("AC5", userId);
		acParam.put("AC6", tmxSessionId);
		acParam.put("AC7", "");
		acParam.put("AC8", appName);
		acParam.put("AC9", appKeyClient);

		return acParam;
	}

	/**
	 * 构建网络参数 AE1~AE15, AE21
	 */
	public static synchronized Map<String, String> buildAeParams(Context context) {

		// Both calls are made before any getter below is read; keep them first when adding keys.
		com.alipay.c.a.a.b.d.a();
		com.alipay.c.a.a.b.b_2.a();

		Map<String, String> acParam = new HashMap<String, String>();

		acParam.put("AE1", com.alipay.c.a.a.b.d.b());
		// AE2 and AE3 turn booleans into "1" or "0"; the other values are stored as returned, and
		// keys AE16 to AE20 are never set.
		acParam.put("AE2", com.alipay.c.a.a.b.d.c() ? "1" : "0");
		acParam.put("AE3", com.alipay.c.a.a.b.d.a(context) ? "1" : "0");
		acParam.put("AE4", com.alipay.c.a.a.b.d.d());
		acParam.put("AE5", com.alipay.c.a.a.b.d.e());
		acParam.put("AE6", com.alipay.c.a.a.b.d.f());
		acParam.put("AE7", com.alipay.c.a.a.b.d.g());
		acParam.put("AE8", com.alipay.c.a.a.b.d.h());
		acParam.put("AE9", com.alipay.c.a.a.b.d.i());
		acParam.put("AE10", com.alipay.c.a.a.b.d.j());
		acParam.put("AE11", com.alipay.c.a.a.b.d.k());
		acParam.put("AE12", com.alipay.c.a.a.b.d.l());
		acParam.put("AE13", com.alipay.c.a.a.b.d.m());
		acParam.put("AE14", com.alipay.c.a.a.b.d.n());
		acParam.put("AE15", com.alipay.c.a.a.b.d.o());
		acParam.put("AE21", com.alipay.c.a.a.b.b_2.g());

		return acParam;
	}

	public static synchronized void init() {
	}

	public static synchronized void clearDeviceInfo(Context context) {

		// Both copies are overwritten with the encoded form of an empty string instead of being
		// removed; the config copy still yields a non-empty JSON string, so the system property is
		// rewritten too.
		writeEncryptedPref(context, "vkeyid_profiles_v4", "key_deviceid_v4",
				"");
		writeConfig("wxcasxx_v4", "key_wxcasxx_v4", "");

	}

	public static synchronized void saveDeviceInfo(Context context,
			com.alipay.b.e.b_2 result) {
		try {

			// These field names must match the optString names in parseDeviceInfo, which reads the
			// five values back in the same order.
			JSONObject saveJson = new JSONObject();
			saveJson.put("apdid", result.a());
			saveJson.put("deviceInfoHash", result.b());
			saveJson.put("timestamp", result.c());
			saveJson.put("tid", result.d());
			saveJson.put("utdid", result.e());

			String saveJsonS = saveJson.toString();


			// 保存设备指纹
			writeEncryptedPref(context, "vkeyid_profiles_v4",
					"key_deviceid_v4", saveJsonS);
			// The same JSON goes to the config copy so loadDeviceInfo can fall back to it when the
			// preference copy is unusable.
			writeConfig("wxcasxx_v4", "key_wxcasxx_v4", saveJsonS);

		} catch (Exception e) {
			// Any exception, including from the result getters or put, is handed to e.a and not
			// rethrown; a failure before the writes leaves both stores unchanged.
			com.handmark2.pulltorefresh.library.internal.e.a(e);
		}
	}

	/**
	 * 读取本地存储对象
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static synchronized com.alipay.b.e.b_2 loadDeviceInfo(
			Context context) {

		String infosStr = null;
		// 首先从本地存储获取
		infosStr = readEncryptedPref(context, "vkeyid_profiles_v4",
				"key_deviceid_v4"

		);

		// The config copy is read only when e.b is true for the preference value, so a usable
		// preference value always wins.
		if (com.handmark2.pulltorefresh.library.internal.e.b(infosStr)) {
			// 为空时从系统属性或配置文件获取
			infosStr = readConfigValue("wxcasxx_v4", "key_wxcasxx_v4");
		}

		return parseDeviceInfo(infosStr);
	}

	/**
	 * 读取本地存储对象,仅从本地存储读取
	 * 
	 * @return
	 */
	public static synchronized com.alipay.b.e.b_2 loadPrimaryDeviceInfo(
			Context context) {

		String infosStr = null;

		infosStr = readEncryptedPref(context, "vkeyid_profiles_v4",
				"key_deviceid_v4"

		);
		// Unlike loadDeviceInfo, the config copy is never consulted here; null is returned when
		// e.b is true for the preference value.
		if (com.handmark2.pulltorefresh.library.internal.e.b(infosStr)) {
			return null;
		}
		return parseDeviceInfo(infosStr);
	}

	/**
	 * 从系统属性或配置文件读取已保存的设备指纹
	 * 
	 * @return
	 */
	public static synchronized com.alipay.b.e.b_2 loadFallbackDeviceInfo() {

		String infosStr = null;

		// Only the config copy is read, from the system property first and then from the file.
		infosStr = readConfigValue("wxcasxx_v4", "key_wxcasxx_v4"

		);
		if (com.handmark2.pulltorefresh.library.internal.e.b(infosStr)) {
			return null;
		}
		return parseDeviceInfo(infosStr);
	}

	private static com.alipay.b.e.b_2 parseDeviceInfo(String infosStr) {
		com.alipay.b.e.b_2 result = null;
		try {
			// Missing fields become empty strings through optString, so {"apdid":"x"} gives a b_2
			// of "x" and four empty strings; malformed JSON goes to e.a and null is returned.
			if (!com.handmark2.pulltorefresh.library.internal.e.b(infosStr)) {
				JSONObject json = new JSONObject(infosStr);
				result = new com.alipay.b.e.b_2(
						json.optString("apdid"),
						json.optString("deviceInfoHash"),
						json.optString("timestamp"),
						json.optString("tid"), json.optString("utdid"));
				return result;
			}
		} catch (Exception e) {
			com.handmark2.pulltorefresh.library.internal.e.a(e);
		}
		return result;
	}

	/*********************************************************************/

	/**
	 * 读取并解密本地存储的字符串
	 * 
	 * @param context
	 *            Context实例
	 * @param storeKey
	 *            本地存储名
	 * @param valueKey
	 *            值的key
	 * @return
	 */
	public static String readEncryptedPref(Context context,
			String storeKey, String valueKey

	) {
		// A null context, or a storeKey or valueKey for which e.b is true, returns null before
		// anything is read.
		if (context == null
				|| com.handmark2.pulltorefresh.library.internal.e.b(storeKey)
				|| com.handmark2.pulltorefresh.library.internal.e.b(valueKey)) {
			return null;
		}
		// 获取加密内容
		String encryptedValue = null;
		// Every exception while reading or decoding becomes null, so callers cannot tell a missing
		// entry from one that fails to decode.
		try {
			encryptedValue = com.handmark2.pulltorefresh.library.internal.e.b(context,
					storeKey, valueKey, "");
			if (com.handmark2.pulltorefresh.library.internal.e.b(encryptedValue)) {
				return null;
			}

			// 获取密钥
			String dynamicKey = com.alipay.c.a.a.a.a.b_2.a();

			// 解密数据
			return com.alipay.c.a.a.a.a.b_2.b(dynamicKey, encryptedValue);

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 加密后写入本地存储
	 * 
	 * @param context
	 *            Context实例
	 * @param storeKey
	 *            本地存储名
	 * @param valueKey
	 *            值的key
	 * @param metaValue
	 *            需要编码的字符串
	 */
	public static void writeEncryptedPref(Context context,
			String storeKey, String valueKey,

			String metaValue) {
		// Bad arguments return silently and any later exception is swallowed, so the caller never
		// learns whether the write happened.
		if (com.handmark2.pulltorefresh.library.internal.e.b(storeKey)
				|| com.handmark2.pulltorefresh.library.internal.e.b(valueKey) || context == null) {
			return;
		}
		try {
			// 获取密钥
			String dynamicKey = com.alipay.c.a.a.a.a.b_2.a();

			// 对数据加密
			String encryptedMetaValue = com.alipay.c.a.a.a.a.b_2.a(dynamicKey,
					metaValue);

			Map<String, String> result = new HashMap<String, String>();
			result.put(valueKey, encryptedMetaValue);
			// Only the one encoded entry is passed on, in a fresh map, with storeKey naming the
			// store.
			com.handmark2.pulltorefresh.library.internal.e.a(context, storeKey, result);

		} catch (Exception e) {
		}
	}

	/**
	 * JSON 方式写配置
	 * 
	 * @param configName
	 *            文件名或系统属性名
	 * @param valueName
	 *            JSON中值的字段名
	 * @param value
	 *            需要编码的字符串
	 */
	public static void writeConfig(String configName,
			String valueName, String value) {
		String configStr;

		if (com.handmark2.pulltorefresh.library.internal.e.b(configName)
				|| com.handmark2.pulltorefresh.library.internal.e.b(valueName)) {
			return;
		}
		// The config is a JSON object with the single field valueName holding the encoded text,
		// e.g. writeConfig("n", "k", v) stores {"k": encoded v} as system property n and in
		// .SystemConfig/n; readConfigValue reverses this.
		try {

			// 对数据加密
			String encryptedMetaValue = com.alipay.c.a.a.a.a.b_2.a(
					com.alipay.c.a.a.a.a.b_2.a(),
					value);

			// 写到一个临时变量
			JSONObject result = new JSONObject();
			result.put(valueName, encryptedMetaValue);
			configStr = result.toString();

			// 保存到属性
			saveConfig2Property(configName, configStr);

			// 保存到配置文件
			saveConfig2File(configName, configStr);

		} catch (Exception e) {
		}

	}

	/**
	 * 从属性读取JSON的配置项
	 * 
	 * @param configName
	 *            配置项名称
	 * @param valueName
	 *            配置项值的字段名
	 * @return
	 */
	public static String readConfigValue(String configName,
			String valueName) {
		if (com.handmark2.pulltorefresh.library.internal.e.b(configName)
				|| com.handmark2.pulltorefresh.library.internal.e.b(valueName)) {
			return null;
		}

		try {
			String configStr = readConfig(configName);
			if (com.handmark2.pulltorefresh.library.internal.e.b(configStr)) {
				return null;
			}

			// getString throws when valueName is absent, which lands in the catch and returns
			// null, the same as an empty or malformed config.
			JSONObject configJson = new JSONObject(configStr);
			String value = configJson.getString(valueName);
			if (com.handmark2.pulltorefresh.library.internal.e.b(value)) {
				return null;
			}
			return com.alipay.c.a.a.a.a.b_2.b(com.alipay.c.a.a.a.a.b_2.a(),
					value);

		} catch (Exception e) {

			return null;
		}
	}

	public static String readConfig(String configName) {

		String configStr = "";
		try {
			// The system property takes priority; any Throwable from getProperty is ignored and
			// the file is tried next.
			configStr = System.getProperty(configName);
		} catch (Throwable t) {
		}

		if (com.handmark2.pulltorefresh.library.internal.e.b(configStr)) {
			// The relative path matches the one saveConfig2File writes under external storage.
			configStr = StorageHelper.readExternalFile(".SystemConfig" + File.separator
					+ configName);
		}
		return configStr;

	}

	private static void saveConfig2File(String configName,String configStr) {
		if (StorageHelper.isExternalStorageReady()) {
			// SD卡目录下建立配置文件
			String filePath = ".SystemConfig" + File.separator + configName;
			// Writes only when external storage is ready, and parent directories are created only
			// when the file does not exist yet.
			if (StorageHelper.isExternalStorageReady()) {
				File sdCard = Environment.getExternalStorageDirectory();
				File conFile = new File(sdCard, filePath);
				if (!conFile.exists()) {
					conFile.getParentFile().mkdirs();
				}
				saveFile(conFile.getAbsolutePath(), configStr);
			}
		}
	}

	private static void saveConfig2Property(String configName, String configStr) {
		try {
			// An empty config is not stored, leaving any older property in place; errors such as
			// SecurityException are ignored.
			if (!com.handmark2.pulltorefresh.library.internal.e.b(configStr)) {
				System.setProperty(configName, configStr);
			}
		} catch (Throwable t) {
		}

	}

	private static void saveFile(String sdCardPath, String content) {
		File sdcardFile = new File(sdCardPath);
		// 覆盖写入
		FileWriter sdcardFileWriter = null;
		try {
			// append false makes each save replace the whole file; write errors are swallowed and
			// the writer is always closed in finally.
			sdcardFileWriter = new FileWriter(sdcardFile, false);
			sdcardFileWriter.write(content);
		} catch (Exception e) {
		} finally {

			if (sdcardFileWriter != null) {
				try {
					sdcardFileWriter.close();
				}
				catch (IOException e) {

				}
			}
		}
	}


	public static String desCipher(int opmode, String text, String pwd) {

		// The "DES" transformation uses the provider's default mode and padding, and the key is
		// the raw bytes of pwd; decrypting turns text into bytes with a_2.a, while any other
		// opmode takes the UTF-8 bytes and returns a_2.a of the output; any failure, including a
		// null argument, returns null.
		try {
			SecretKeySpec desKey = new SecretKeySpec(pwd.getBytes(), "DES");

			Cipher enCipher = Cipher.getInstance("DES");

			enCipher.init(opmode, desKey);

			byte[] result = null;
			if (opmode == Cipher.DECRYPT_MODE) {
				result = com.alipay.sdk.c.a_2.a(text);
			} else {
				result = text.getBytes("UTF-8");
			}

			result = enCipher.doFinal(result);
			if (opmode == Cipher.DECRYPT_MODE) {
				return new String(result);
			} else {
				return com.alipay.sdk.c.a_2.a(result);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/*********************************************************************/

	public static byte[] md5(String s) {
		// Returns the 16-byte MD5 digest of the UTF-8 bytes of s; if hashing fails, the raw bytes
		// of s in the default charset are returned in its place.
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(s.getBytes("UTF-8"));
			byte[] messageDigest = algorithm.digest();
			return messageDigest;
		} catch (Exception e) {
			try {
				throw new RuntimeException("Huh, MD5 should be supported?", e);
			}catch (Exception e1) {
				return s.getBytes();
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @return 是否开启夜间主题
	 */
	public static boolean isNightThemeEnabled(Context context){
		if(context == null){
			return false;
		}
		// Mode 0 opens the app's private default preference file, named package name plus
		// "_preferences"; a missing key gives false.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",0);
		return sharedPreferences.getBoolean("customer_night_theme", false);
	}


}
