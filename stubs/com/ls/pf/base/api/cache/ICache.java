package com.ls.pf.base.api.cache;

import java.util.Map;

/**
 * Stand-in for the maker's cache API, which no registry serves: only the members this project
 * calls. {@link RedisCache} is the one implementation.
 */
public interface ICache {

	Object get(String key);

	void put(String key, Object value);

	void put(String key, Object value, int expireSeconds);

	Object hget(String key, String field);

	Map hgetAll(String key);

	void hmput(String key, Map map);

	void hmput(String key, Map map, int expireSeconds);

	boolean containsKey(String key);

	long incr(String key);
}
