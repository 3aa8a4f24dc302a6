/*
 * Declares a single save operation that takes two int ids and a string value.
 */
package com.mivatia.kaiyizhilu.api;

public interface ILocApiService {
    void save(int objId, int collId, String valuse);
}
