/*
 * Turns a response's data value into text for RequestClient's mapped requests.
 */
package com.ixtalin.networklibrary.networkpackge.request;

public interface DataMapper {
    String convert(Object data);
}
