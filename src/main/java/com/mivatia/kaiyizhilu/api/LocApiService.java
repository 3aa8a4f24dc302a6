/*
 * Implements ILocApiService; save ignores all three arguments and returns at once.
 */
package com.mivatia.kaiyizhilu.api;

public class LocApiService implements ILocApiService {

    @Override
    public void save(int objId, int collId, String valuse) {
    }

}
