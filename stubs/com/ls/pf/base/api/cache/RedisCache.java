/*
 * Each ICache call becomes one Jedis command, except hmput with an expiry, which writes the fields
 * first and then sets the expiry as a second command. A missing key decodes to null, and any
 * failure to serialize or deserialize is rethrown as RuntimeException.
 */
package com.ls.pf.base.api.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import redis.clients.jedis.JedisPooled;

/**
 * Stand-in for the maker's Redis cache: hands each call on to Jedis. Keys and hash fields are
 * UTF-8 text, values are Java-serialized. Host and port come from the bean settings.
 */
public class RedisCache implements ICache {

	private final JedisPooled jedis;

	public RedisCache(String host, int port) {
		this.jedis = new JedisPooled(host, port);
	}

	@Override
	public Object get(String key) {
		return decode(jedis.get(bytes(key)));
	}

	@Override
	public void put(String key, Object value) {
		jedis.set(bytes(key), encode(value));
	}

	@Override
	public void put(String key, Object value, int expireSeconds) {
		jedis.setex(bytes(key), expireSeconds, encode(value));
	}

	@Override
	public Object hget(String key, String field) {
		return decode(jedis.hget(bytes(key), bytes(field)));
	}

	@Override
	public Map hgetAll(String key) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (Map.Entry<byte[], byte[]> entry : jedis.hgetAll(bytes(key)).entrySet()) {
			result.put(new String(entry.getKey(), StandardCharsets.UTF_8), decode(entry.getValue()));
		}
		return result;
	}

	@Override
	public void hmput(String key, Map map) {
		Map<byte[], byte[]> fields = new HashMap<byte[], byte[]>();
		for (Object entry : map.entrySet()) {
			Map.Entry e = (Map.Entry) entry;
			fields.put(bytes(String.valueOf(e.getKey())), encode(e.getValue()));
		}
		jedis.hset(bytes(key), fields);
	}

	@Override
	public void hmput(String key, Map map, int expireSeconds) {
		hmput(key, map);
		jedis.expire(bytes(key), expireSeconds);
	}

	@Override
	public boolean containsKey(String key) {
		return jedis.exists(bytes(key));
	}

	@Override
	public long incr(String key) {
		return jedis.incr(bytes(key));
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] encode(Object value) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(out);
			objOut.writeObject(value);
			objOut.close();
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object decode(byte[] raw) {
		if (raw == null) {
			return null;
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(raw)).readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
