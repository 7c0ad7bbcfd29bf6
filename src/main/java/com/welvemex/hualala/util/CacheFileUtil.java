/*
 * Persists app data in several forms. Bitmaps go to external storage as JPEG, data sets and
 * Java-serialized objects go to private app files, and recent shops and search keywords go to
 * per-city JSON array files. It also owns an in-memory bitmap cache, created lazily and shared by
 * all callers through a static field. History files are rewritten whole on every save, oldest
 * entry first, and keyword history is read back newest first.
 */
package com.welvemex.hualala.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.DatasetJson;
import com.welvemex.hualala.dataset.Element;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.xinladao.resource.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheFileUtil
{
	/**
	 * Created on first use by getMemoryCache and shared across the process.
	 */
	private static MemoryCache memoryCache;

	/**
	 * Writes under getAppDataDir, which ends in "/", so _file must be a bare file name. Failures
	 * are only logged.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String _file)
	{
		if (bitmap == null) return;
		String dirPath = getAppDataDir();
		File fileDir = new File(dirPath);
		FileOutputStream fos;

		try
		{
			if (!fileDir.exists())
			{
				// mkdir creates only the last directory level, so the parent path must already
				// exist.
				fileDir.mkdir();
			}

			File myCaptureFile = new File(dirPath + _file);
			myCaptureFile.createNewFile();
			fos = new FileOutputStream(myCaptureFile);
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads a whole private app file into memory and parses it with Gson. It returns null if the
	 * file is missing, the content is not a JSON object, or the content cannot be turned into a
	 * Dataset.
	 */
	public static Dataset loadJsonModel(String fileName)
	{
		Dataset ds = null;

		try
		{
			FileInputStream fis = HualalaApp.getInstance()
					.openFileInput(fileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len = 0;

			while (-1 != (len = fis.read(buf)))
			{
				baos.write(buf, 0, len);
			}

			String jsonString = new String(baos.toByteArray());
			baos.close();
			fis.close();

			JsonParser jp = new JsonParser();
			JsonObject jo = jp.parse(jsonString).getAsJsonObject();
			JsonObject json = jo;
			// Accepts a data set either bare or wrapped in a "data" member, so both kinds of file
			// load.
			if (jo.has("data"))
			{
				json = jo.get("data").getAsJsonObject();
			}

			ds = DatasetJson.parse(json);

		}
		catch (Exception e)
		{
			ds = null;
			e.printStackTrace();
		}

		return ds;
	}

	/**
	 * Builds the JSON text by hand, in the section order page, properties, records, datasets, and
	 * then overwrites the private file. A null ds writes "{}". Each section appears only when it
	 * is non-empty, and it ends with a comma only when a later section follows.
	 */
	public static void saveJsonModel(String fileName, Dataset ds)
	{
		try
		{
			StringBuilder sb = new StringBuilder();

			sb.append("{");
			if (ds != null && ds.getPageSize() > 0)
			{

				// Page numbers are written as JSON strings, for example "pageNo": "1".
				sb.append("\"page\": {");
				sb.append("\"pageNo\": \"" + ds.getPageNo() + "\",");
				sb.append("\"pageSize\": \"" + ds.getPageSize() + "\"");
				sb.append("}");
				// A comma only when another section follows.
				if (ds.getProperties().size() > 0 || ds.getRecords().size() > 0 || ds.getDatasets().size() > 0) sb.append(",");
			}

			if (ds != null && ds.getProperties().size() > 0)
			{
				sb.append("\"properties\": {");
				Map<String, String> properties = ds.getProperties();
				Iterator it = properties.entrySet().iterator();
				int i = 0;
				while (it.hasNext())
				{
					Map.Entry e = (Map.Entry) it.next();
					i++;
					sb.append(JSONObject.quote((String) (e.getKey())) + ": "
							+ JSONObject.quote((String) (e.getValue())));
					// i counts the entries written so far, so a comma follows every entry but the
					// last: with 3 properties, commas follow entries 1 and 2.
					if (i < properties.size()) sb.append(",");

				}
				if (ds.getDatasets().size() > 0 || ds.getRecords().size() > 0)
				{
					sb.append("},");
				}
				else
				{
					sb.append("}");
				}

			}
			if (ds != null && ds.getRecords().size() > 0)
			{
				sb.append("\"records\": [");
				List<Record> records = ds.getRecords();
				Iterator it = records.iterator();
				int i = 0;
				while (it.hasNext())
				{
					Record r = (Record) it.next();
					sb.append("{");
					List<Element> elements = r.toList();
					Iterator it1 = elements.iterator();

					int j = 0;
					while (it1.hasNext())
					{
						Element ele = (Element) it1.next();
						j++;
						sb.append(JSONObject.quote(ele.getNamedValue().getName()) + ": "
								+ JSONObject.quote(String.valueOf(ele.getValue())));
						if (j < elements.size()) sb.append(",");
					}

					i++;
					sb.append("}");
					if (i < records.size()) sb.append(",");
				}

				if (ds.getDatasets().size() > 0)
				{
					sb.append("],");
				}
				else
				{
					sb.append("]");
				}
			}

			if (ds != null && ds.getDatasets().size() > 0)
			{
				sb.append("datasets: {");
				List<Dataset> datasets = ds.getDatasets();
				Iterator it = datasets.iterator();
				int i = 0;

				while (it.hasNext())
				{
					i++;
					Dataset item = (Dataset) (it.next());
					// Each nested data set is keyed by its name, and the DatasetJson.serialize
					// output is wrapped in braces.
					sb.append(item.getName() + ": {");
					sb.append(DatasetJson.serialize(item));
					sb.append("}");
					if (i < datasets.size()) sb.append(",");
				}

				sb.append("}");
			}

			sb.append("}");

			// MODE_PRIVATE replaces any existing file of that name.
			OutputStream os = HualalaApp.getInstance().openFileOutput(
					fileName, Context.MODE_PRIVATE);
			os.write(sb.toString().getBytes());
			os.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes obj with Java serialization, so obj and everything it references must be
	 * Serializable. Errors are only logged.
	 */
	public static void saveObject(String fileName, Object obj)
	{
		try
		{
			OutputStream os = HualalaApp.getInstance().openFileOutput(
					fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(obj);
			oos.close();
			os.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads back an object written by saveObject. Any failure returns null, including a missing
	 * file or an object that is not a HashMap.
	 */
	public static HashMap loadHashMap(String fileName)
	{
		HashMap o = null;
		try
		{
			FileInputStream fis = HualalaApp.getInstance()
					.openFileInput(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			o = (HashMap) ois.readObject();
			ois.close();
			fis.close();

		}
		catch (Exception e)
		{
			o = null;
			e.printStackTrace();
		}

		return o;
	}

	/**
	 * Keeps the last five shops seen, per city, in a file named by the gruop_id resource, and does
	 * nothing without external storage. The new shop goes to the end of the list, older entries
	 * with the same shopId are dropped, and the oldest entries are cut. Example: saving F onto
	 * A,B,C,D,E gives six entries, so the file keeps B,C,D,E,F; saving C instead gives A,B,D,E,C.
	 */
	public static void saveRecentShop(Context context,
			ShopSearchItemInfo shopItem) throws IOException, JSONException
	{
		int numberHistory = 5;
		String curCityId = context.getString(R.string.gruop_id);

		if (StorageUtil.hasExternalStorage())
		{

			String filePath = getShopHistoryDir();
			JSONObject changeShop = shopItem.toJson();
			File fileDir = new File(filePath);
			File fileName = new File(filePath + "/seeShopList" + curCityId
					+ ".txt");
			JSONArray jsonObj;
			if (fileName.exists())
			{
				int saveShopListLength = readJsonArrayFile(fileName).length();

				JSONArray saveArray = new JSONArray();
				int newArrayLength = 0;

				for (int i = 0; i < saveShopListLength; i++)
				{
					readJsonArrayFile(fileName).get(i);
					newArrayLength = saveArray.length();
					JSONObject getShopItem = (JSONObject) (readJsonArrayFile(
							fileName).get(i));
					String getShopId = getShopItem.getString("shopId");
					String addShopId = changeShop.getString("shopId");

					if (!addShopId.equals(getShopId))
					{
						saveArray.put(newArrayLength, getShopItem);
						newArrayLength = saveArray.length();
					}
				}

				saveArray.put(newArrayLength, changeShop);

				int shopNumber = saveArray.length();
				if (shopNumber > numberHistory)
				{
					JSONArray tmpArray = new JSONArray();

					// Copies the last numberHistory entries; with 6 entries, that is indexes 1 to
					// 5.
					for (int i = shopNumber - numberHistory; i < shopNumber; i++)
					{
						tmpArray.put((JSONObject) saveArray.get(i));
					}
					jsonObj = tmpArray;
				}
				else
				{
					jsonObj = saveArray;
				}

				String jsonStr = jsonObj.toString();
				FileOutputStream fos = new FileOutputStream(fileName);
				fos.write(jsonStr.getBytes());
				fos.flush();
				fos.close();
			}
			else
			{
				JSONArray array = new JSONArray();

				array.put(0, changeShop);

				jsonObj = array;
				String jsonStr = jsonObj.toString();
				// mkdirs creates the whole history directory path on the first save.
				fileDir.mkdirs();
				fileName.createNewFile();
				FileOutputStream fos = new FileOutputStream(fileName);
				fos.write(jsonStr.getBytes());
				fos.flush();
				fos.close();
			}
		}
	}

	/**
	 * Uses the same algorithm as saveRecentShop, but for keywords matched by exact string, and
	 * without the external storage check.
	 */
	public static void saveKeyword(Context context, String keyword)
			throws IOException, JSONException
	{
		int numberHistory = 5;
		String curCityId = context.getString(R.string.gruop_id);

		String filePath = getKeywordHistoryDir();
		JSONObject changeShop = new JSONObject();
		changeShop.put("keyword", keyword);
		File fileDir = new File(filePath);
		File fileName = new File(filePath + "/keyword" + curCityId + ".txt");
		JSONArray jsonObj;
		if (fileName.exists())
		{
			int saveShopListLength = readJsonArrayFile(fileName).length();

			JSONArray saveArray = new JSONArray();
			int newArrayLength = 0;

			for (int i = 0; i < saveShopListLength; i++)
			{
				readJsonArrayFile(fileName).get(i);
				newArrayLength = saveArray.length();
				JSONObject getShopItem = (JSONObject) (readJsonArrayFile(
						fileName).get(i));
				String getKeyword = getShopItem.getString("keyword");
				String addKeyword = changeShop.getString("keyword");

				if (!addKeyword.equals(getKeyword))
				{
					saveArray.put(newArrayLength, getShopItem);
					newArrayLength = saveArray.length();
				}
			}

			saveArray.put(newArrayLength, changeShop);

			int shopNumber = saveArray.length();
			if (shopNumber > numberHistory)
			{
				JSONArray tmpArray = new JSONArray();

				for (int i = shopNumber - numberHistory; i < shopNumber; i++)
				{
					tmpArray.put((JSONObject) saveArray.get(i));
				}
				jsonObj = tmpArray;
			}
			else
			{
				jsonObj = saveArray;
			}

			String jsonStr = jsonObj.toString();
			FileOutputStream fos = new FileOutputStream(fileName);
			fos.write(jsonStr.getBytes());
			fos.flush();
			fos.close();
		}
		else
		{
			JSONArray array = new JSONArray();

			array.put(0, changeShop);

			jsonObj = array;
			String jsonStr = jsonObj.toString();
			fileDir.mkdirs();
			fileName.createNewFile();
			FileOutputStream fos = new FileOutputStream(fileName);
			fos.write(jsonStr.getBytes());
			fos.flush();
			fos.close();
		}
	}

	/**
	 * Reads the whole file as text and parses it as a JSON array. It returns null on any read or
	 * parse error.
	 */
	public static JSONArray readJsonArrayFile(File file)
	{
		JSONArray json = null;
		try
		{
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			StringBuffer stringBuffer = new StringBuffer();
			int count;
			char[] buffer = new char[8192];
			while ((count = bufferedReader.read(buffer)) != -1)
			{
				stringBuffer.append(buffer, 0, count);
			}

			isr.close();
			bufferedReader.close();
			json = new JSONArray(stringBuffer.toString());
		}
		catch (Exception e)
		{
			json = null;
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Returns keywords newest first, since the file stores them oldest first; stored a,b,c comes
	 * back as c,b,a. Returns null when no history file exists or the file cannot be parsed.
	 */
	public static ArrayList readKeywordHistory(Context context)
	{
		ArrayList<String> keywordList = null;
		keywordList = new ArrayList<String>();
		String path = getKeywordHistoryDir();
		String curCityId = context.getString(R.string.gruop_id);
		File file = new File(path + "/keyword" + curCityId + ".txt");
		if (!file.exists())
		{
			keywordList = null;
			return null;
		}
		try
		{
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			StringBuffer stringBuffer = new StringBuffer();
			int count;
			char[] buffer = new char[8192];
			while ((count = bufferedReader.read(buffer)) != -1)
			{
				stringBuffer.append(buffer, 0, count);
			}
			isr.close();
			bufferedReader.close();

			JSONArray jAdd = new JSONArray(stringBuffer.toString());

			int length = jAdd.length();
			int currentPosition = 0;
			// newest keyword first
			while (currentPosition < length)
			{
				// The index runs from length - 1 down to 0.
				JSONObject json = (JSONObject) jAdd.get(length - currentPosition - 1);
				String keyword = json.getString("keyword");
				keywordList.add(keyword);
				currentPosition++;
			}
		}
		catch (Exception e)
		{
			keywordList = null;
			e.printStackTrace();
		}

		return keywordList;
	}

	/**
	 * Sizes the cache from the memory class, which is in megabytes: a memClass of 64 gives a limit
	 * of 64 * 1024 * 1024 = 67108864. The context is used only on the first call.
	 */
	public static MemoryCache getMemoryCache(Context context)
	{
		if (memoryCache == null)
		{
			ActivityManager am =
					((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			int memClass = am.getMemoryClass();
			int maxSize = 1024 * 1024 * memClass;
			if (memoryCache == null)
			{
				memoryCache = new LruMemoryCache(maxSize);
			}
		}
		return memoryCache;
	}

	public static void clearMemoryCache()
	{
		// The cache is made with the first cached image.
		if (memoryCache != null)
		{
			memoryCache.clear();
		}
	}

	public static void cacheBitmap(Bitmap bitmap, String imageUrl)
	{
		// Null bitmaps are skipped, and the image URL is the cache key.
		if (bitmap != null)
		{
			getMemoryCache(HualalaApp.getInstance()).put(imageUrl, bitmap);
		}
	}

	/**
	 * The path ends with "/" and includes gruop_id, so each group gets its own directory.
	 */
	public static String getAppDataDir()
	{
		return StorageUtil.getExternalStoragePath()
				+ "/HUALALA"
				+ HualalaApp.getInstance().getResources()
						.getString(R.string.gruop_id) + "/";
	}

	/**
	 * Prefixes "/data" to the data directory path. With the usual data directory /data, this gives
	 * /data/data/<package>/HUALALAHISTORYSHOP.
	 */
	public static String getShopHistoryDir()
	{
		return "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + "/"
				+ HualalaApp.getContext().getPackageName() + "/" + "HUALALAHISTORYSHOP";
	}

	/**
	 * Built the same way as getShopHistoryDir, but ending in HUALALASKEYWORDHISTORY.
	 */
	private static String getKeywordHistoryDir()
	{
		return "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + "/"
				+ HualalaApp.getContext().getPackageName() + "/" + "HUALALASKEYWORDHISTORY";
	}
}
