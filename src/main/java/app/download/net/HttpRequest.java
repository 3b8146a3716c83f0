/*
 * Carries the settings of one HTTP request as mutable fields: integer codes for method, response
 * form and host slot, a url id with its params, form params, upload file lists, headers, a JSON
 * string, several flags and a ResponseCallback. An instance can be filled through setters after
 * the no-arg constructor, through the positional constructors, or through the nested Builder. Each
 * shorter positional constructor ends in the 14-argument one. No value is checked or copied: maps
 * and arrays are kept by reference, and other code reads them back through the getters.
 */
package app.download.net;

import app.http.RequestSender;
import app.http.ResponseCallback;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HttpRequest {
	/**
	 * Method codes stored in requestType; the 0 left by the no-arg constructor or an unset Builder
	 * matches none of them.
	 */
	public static final int TYPE_GET = 1;
	public static final int TYPE_POST = 2;
	public static final int TYPE_PUT = 3;
	public static final int TYPE_DELETE = 4;
	
	/**
	 * Codes for responseType; the Builder starts at RESPONSE_BYTES, while the no-arg constructor
	 * leaves 0.
	 */
	public static final int RESPONSE_STRING = 1;
	public static final int RESPONSE_JSON = 2;
	public static final int RESPONSE_BYTES = 3;
	public static final int RESPONSE_FILE = 4;
	
	/**
	 * Host slot codes for hostType; HOST_DEFAULT is 0, so the no-arg constructor and a Builder
	 * without setRequestHost both land on it.
	 */
	public static final int HOST_DEFAULT = 0;

	public static final int HOST_PRIMARY = 1;

	public static final int HOST_SECONDARY = 2;

	public static final int HOST_TERTIARY = 3;

	public static final int HOST_QUATERNARY = 4;
	private int requestType;
	private Map<String, List<String>> uploadFiles;
	private Map<String, String> headers;
	private int urlId;
	/**
	 * None of the positional constructors take this, so it stays null unless set by its setter or
	 * the Builder.
	 */
	private Object[] urlParams;
	private int connectionId;
	private Map<String, String> param;
	private boolean removeBefore;
	private boolean cache;
	private boolean gzip;
	private int responseType;
	private boolean timeout;
	private int hostType;
	private RequestSender asyncHttpClient;

	
	private ResponseCallback httpDataHandler;

	/**
	 * Like urlParams, only its setter and the Builder fill this; the positional constructors leave
	 * it null.
	 */
	private String jsonStr;

	/**
	 * Starts false here and in the Builder, but the positional overloads that lack an isHandleHead
	 * argument pass true.
	 */
	private boolean handleHead = false;

	public HttpRequest() {
		super();
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public void setUploadFiles(Map<String, List<String>> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}

	public void setUrlParams(Object[] urlParams) {
		this.urlParams = urlParams;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public ResponseCallback getHttpDataHandler() {
		return httpDataHandler;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public Map<String, String> getParam() {
		return param;
	}

	public int getHostType() {
		return hostType;
	}

	public int getRequestType() {
		return requestType;
	}

	public int getResponseType() {
		return responseType;
	}

	public Map<String, List<String>> getUploadFiles() {
		return uploadFiles;
	}

	public int getUrlId() {
		return urlId;
	}

	public Object[] getUrlParams() {
		return urlParams;
	}

	public boolean isCache() {
		return cache;
	}

	public boolean isGzip() {
		return gzip;
	}

	public boolean isHandleHead() {
		return handleHead;
	}

	public boolean isRemoveBefore() {
		return removeBefore;
	}

	public boolean isTimeout() {
		return timeout;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public void setHandleHead(boolean handleHead) {
		this.handleHead = handleHead;
	}

	/**
	 * Leaves out gzip and jsonStr and labels the callback mHttpResponseListener. urlParams prints
	 * element by element via Arrays.toString, and null maps or arrays show as "null".
	 */
	@Override
	public String toString() {
		return "Request [urlId=" + urlId + ", urlParams="
				+ Arrays.toString(urlParams) + ", connectionId=" + connectionId
				+ ", param=" + param + ", uploadFiles=" + uploadFiles
				+ ", headers=" + headers + ", requestType=" + requestType
				+ ", isRemoveBefore=" + removeBefore + ", isCache=" + cache
				+ ", responseType=" + responseType + ", mHttpResponseListener="
				+ httpDataHandler + ", isHandleHead=" + handleHead
				+ ", isTimeout=" + timeout + ", hostType=" + hostType
				+ ", asyncHttpClient=" + asyncHttpClient
				+ "]";
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setHttpDataHandler(ResponseCallback httpDataHandler) {
		this.httpDataHandler = httpDataHandler;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public void setParam(Map<String, String> param) {
		this.param = param;
	}

	public void setRemoveBefore(boolean isRemoveBefore) {
		this.removeBefore = isRemoveBefore;
	}

	public void setHostType(int requestHost) {
		this.hostType = requestHost;
	}

	/**
	 * Uses HOST_DEFAULT and handleHead true, then forwards through the host-taking overloads,
	 * ending with null upload files, null headers and gzip false.
	 */
	public HttpRequest(int requestType, int urlId, boolean isTimeout,
			Map<String, String> param, ResponseCallback httpDataHandler,
			int connectionId, int responseType, boolean removeBefore,
			boolean cache) {
		this(requestType, HOST_DEFAULT, urlId, isTimeout, param,
				httpDataHandler, connectionId, responseType, removeBefore,
				cache, true);
	}

	/**
	 * Same as the shortest form, but the caller picks handleHead; upload files and headers still
	 * end null.
	 */
	public HttpRequest(int requestType, int urlId, boolean isTimeout,
			Map<String, String> param, ResponseCallback httpDataHandler,
			int connectionId, int responseType, boolean removeBefore,
			boolean cache, boolean isHandleHead) {
		this(requestType, HOST_DEFAULT, urlId, isTimeout, param, null,
				httpDataHandler, connectionId, responseType, removeBefore,
				cache, isHandleHead);
	}

	/**
	 * Adds upload files to the default-host form; headers end null and gzip false.
	 */
	public HttpRequest(int requestType, int urlId, boolean isTimeout,
			Map<String, String> param, Map<String, List<String>> uploadFiles,
			ResponseCallback httpDataHandler, int connectionId,
			int responseType, boolean removeBefore, boolean cache,
			boolean isHandleHead) {
		this(requestType, HOST_DEFAULT, urlId, isTimeout, param, uploadFiles,
				null, httpDataHandler, connectionId, responseType, removeBefore,
				cache, isHandleHead, false);
	}

	/**
	 * Like the shortest form but with an explicit host slot; handleHead still defaults to true.
	 */
	public HttpRequest(int requestType, int requestHost, int urlId,
			boolean isTimeout, Map<String, String> param,
			ResponseCallback httpDataHandler, int connectionId,
			int responseType, boolean removeBefore, boolean cache) {
		this(requestType, requestHost, urlId, isTimeout, param,
				httpDataHandler, connectionId, responseType, removeBefore,
				cache, true);
	}

	/**
	 * Inserts null upload files and forwards.
	 */
	public HttpRequest(int requestType, int requestHost, int urlId,
			boolean isTimeout, Map<String, String> param,
			ResponseCallback httpDataHandler, int connectionId,
			int responseType, boolean removeBefore, boolean cache,
			boolean isHandleHead) {
		this(requestType, requestHost, urlId, isTimeout, param, null,
				httpDataHandler, connectionId, responseType, removeBefore,
				cache, isHandleHead);
	}

	/**
	 * Inserts null headers and gzip false before calling the full constructor.
	 */
	public HttpRequest(int requestType, int requestHost, int urlId,
			boolean isTimeout, Map<String, String> param,
			Map<String, List<String>> uploadFiles,
			ResponseCallback httpDataHandler, int connectionId,
			int responseType, boolean removeBefore, boolean cache,
			boolean isHandleHead) {
		this(requestType, requestHost, urlId, isTimeout, param, uploadFiles,
				null, httpDataHandler, connectionId, responseType, removeBefore,
				cache, isHandleHead, false);
	}

	/**
	 * Every shorter positional overload ends here; fields are assigned through their setters, and
	 * urlParams and jsonStr are not touched.
	 */
	public HttpRequest(int requestType, int requestHost, int urlId,
			boolean isTimeout, Map<String, String> param,
			Map<String, List<String>> uploadFiles,
			Map<String, String> headers, ResponseCallback httpDataHandler,
			int connectionId, int responseType, boolean removeBefore,
			boolean cache, boolean isHandleHead, boolean gzip) {
		this.handleHead = false;
		setRequestType(requestType);
		setUrlId(urlId);
		setParam(param);
		setHeaders(headers);
		setUploadFiles(uploadFiles);
		setHttpDataHandler(httpDataHandler);
		setConnectionId(connectionId);
		setRemoveBefore(removeBefore);
		setCache(cache);
		setResponseType(responseType);
		setHandleHead(isHandleHead);
		setTimeout(isTimeout);
		setHostType(requestHost);
		setGzip(gzip);
	}

	/**
	 * Same assignments as the 14-argument constructor but with no gzip parameter, so gzip is
	 * always false.
	 */
	public HttpRequest(int requestType, int requestHost, int urlId,
			boolean isTimeout, Map<String, String> param,
			Map<String, List<String>> uploadFiles,
			Map<String, String> headers, ResponseCallback httpDataHandler,
			int connectionId, int responseType, boolean removeBefore,
			boolean cache, boolean isHandleHead) {
		this.handleHead = false;
		setRequestType(requestType);
		setUrlId(urlId);
		setParam(param);
		setHeaders(headers);
		setUploadFiles(uploadFiles);
		setHttpDataHandler(httpDataHandler);
		setConnectionId(connectionId);
		setRemoveBefore(removeBefore);
		setCache(cache);
		setResponseType(responseType);
		setHandleHead(isHandleHead);
		setTimeout(isTimeout);
		setHostType(requestHost);
		setGzip(false);
	}
	
	/**
	 * Copies all sixteen Builder fields by reference, including urlParams and jsonStr, which the
	 * positional constructors skip.
	 */
	public HttpRequest(Builder builder){
		this.hostType = builder.requestHost;
		this.urlId = builder.urlId;
		 this.urlParams = builder.urlParams;
		 this.connectionId= builder.connectionId;
		 this.param = builder.param;
		 this.uploadFiles = builder.uploadFiles;
		 this.headers = builder.headers;
		 this.requestType = builder.requestType;
		 this.removeBefore = builder.removeBefore;
		 this.cache = builder.cache;
		 this.gzip = builder.gzip;
		 this.responseType = builder.responseType;
		 this.httpDataHandler = builder.httpDataHandler;
		 this.handleHead = builder.handleHead;
		 this.timeout = builder.timeout;
		 this.jsonStr = builder.jsonStr;
	}
	
	
	
	/**
	 * Each setter returns this so calls chain. Unset fields keep Java defaults except requestHost
	 * and responseType: new Builder().setUrlId(5).build() gives urlId 5, requestType 0, hostType 0
	 * and responseType 3 (RESPONSE_BYTES).
	 */
	public static class Builder{
		 private int urlId;
		 private Object[] urlParams;
		 private int connectionId;
		 private Map<String, String> param;
		 private Map<String, List<String>> uploadFiles;
		 private Map<String, String> headers;
		 private int requestType;
		 private boolean removeBefore;
		 private boolean cache;
		 private boolean gzip;
		 private ResponseCallback httpDataHandler;	
		 private boolean timeout;
		 private  String jsonStr;
	     private  int requestHost = HOST_DEFAULT;
	     private  int responseType =  RESPONSE_BYTES;
		 private boolean handleHead = false;
		 
		 
		 
		 public Builder setParam(Map<String, String>param){
			 this.param = param;
			 return this;
		 }
		 public Builder setRequestHost(int requestHost){
			 this.requestHost = requestHost;
			 return this;
		 }
		 
		 public Builder setRequestType(int requestType){
			 this.requestType = requestType;
			 return this;
		 }
		 
		 public Builder setResponseType(int responseType){
			 this.responseType = responseType;
			 return this;
		 }
		 
		 public Builder setUploadFiles(Map<String, List<String>>uploadFiles){
			 this.uploadFiles = uploadFiles;
			 return this;
		 }
		 
		 public Builder setUrlId(int urlId){
			 this.urlId = urlId;
			 return this;
		 }
		 public Builder setUrlParams(Object[] urlParams){
			 this.urlParams = urlParams;
			 return this;
		 }
		 
		 /**
		  * Each call makes a new request from the current state; requests built from one Builder
		  * share the same map and array objects, so later edits to a map show in all of them.
		  */
		 public HttpRequest build(){
			 return new HttpRequest(this);
		 }
		 public Builder setConnectionId(int connectionId){
			 this.connectionId = connectionId;
			 return this;
		 }
		 
		 
		 public Builder setHeaders(Map<String, String> headers){
			 this.headers = headers;
			 return this;
		 }
		 public Builder setHttpDataHandler(ResponseCallback httpDataHandler){
			 this.httpDataHandler = httpDataHandler;
			 return this;
		 }
		 public Builder setCache(boolean cache){
			 this.cache = cache;
			 return this;
		 }
		 
		 public Builder setGzip(boolean gzip){
			 this.gzip = gzip;
			 return this;
		 }
		 public Builder setHandleHead(boolean isHandleHead){
			 this.handleHead = isHandleHead;
			 return this;
		 }
		 public Builder setRemoveBefore(boolean isRemoveBefore){
			 this.removeBefore = isRemoveBefore;
			 return this;
		 }
		 public Builder setTimeout(boolean isTimeout){
			 this.timeout = isTimeout;
			 return this;
		 }
		 public Builder setJsonStr(String jsonStr){
			 this.jsonStr = jsonStr;
			 return this;
		 }
	}
}
