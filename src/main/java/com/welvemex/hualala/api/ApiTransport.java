/*
 * request is the single send path. A file registered with putCache can answer instead of the
 * network; otherwise it builds either signed login parameters or a Pdata request, posts them
 * through HttpClient and hands the body to parseEntity. parseEntity detects gzip from the first
 * two bytes, reads the whole body and passes the text to parseResponse. parseResponse copies the
 * header fields into an ApiResult and attaches the parsed dataset on success. request catches
 * exceptions and answers with an ApiResult code instead of throwing.
 */
package com.welvemex.hualala.api;

import android.util.Log;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.xinladao.resource.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.config.RequestKeys;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.DatasetJson;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.ReportMetaImpl;
import com.welvemex.hualala.http.HttpClient;
import com.welvemex.hualala.http.HttpResult;
import com.welvemex.hualala.logging.ExceptionLogger;
import com.welvemex.hualala.util.BytesEncoder;
import com.welvemex.hualala.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Static helper that posts form-encoded requests and turns the JSON reply into an ApiResult. It
 * keeps no per-instance state.
 */
public final class ApiTransport {

    /**
     * Maps a service name, or "login", to a local file path. It stays null until putCache is first
     * called.
     */
    private static HashMap cache; // 接口缓存
    
    /**
     * 发起请求
     * 
     * @return
     */
    public static ApiResult request(String apiURL, NamedDataset requestDataset,
                                    boolean forLogin) {
        String url = null;
        
        // 如果是手工模拟返回数据
        if(cache!=null){
            // A login is looked up under "login" and every other request under its dataset name.
            if(forLogin)
               url = (String) cache.get("login"); 
            else
               url = (String) cache.get(requestDataset.getName());
            // Only a name with a stored path short-circuits. Names without an entry still go to
            // the network.
            if(url!=null){
                // A registered file is parsed like a network body, but without the gzip check or
                // any HTTP call.
                String content = readFile(url);
                return parseResponse(content);
            }
        }

        ApiResult apiResult;

        List params = null;
        HttpResult result = null;
        int errorCode;

        // Login sends signed xAuth parameters. Other requests send the dataset as a Pdata string,
        // plus the token and client info.
        if (forLogin) {
        	//登录时的相关操作
            params = buildOAuthParams(AppPrefs.getUserAccount(),AppPrefs.getUserPassword(),NetworkUtils.getDeviceId());
        } else {
        	//普通请求
            String oauthAccessToken = AppPrefs.getOauthAccessToken();
            String deviceId = NetworkUtils.getDeviceId();
            params = new ArrayList();
            // 构建POST参数名为Pdata的参数值
            Dataset dataset = requestDataset.getDataset();
            String serviceName = requestDataset.getName();
            // The text uses single quotes rather than strict JSON quoting, for example {'service':
            // 'gps_city','data': {...}}.
            StringBuilder pdata = new StringBuilder();
            pdata.append("{");
            // A null name is only logged, and the text "null" is then sent as the service name.
            if (serviceName == null) {
            	Log.d("json service not found", "json service not found");
            }
            pdata.append("'service': '" + serviceName + "',");
            pdata.append("'data': {");
            pdata.append(DatasetJson.serialize(dataset));
            pdata.append("}");
            pdata.append("}");
            // The whole request travels in the single Pdata field; the fields below identify the
            // caller and the app.
            params.add(new BasicNameValuePair(RequestKeys.paramPdata, pdata.toString()));
            // When no token is stored, the parameter is left out rather than sent empty.
            if (oauthAccessToken != null) params.add(new BasicNameValuePair(RequestKeys.paramOauthAccessToken, oauthAccessToken));
            // The consumer key, device id, app version, client type and app type go with every
            // ordinary request. The version and app type come from string resources.
            params.add(new BasicNameValuePair(RequestKeys.paramOauthConsumerKey, RequestKeys.partnerKey));
            params.add(new BasicNameValuePair(RequestKeys.paramDeviceId, deviceId));
            params.add(new BasicNameValuePair(RequestKeys.paramAppVersion, HualalaApp.getInstance().getResources().getString(R.string.apk_version)));
        	params.add(new BasicNameValuePair(RequestKeys.paramClientType, RequestKeys.defaultTypeCode));
        	params.add(new BasicNameValuePair(RequestKeys.paramAppType,  HualalaApp.getInstance().getResources().getString(R.string.gruop_id)));
        }
        try {
           UrlEncodedFormEntity  uefe = new UrlEncodedFormEntity(params, "UTF-8");
           // 参数中含密码和令牌, 只记录参数个数
           Log.i("sendMessage==============", "param count = " + params.size());
            result =  HttpClient.get(params, apiURL);
            // A null result, a result code of 1, or a missing entity all count as errors. These
            // are built by fromHttpResult instead of being parsed.
            if (result == null) {
            	errorCode = 1;
            	Log.d("EsHttpResult", "result is null");
            } else if (1 == result.getResultType() || result.getEntity() == null) {
            	errorCode = 1;
            	Log.d("EsHttpResult", "result is error, errorCode = " + result.getErrorCode());
            } else 
            	errorCode = 0;
            if (0 != errorCode) {
                apiResult = ApiResult.fromHttpResult(result);
            } else {
                // parseEntity reads and consumes the body, and whatever result it builds,
                // including code 0, goes straight back to the caller.
                apiResult = parseEntity(result.getEntity());
            }
        } catch (Exception e) {
           e.printStackTrace();
           // Any exception while sending or parsing yields code 256. The finally block still runs,
           // with result null if execute threw.
           return ApiResult.withCode(256);
        }finally{
        	// This runs after parseEntity has finished with the entity, so the body is fully read
        	// before the result is released.
        	HttpClient.consume(result);
        }

        return apiResult;
    }

    /**
     * 解析Http Entity 并返回API Result
     * 
     * @param entity
     * @return
     */
	private static ApiResult parseEntity(HttpEntity entity) {
		ApiResult apiResult;

		try {
			// Wrapping the network stream in a BufferedInputStream is what makes mark and reset
			// work on it.
			BufferedInputStream bis = new BufferedInputStream(entity.getContent());
			// The mark lets the two peeked bytes be pushed back, so the decoder still sees the
			// full stream.
			bis.mark(2);
			InputStream is = null;
			// read the start byte
			byte[] header = new byte[2];
			int result;
			try {
				// The read may return only one byte, leaving header[1] at 0. It returns -1 only
				// when the body is empty.
				result = bis.read(header);
				// reset input stream from the buffer
				bis.reset();
				// check if the inputStream is gzip or plain text.
				if (result != -1) {
					// Big-endian join of the first two bytes: 0x1f and 0x8b give 0x1f00 + 0x8b =
					// 0x1f8b. The & 0xff stops 0x8b from sign-extending to -117.
					int headerData = (header[0] << 8) + (header[1] & 0xff);
					// 0x1f8b is the gzip magic number. Any other start, including a one-byte body
					// whose second byte stays 0, is read as plain text.
					if (headerData == 0x1f8b) {
						is = new GZIPInputStream(bis);
					} else {
						is = bis;
					}
				} else {
					is = bis;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failure while peeking gives code 0, the same as a parse failure.
				apiResult = ApiResult.withCode(0);
				return apiResult;
			}
			// The whole body is collected in memory before parsing.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] buff = new byte[512];
			// Each read returns how many bytes it filled, so only that many are copied; the loop
			// ends at -1.
			while ((result = is.read(buff)) != -1) {
				bos.write(buff, 0, result);
			}
			is.close();
			bos.close();
			// The bytes are decoded with the platform default charset.
			String content = new String(bos.toByteArray());
			apiResult = parseResponse(content);
		} catch (Exception e) {
			e.printStackTrace();
			// A read or decompression failure gives code 0, the same as a failed peek.
			apiResult = ApiResult.withCode(0);
		} finally {
			// 必须调用consumeContent或者getContent().close()方法来释放连接
			try {
				// A failure while consuming is ignored, so it never replaces the result already
				// chosen.
				if(entity!=null)
                    entity.consumeContent();
			} catch (Exception e) {
			}
		}
		return apiResult;
	}

	/**
	 * Expects an object carrying resultcode, resultmsg, processTime, cacheSince and data. "000"
	 * means success; any other code, or none, means failure. Invalid JSON gives code 0.
	 */
	private static ApiResult parseResponse(String content) {
        ApiResult result = null;
        try {
            // This org.json copy supplies the body for setJson. The Gson tree below fills the
            // model.
            JSONObject jsonObject = new JSONObject(content);
            
            result = new ApiResult((byte) 0);
            // 回复中含令牌, 只记录长度
            Log.d("before json data==", "length = " + content.length());
            // ReportMetaImpl is only a scratch holder. Footer, note, title, subtitle and the
            // enabled flag carry cacheSince, processTime, resultcode, resultmsg and success until
            // they are copied into the ApiResult.
            ReportMetaImpl responseModel = new ReportMetaImpl();

            // 封装后的数据
            JsonParser p = new JsonParser();
            // getAsJsonObject throws when the top level is not an object, which ends in the catch
            // and code 0.
            JsonObject root = p.parse(content).getAsJsonObject();
            JsonObject headerObject = root;
            responseModel.setEnabled(true);
            
            if(root.has("cacheSince")) {
                responseModel.setFooter(root.get("cacheSince").getAsString());
            }
            
            if(root.has("processTime")){
                responseModel.setNote(root.get("processTime").getAsString());//处理时间
            }
            
            String responseCode = null;
            if(root.has("resultcode")) {
                // The code is read as text, so a numeric 0 in the reply reads as "0" and counts as
                // a failure.
                responseCode = root.get("resultcode").getAsString();
                responseModel.setTitle(responseCode);//状态码
            }
            
            // Success needs exactly the text "000". For example, "001", "111" or a missing code
            // all fail.
            if("000".equals(responseCode)) {
                responseModel.setEnabled(true);
            } else {
                // "111" also clears selected, on top of marking the reply failed.
                if("111".equals(responseCode)) {
                    responseModel.setSelected(false);
                }
                responseModel.setEnabled(false);
            }
            
            String message = null;
            if(root.has("resultmsg")) {
                message = root.get("resultmsg").getAsString();//错误信息
                responseModel.setSubtitle(message);
            }
            
            Log.d("response code ="," response code = "+ responseCode+" message : "+message);
            // A data member that is JSON null or not an object makes getAsJsonObject throw, which
            // ends in code 0.
            if(root.has("data")) {
                // Without a data member, the whole root object is parsed as the dataset.
                headerObject = root.get("data").getAsJsonObject();
            } else {
                Log.e("json data is null !!!", "json data is null !!!");
            }
            
            // The dataset is parsed for both outcomes, but only a success copies it into the
            // ApiResult.
            responseModel.setDataset(DatasetJson.parse(headerObject));
            Log.i("responseModel===", responseModel+"===");
            if (responseModel.isEnabled()) {// 成功
                // Mapping: cacheSince goes to hint, processTime to title, resultcode to message,
                // resultmsg to detail.
                result.setHint(responseModel.getFooter());
                result.setTitle(responseModel.getNote());
                result.setMessage(responseModel.getTitle());
                result.setDetail(responseModel.getSubtitle());
                Dataset dataset = responseModel.getDataset();
                result.setDataSet(dataset);
                // The stored json is the "body" object when present, otherwise the whole reply.
                if (!jsonObject.isNull("body")) {
                    // optJSONObject gives null when body is present but not an object, so, for
                    // example, a string body stores a null json.
                    result.setJson(jsonObject.optJSONObject("body"));
                } else {
                    result.setJson(jsonObject);
                }

                // 失败
            } else {
            	
                // A failed reply keeps the same header fields but gets no dataset.
                result.setHint(responseModel.getFooter());
                result.setTitle(responseModel.getNote());
                result.setMessage(responseModel.getTitle());
                result.setDetail(responseModel.getSubtitle());
                // markFailed is what separates this branch from success, since both copy the same
                // header fields.
                result.markFailed();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = ApiResult.withCode(0);
        }
        return result;
    }

    /**
     * 按名称排序参数, 并对每个键和值做两次URL编码后以%26连接
     */
	private static String encodeParams(List params) {
		// The caller's list is sorted in place.
		Collections.sort(params, new ParamComparator());

		StringBuffer sb = new StringBuffer();
		for (Iterator it = params.iterator(); it.hasNext();) {
			NameValuePair p = (NameValuePair) it.next();
			String key = null;
			String value = null;
			try {
				key = URLEncoder.encode( p.getName(), "utf-8");
				// Each pass encodes again, for example "a b" becomes "a+b", then "a%2Bb".
				key = URLEncoder.encode(key, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			value = p.getValue();
			try {
				if (value  != null) {
					value = URLEncoder.encode(value, "utf-8");
                    
                }else{
                	// A null value is encoded as an empty string, giving "name%3D".
                	value = "";
                }
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (sb.length() > 0) {
				// %26 and %3D are & and = already encoded, matching the second encoding pass.
				sb.append("%26");
			}
			// For example, sorted pairs a=1 and b="x y" give a%3D1%26b%3Dx%2By.
			sb.append(key).append("%3D").append(value);
		}
		return sb.toString();
	}
	
	/**
	 * Builds the xAuth login parameters. An HMAC-SHA1 signature is computed over "POST&<encoded
	 * url>&<params>". Only the parameters added before signing are covered. Device id, versions,
	 * client type and format are appended afterwards.
	 */
	private static List buildOAuthParams(String userID, String password, String deviceId){
		List oauthParams = new ArrayList();
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramOauthConsumerKey, RequestKeys.partnerKey));
		// A random UUID nonce makes the signed text differ on every login.
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramOauthNonce, UUID.randomUUID().toString()));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramSignatureMethod, "HMAC-SHA1"));
		// Whole seconds since the epoch, as text.
		String timestamp = System.currentTimeMillis()/1000+"";
		// The value is in seconds. One with fewer than 10 digits gets a single 0 appended, for
		// example 999999999 becomes 9999999990.
		if (timestamp.length() < 10) {
			timestamp = timestamp + "0";
		}
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramOauthTimestamp, timestamp));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramOauthVersion, "1.0"));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramXAuthModel, "client_auth"));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramXAuthUsername, userID));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramXAuthPassword, password));

		// encodeParams sorts this list in place. The returned list therefore holds the signed
		// parameters in sorted order, followed by the later ones in the order they were added.
		String params = encodeParams(oauthParams);
		String baseString = null;
		String sig = null;
		try {
			// The base string joins the encoded method, the encoded fixed endpoint and the
			// twice-encoded parameters with &. It never uses the URL the request is actually sent
			// to.
			baseString = URLEncoder.encode("POST", "UTF-8") + "&"
					+ URLEncoder.encode("http://api.gozap.com/xauth/access_token", "UTF-8") + "&" + params;
			// RequestKeys.appKey is the signing key, and hmacSha1 appends "&" to it.
			sig = hmacSha1(baseString, RequestKeys.appKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If signing fails, sig is null and is still added.
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramOauthSignature, sig));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramDeviceId, deviceId));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramAppVersion,  HualalaApp.getInstance().getResources().getString(R.string.apk_version)));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramAppType,  HualalaApp.getInstance().getResources().getString(R.string.gruop_id)));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramClientType, RequestKeys.defaultTypeCode));
		oauthParams.add(new BasicNameValuePair(RequestKeys.paramFormat, "json"));
		return oauthParams;
	}
    
    /**
     * 从指定URL中下载一个字节流，并返回
     * @param url 待下载的URL
     * @return 如果成功, 返回下载内容
     */
    public static HttpEntity download(String url) {

    	HttpEntity entity = null;
        Log.d("Downloader", "request url is " + url);
        HttpResult result = null;

        try {
            result = HttpClient.get(null, url);
            // Returns null when execute throws.
            entity = result.getEntity();
        } catch (Exception e){
        	// An exception, including a null result, returns the still-null entity instead of
        	// throwing.
        	ExceptionLogger.logException("EsApi", e);
        	return entity;
        }
        
        // Only 200 returns the entity. 404 throws ServerNotFileException and any other status
        // throws RuntimeException. The entity is handed back unconsumed.
        int responseCode = result.getStatusCode();
        switch (responseCode) {
        case 200:
            break;
        case 404:
            throw new ServerNotFileException("ServerNotFile");
        default:
            throw new RuntimeException("request url failed");
        }
        // The entity is not consumed here, so releasing the connection falls to the caller.
        return entity;
    }
    
    /**
     * Registers a file to answer a service name, or "login", instead of the network. The map is
     * created on first use.
     */
    public static void putCache(String key, String res){
        if(cache==null)
            cache = new HashMap();
        // A later call with the same key replaces the earlier path.
        cache.put(key, res);
    }
    
    /**
     * Reads the whole file as UTF-8. Any failure gives "", which parseResponse turns into code 0.
     */
    private static String readFile(String fileName) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            // The bytes are decoded as UTF-8 here, unlike parseEntity, which uses the platform
            // default charset.
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }
    
    
    
    /**
     * Signs with the given key plus "&". Returns the BytesEncoder form of the digest, or null on
     * any caught failure.
     */
    private static String hmacSha1(String value, String key){
		String type = "HMAC-SHA1";
		// Appending "&" follows the OAuth signing-key form with an empty token secret, so key k
		// signs with "k&".
		String secretkey = key+"&";
		try {
			Mac mac = Mac.getInstance(type);
			// getBytes without a charset uses the platform default for both the key and the signed
			// text.
			SecretKeySpec secret = new SecretKeySpec(secretkey.getBytes(), mac.getAlgorithm());
			mac.init(secret);

			byte[] data = mac.doFinal(value.getBytes());
			// BytesEncoder turns the raw digest into text bytes, and the String is then built with
			// the platform charset.
			byte[] rawHmac = BytesEncoder.encode(data);
			return new String(rawHmac);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after one of the four listed exceptions; any other exception propagates to
		// the caller.
		return null;
	}
}
