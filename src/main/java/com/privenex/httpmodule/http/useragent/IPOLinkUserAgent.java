package com.privenex.httpmodule.http.useragent;

/** The User-Agent header value that every request carries. */
public interface IPOLinkUserAgent {
	String getUserAgent();
}
