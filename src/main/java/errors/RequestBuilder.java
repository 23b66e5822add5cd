/*
 * Contract for turning a URL, a RequestType and a raw EnumMap of extra categories into a Request.
 */
package errors;

import java.util.EnumMap;

import requests.Request;

public interface RequestBuilder {

    Request build(String url, RequestType fetchType, EnumMap extraCategories);
}
