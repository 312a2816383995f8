package com.qualelio.tencent;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * The parameters of a Tencent Open API request, in the order they are sent.
 */
public class QArrayList extends ArrayList<NameValuePair> {
	private static final long serialVersionUID = 1L;
}
