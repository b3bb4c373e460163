/*
 * Runs an HTTP GET for the URL in the first param and returns the body text on status 200. The
 * request carries the cached Last-Modified value, so the server can answer 304. A default
 * HttpExpiresCache with a one-hour ttl is installed, and produce may replace it with the request's
 * own decision.
 */
package com.fenlezo.android.framework.data;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.StringUtil;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * HttpGetProducer is a producer that runs an http-get request
 * 
 */
public class HttpGetProducer extends AbstractProducer {
	
	public HttpGetProducer() {
		ICacheDecision cacheDecision = new HttpExpiresCache();
		((KeyValueCache)cacheDecision).setTtl(1000*60*60);
		this.cacheDecision = cacheDecision;
	}	
	
	@Override
	protected String fetch(Object... args) {
		try {
			// This IllegalArgumentException is caught below and rethrown unchanged.
			if (args == null || args.length == 0 || !(args[0] instanceof String))
				throw new IllegalArgumentException("HttpGet need a string param as url.");
			
			String params = null;
			String urlStr = args[0].toString();
			String lastModifiedInCache = null;
			// Looked up before the request so the request carries the cached Last-Modified value.
			if ( this.cacheDecision instanceof HttpExpiresCache ) {
				lastModifiedInCache = ((HttpExpiresCache)this.cacheDecision).fetchLastModified(urlStr);
			}
			
			HttpResponse response = ServiceManager.getNetworkService().executeGetIfModified( urlStr, lastModifiedInCache );
			
			int code = response.getStatusLine().getStatusCode();
			if( HttpStatus.SC_OK == code ){
				HttpEntity he = response.getEntity();
				Header header = response.getFirstHeader("Content-Encoding");
				// With a gzip Content-Encoding, the entity stream is decompressed before it is
				// read as text.
				if( header != null && "gzip".equalsIgnoreCase(header.getValue())){
					//gzipped
					GZIPInputStream gzin = null;
					gzin = new GZIPInputStream(he.getContent());
					params = StringUtil.readStream(gzin);
				}else params = EntityUtils.toString(he);
				// The new Last-Modified value is kept in the cache decision, so a later store
				// writes it with this body.
				if( this.cacheDecision instanceof HttpExpiresCache ) {
					Header lastModifiedHeader = response.getFirstHeader("Last-Modified");
					if( lastModifiedHeader != null ) {
						String hens = lastModifiedHeader.getValue();
						((HttpExpiresCache)this.cacheDecision).setLastModified(hens);
					}
				}
			} else if( HttpStatus.SC_NOT_MODIFIED == code ) {
				//not modified: no body
			}else{
				// Any status other than 200 or 304 becomes a generic exception, which is rethrown
				// through sneakyThrow.
				throw new Exception("Network exception.");					
			} 
			// On a 304 response, params is still null, so null is returned.
			return params;
		} catch (Throwable t) {
			// The original throwable is rethrown without wrapping, whether it is checked or not,
			// and the return is never reached.
			throw sneakyThrow(t);
		}
	}
	
	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets any throwable pass as T, which the call site infers as an
		// unchecked type.
		throw (T) thrown;
	}
	
}
